/*
 * Non-instantiable holder for one static method that takes an audio offload listener and a flag.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayer;

public final class OffloadListenerUtil {

    private OffloadListenerUtil() {}



    public static void ignoreOffload(ExoPlayer.AudioOffloadListener target, boolean fallbackRequired) {



    }



}
