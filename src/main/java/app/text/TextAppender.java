/*
 * Writes first, then separator, then second onto the builder, with no spacing added.
 */
package app.text;

public final class TextAppender {

    public static void appendParts(StringBuilder builder, String first, char separator, String second){
        builder.append(first).append(separator).append(second);
    }
}
