// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): the x axis: where its
// labels go, how far they are rotated, and the one x value whose label is marked as selected (a member the
// app's own copy of the library had, not MPAndroidChart's public API; the habit detail marks today with it).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * The library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;
    private float highlightValue = Integer.MIN_VALUE;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    /** The x value whose label is drawn marked; a value off the axis marks none. */
    public void setHighlightValue(float value) {
        highlightValue = value;
    }

    public float getHighlightValue() {
        return highlightValue;
    }
}
