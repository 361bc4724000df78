/*
 * Returns (amount - base) / divisor + shift; for example (10 - 4) / 2 + 1 = 4.
 */
package app.math;

public final class OffsetScale {
    public static float computeOffset(float amount, float base, float divisor, float shift) {
        return (amount - base) / divisor + shift;
    }
}
