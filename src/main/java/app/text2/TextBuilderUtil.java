/*
 * Appends three strings to the caller's builder, changing it, and returns its complete text.
 */
package app.text2;

public final class TextBuilderUtil {
    public static String join(final StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
