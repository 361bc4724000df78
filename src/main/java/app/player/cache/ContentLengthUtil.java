/*
 * Reads the content length stored in cache metadata, or -1 when the "exo_len" entry is absent.
 */
package app.player.cache;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

public final class ContentLengthUtil {
    public static long getContentLength(final ContentMetadata metadata) {
        return metadata.get("exo_len", -1L);
    }
}
