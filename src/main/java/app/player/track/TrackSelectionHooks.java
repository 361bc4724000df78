/*
 * Static hook points around an ExoTrackSelection. The start, update and end hooks do nothing, and
 * shouldCancelChunkLoad always returns false, so a caller asking whether to cancel a loading chunk
 * is always told to keep it.
 */
package app.player.track;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

public final class TrackSelectionHooks {

    public static void onSelectionUpdate(ExoTrackSelection seletion, boolean selected) {
    }

    public static void onSelectionStart(ExoTrackSelection selection) {

    }

    public static void onSelectionEnd(ExoTrackSelection selection) {}

    public static boolean shouldCancelChunkLoad(ExoTrackSelection selection,
        long playbackPositionUs,
        Chunk loadingChunk,
        List queue) {
        return false;
    }
}
