// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): the entries of one data set and the settings it is drawn with.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    protected final List<T> mValues;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true, highlightEnabled = true;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    /** Colours repeat when there are more entries than colours. */
    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        // With no formatter set, this stub prints String.valueOf(value); the library falls back to
        // a shared default formatter that prints one decimal.
        return valueFormatter == null ? DEFAULT_FORMATTER : valueFormatter;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        // Kept in dp as given, which is why the renderer here converts it when drawing; the
        // library converts the size to pixels when it is set.
        valueTextSize = size;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T entry : mValues) min = Math.min(min, entry.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : mValues) max = Math.max(max, entry.getY());
        return max;
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T entry : mValues) min = Math.min(min, entry.getX());
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : mValues) max = Math.max(max, entry.getX());
        return max;
    }
}
