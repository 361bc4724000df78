/*
 * Rounds (reference + value) * factor; for example (1.2 + 0.3) * 2 = 3.
 */
package app.rounding;

public final class ScaleRounder {
    public static int roundScaled(float reference, float value, float factor) {
        return Math.round((reference + value) * factor);
    }
}
