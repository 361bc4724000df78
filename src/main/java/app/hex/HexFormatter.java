/*
 * Appends value as unsigned lowercase hex and returns the builder's whole contents; -1 appends
 * "ffffffff".
 */
package app.hex;

public final class HexFormatter {

    public static String appendHex(int value, StringBuilder stringBuilder) {
        stringBuilder.append(Integer.toHexString(value));
        return stringBuilder.toString();
    }
}
