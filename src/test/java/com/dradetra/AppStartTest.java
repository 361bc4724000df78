/*
 * Checks what the application's start leaves behind under Robolectric: the crash handler is the
 * default uncaught-exception handler, gradients are seeded and the isLoadDefaultGradient flag is
 * raised, and each preset cover address is recorded as an image row. Since the start work runs on
 * its own thread, the test polls for it rather than joining it. It then runs the defaults task a
 * second time to check that the seeded rows stay.
 */
package com.dradetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradetra.DataBase.Table_GradientColor;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.Util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import app.home.ui.StartupTask;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Waits for the startup thread that MyApplication.onCreate started. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls at 50 ms each, so a start that takes longer than about ten seconds fails
        // the assertion below.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startSeedsGradientsOnceAndRecordsPresetCovers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The application's onCreate has already run before the test body starts, so its handler
        // must already be installed.
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        SharedPreferences config = app.getSharedPreferences("globalConfig", Context.MODE_PRIVATE);
        await(() -> config.getBoolean("isLoadDefaultGradient", false));
        List<Table_GradientColor> seeded = LitePal.findAll(Table_GradientColor.class);
        assertTrue(seeded.size() > 1);

        // the preset covers are recorded with the address of the cover_image_url setting
        List<String> presets = Table_Image.getWebUriList();
        assertEquals(29, presets.size());
        // The first preset address is the cover_image_url format filled with 1, so the numbering
        // of the 29 addresses starts at 1.
        assertEquals(String.format(app.getString(R.string.cover_image_url), 1), presets.get(0));
        await(() -> {
            HashSet<String> recorded = new HashSet<>();
            for (Table_Image image : LitePal.findAll(Table_Image.class)) recorded.add(image.getWebUri());
            // A set comparison ignores order and repeated rows, so this checks only that the
            // recorded addresses are exactly the presets.
            return recorded.equals(new HashSet<>(presets));
        });

        // a second start leaves the seeded rows as they are
        StartupTask.LOAD_DEFAULTS_TASK.run();
        List<Table_GradientColor> after = LitePal.findAll(Table_GradientColor.class);
        assertEquals(seeded.size(), after.size());
        // The same id on the first row shows the rows were kept, not deleted and inserted again.
        assertEquals(seeded.get(0).getBaseObjId(), after.get(0).getBaseObjId());
    }
}
