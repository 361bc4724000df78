package app.math2;

public final class TrigMath {

    private TrigMath() {}



    /** Applies a scaled, offset sine transformation to an input value. */
    public static double scaledSineOffset(double value, double scale, double offset) {
        // The result stays within offset plus or minus |scale|. For example, value pi/2, scale 2
        // and offset 1 give 3.
        double shiftedSine = offset + scale * Math.sin(value);

        return shiftedSine;
    }



}
