// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): the slices of a pie chart: gap between slices, how far a highlighted slice moves out, and where values
// and labels go.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace = 0f, selectionShift = 18f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE, yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** In dp, at most 20 as in the library. */
    public void setSliceSpace(float space) {
        // Space and shift stay in dp here, unlike the library, which converts both to pixels when
        // set.
        sliceSpace = Math.max(0f, Math.min(20f, space));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
