/*
 * Appends the number in lowercase hex, then trailingText; negative numbers come out as their
 * unsigned two's-complement form.
 */
package app.text3;

public final class HexTextUtil {
    public static void appendHex(int number, StringBuilder builder, String trailingText) {
        builder.append(Integer.toHexString(number));
        builder.append(trailingText);
    }
}
