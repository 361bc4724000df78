/*
 * Labels the x axis by list index: x is truncated to an index into the fragment's beginHours, and
 * that hour is printed.
 */
package com.dradetra.Tomato.fragment;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class OverviewBeginHourLabelFormatter extends ValueFormatter {
    public final Tomato_Statistics_Overview_Fragment fragment;

    public OverviewBeginHourLabelFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
        this.fragment = tomato_Statistics_Overview_Fragment;
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        int i = (int) f;
        // An index at or past the list's size gives an empty label; with beginHours [7, 9, 21], x
        // 2.6 shows "21" and x 3 shows nothing.
        return i < this.fragment.beginHours.size() ? "" + String.valueOf(this.fragment.beginHours.get(i)) : "";
    }
}
