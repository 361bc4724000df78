/*
 * Writes a debug log entry under tag, with ivalue appended directly to value.
 */
package app.logging;

public final class LogUtil {
	public static void log(String value, int ivalue, String tag) {
		android.util.Log.d(tag, value + ivalue);
	}
}
