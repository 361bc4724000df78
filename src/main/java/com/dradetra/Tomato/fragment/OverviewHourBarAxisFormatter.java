/*
 * Formats bar axis values as whole hours with the 小时 suffix; the fragment argument is not kept.
 */
package com.dradetra.Tomato.fragment;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class OverviewHourBarAxisFormatter extends ValueFormatter {
    public OverviewHourBarAxisFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        // Truncates toward zero, so 2.9 prints "2小时".
        return String.format("%d小时", Integer.valueOf((int) f));
    }
}
