/*
 * Prints an axis value as a whole count with the 个 suffix; the fragment argument is not kept.
 */
package com.dradetra.Tomato.fragment;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class OverviewCountAxisFormatter extends ValueFormatter {
    public OverviewCountAxisFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        // The cast truncates, so 3.7 shows as "3个".
        return String.format("%d个", Integer.valueOf((int) f));
    }
}
