/*
 * Deprecated pass-through that returns the given factory unchanged and ignores the list; a null
 * factory comes back as null.
 */
package app.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSourceFactory;

import java.util.List;

public final class MediaSourceFactoryWrapper {
    @Deprecated
    public static MediaSourceFactory wrap(@Nullable MediaSourceFactory mediaSourceFactory, List list) {
        return mediaSourceFactory;
    }
}
