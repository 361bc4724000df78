/*
 * Returns ExoPlayer's C.TIME_UNSET constant, whatever bandwidth meter is passed.
 */
package app.player.upstream;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthUtil {
    public static long getTimeUnset(BandwidthMeter meter) {
        return com.google.android.exoplayer2.C.TIME_UNSET;
    }
}
