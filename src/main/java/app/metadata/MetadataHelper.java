/*
 * Static metadata hooks for ExoPlayer entries: getFormat and getArtworkData return null for any
 * entry, and populateMetadata leaves the builder unchanged.
 */
package app.metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataHelper {
    @Nullable
    public static Format getFormat(Metadata.Entry metadata) {
        return null;
    }

    public static void populateMetadata(
            Metadata.Entry metadata, MediaMetadata.Builder builder) {}

    @Nullable
    public static byte[] getArtworkData(Metadata.Entry metadata) {
        return null;
    }
}
