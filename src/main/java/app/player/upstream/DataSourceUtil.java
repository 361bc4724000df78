/*
 * Returns an empty, immutable map of response headers for any data source passed in.
 */
package app.player.upstream;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceUtil {
    public static Map getResponseHeaders(final DataSource dataSource) {
        return Collections.emptyMap();
    }
}
