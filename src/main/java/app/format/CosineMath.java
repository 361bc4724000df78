/*
 * Returns origin minus scale times cos(angle), with angle in radians; for example, angle 0, scale
 * 2 and origin 5 give 3.
 */
package app.format;

public final class CosineMath {

    public static double cosineOffset(double angle, double scale, double origin) {
        return origin - (Math.cos(angle) * scale);
    }
}
