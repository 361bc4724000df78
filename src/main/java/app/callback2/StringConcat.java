/*
 * Creates a StringBuilder presized to capacity and appends four strings in order. Longer content
 * still grows the builder, and a negative capacity throws NegativeArraySizeException.
 */
package app.callback2;

public final class StringConcat {
    public static StringBuilder concatWithCapacity(int capacity, String first, String second, String third, String fourth) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder;
    }
}
