/*
 * Derives a cache key for a data spec: its explicit key when one is set, otherwise the URI string;
 * getCacheKey only delegates to generateCacheKey.
 */
package app.player.cache;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public final class CacheKeyUtil {
    static {
        CacheKeyFactory defaultFactory = CacheKeyFactory.DEFAULT;
    }
    public static String generateCacheKey(DataSpec dataSpec) {
        String getKey = dataSpec.key;
        // A null key falls back to the full URI text.
        if(getKey == null) return dataSpec.uri.toString();
        else return getKey;
    }
    public static String getCacheKey(DataSpec dataSpec) {
        return generateCacheKey(dataSpec);
    }
}
