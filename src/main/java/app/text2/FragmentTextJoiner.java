/*
 * Concatenates prefix, the fragment's string form and suffix; a null fragment appears as "null".
 */
package app.text2;

import androidx.fragment.app.Fragment;

public final class FragmentTextJoiner {
    public static String join(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
}
