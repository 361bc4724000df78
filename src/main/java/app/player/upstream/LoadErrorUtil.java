/*
 * Offers a static entry point taking a load error policy and a long value.
 */
package app.player.upstream;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class LoadErrorUtil {
    // Intentionally does nothing.
    public static void ignoreLoadError(LoadErrorHandlingPolicy policy, long value) {
    }
}
