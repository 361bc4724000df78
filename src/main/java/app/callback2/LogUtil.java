/*
 * Logs message followed by value at warning level under tag; length only presizes the builder.
 */
package app.callback2;

import android.util.Log;

public final class LogUtil {
        private LogUtil(){}
     public static void logWarning(int length,String message, int value,String tag) {
        Log.w(tag, new StringBuilder(length).append(message).append(value).toString());
    }
    }
