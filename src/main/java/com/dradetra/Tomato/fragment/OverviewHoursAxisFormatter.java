/*
 * Prints hour-axis values as whole hours followed by 小时; the constructor stores nothing.
 */
package com.dradetra.Tomato.fragment;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class OverviewHoursAxisFormatter extends ValueFormatter {
    public OverviewHoursAxisFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        // The cast drops the fraction, so 4.5 becomes "4小时".
        return String.format("%d小时", Integer.valueOf((int) f));
    }
}
