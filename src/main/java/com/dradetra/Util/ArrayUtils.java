package com.dradetra.Util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Collection;

/**
 * 数组工具。Lists of values are stored as strings joined by a separator ("15|25|30"); the split helpers take
 * the separator as a regex ("\\|"). Flags are stored as 1/0. A null or empty string splits into nothing.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String join(int[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // The separator goes before every value but the first: {15, 25, 30} with "|" gives
            // "15|25|30", and an empty array gives "".
            if (i > 0) sb.append(separator);
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /** Joins the values; with skipEmpty, null and empty values are left out. */
    public static String join(String[] values, String separator, boolean skipEmpty) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String v : values) {
            // With skipEmpty false, a null value is appended as "null".
            if (skipEmpty && TextUtils.isEmpty(v)) continue;
            if (!first) sb.append(separator);
            first = false;
            sb.append(v);
        }
        return sb.toString();
    }

    public static String joinFlags(boolean[] flags, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flags.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(flags[i] ? '1' : '0');
        }
        return sb.toString();
    }

    public static String[] split(String text, String regex) {
        // String.split drops trailing empty parts: "1|2||" gives {"1", "2"}, but "|1" gives {"",
        // "1"}. An unescaped "|" as regex would split between every character.
        return TextUtils.isEmpty(text) ? new String[0] : text.split(regex);
    }

    public static int[] splitToInts(String text, String regex) {
        String[] parts = split(text, regex);
        int[] out = new int[parts.length];
        // Parts are trimmed, but an empty middle part, as in "1||2", or any non-number throws
        // NumberFormatException.
        for (int i = 0; i < parts.length; i++) out[i] = Integer.parseInt(parts[i].trim());
        return out;
    }

    public static long[] toLongArray(String text, String regex) {
        String[] parts = split(text, regex);
        long[] out = new long[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = Long.parseLong(parts[i].trim());
        return out;
    }

    /** "1|0|1" gives {true, false, true}; "true" counts as set too. */
    public static boolean[] toBooleanArray(String text, String regex) {
        String[] parts = split(text, regex);
        boolean[] out = new boolean[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            // Any other text, such as "yes" or "", is false.
            out[i] = p.equals("1") || p.equalsIgnoreCase("true");
        }
        return out;
    }

    /** Colour strings ("#RRGGBB", "#AARRGGBB") as colour ints. */
    public static int[] parseColors(String[] colors) {
        int[] out = new int[colors.length];
        // An unknown colour string throws IllegalArgumentException and stops the whole conversion.
        for (int i = 0; i < colors.length; i++) out[i] = Color.parseColor(colors[i]);
        return out;
    }
}
