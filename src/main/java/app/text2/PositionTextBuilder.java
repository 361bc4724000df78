/*
 * Appends the attribute set's position description and two strings to the caller's builder, which
 * keeps any earlier text, then returns its full contents.
 */
package app.text2;

import android.util.AttributeSet;

public final class PositionTextBuilder {
    public static String join(AttributeSet attrs, StringBuilder builder, String first, String second) {
        return builder.append(attrs.getPositionDescription()).append(first).append(second).toString();
    }
}
