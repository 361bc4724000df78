/*
 * Appends four strings to the caller's builder, in argument order, mutating it in place and
 * returning nothing.
 */
package app.callback2;

public final class StringAppender {
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
