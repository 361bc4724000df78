/*
 * Appends a value formatted by the given DecimalFormat, then the suffix, to the caller's builder.
 * It returns the builder's whole contents, including anything the builder already held.
 */
package app.format;

import java.text.DecimalFormat;

public final class DecimalAppender {

    public static String appendFormatted(
            DecimalFormat decimalFormat,
            double value,
            StringBuilder stringBuilder,
            String suffix
    ) {
        stringBuilder.append(decimalFormat.format(value));
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }
}
