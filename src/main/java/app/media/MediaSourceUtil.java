/*
 * isNotConcatenated returns true for a null source as well, because instanceof is false for null.
 * timelineOf is marked @Nullable, so callers must handle null.
 */
package app.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceUtil {
    public static boolean isNotConcatenated(MediaSource mediaSource) {
        return !(mediaSource instanceof ConcatenatingMediaSource);
    }

    @Nullable
    public static Timeline timelineOf(MediaSource mediaSource) {
        return null;
    }
}
