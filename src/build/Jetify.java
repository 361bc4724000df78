/*
 * Converts, in place, the .aar files in the folder named by the first argument. An AAR is
 * processed only when its name lacks the androidx. prefix and usesSupportLibrary finds
 * android/support/ text inside a class of its classes.jar. main builds one Jetifier Processor on
 * first need and reuses it for later AARs, writes each result to a sibling .jetified file and then
 * moves that file over the original.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** Build step (run by exec-maven-plugin before AarResources): rewrites the AARs in a folder that still use the old support library to AndroidX, with Jetifier. */
public class Jetify {
    public static void main(String[] args) throws Exception {
        // listFiles returns null if the path is not a readable directory, and the run then ends
        // with nothing done.
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        Processor processor = null;
        for (File aar : aars) {
            // AndroidX's own AARs keep a few classes under android.support (AIDL interfaces): leave them alone
            if (aar.getName().startsWith("androidx.") || !usesSupportLibrary(aar)) continue;
            // Created lazily, so a folder with nothing to convert never loads the default config.
            if (processor == null) {
                processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            }
            File out = new File(aar.getPath() + ".jetified");
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            // The original is replaced only after transform2 returns; if it throws, the exception
            // leaves main and the AAR stays as it was.
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("[jetify] " + aar.getName());
        }
    }

    private static boolean usesSupportLibrary(File aar) throws Exception {
        try (ZipFile zip = new ZipFile(aar)) {
            var entry = zip.getEntry("classes.jar");
            if (entry == null) return false;
            try (ZipInputStream classes = new ZipInputStream(zip.getInputStream(entry))) {
                for (ZipEntry e; (e = classes.getNextEntry()) != null; ) {
                    // readAllBytes reads just the current nested entry, and ISO_8859_1 maps each
                    // byte to one char, so the ASCII text is found wherever it sits in the class
                    // bytes.
                    if (e.getName().endsWith(".class")
                            && new String(classes.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
