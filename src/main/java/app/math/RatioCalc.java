/*
 * Returns (offset - amount * scale) / divisor; for example (10 - 2 * 3) / 2 = 2.
 */
package app.math;

public final class RatioCalc {
    public static float computeRatio(float amount, float scale, float offset, float divisor) {
        return (offset - amount * scale) / divisor;
    }
}
