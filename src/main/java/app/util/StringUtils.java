/*
 * Joins a prefix with an object's string form: concat("n=", 3) gives "n=3", and a null obj gives
 * "n=null".
 */
package app.util;

public final class StringUtils {
    public static String concat(String prefix, Object obj) {
        return prefix + obj;
    }
}
