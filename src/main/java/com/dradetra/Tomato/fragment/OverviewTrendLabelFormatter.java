/*
 * Labels the trend chart's x axis from weekDayLabels or monthDayLabels, chosen by the chart toggle
 * group each time a label is drawn.
 */
package com.dradetra.Tomato.fragment;

import com.dradetra.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class OverviewTrendLabelFormatter extends ValueFormatter {
    public final Tomato_Statistics_Overview_Fragment fragment;

    public OverviewTrendLabelFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
        this.fragment = tomato_Statistics_Overview_Fragment;
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        // Anything but the week button selects the month-day labels; an x of 4.0 reads item 4 of
        // the chosen list.
        if (this.fragment.chartToggleGroup.getCheckedButtonId() == R.id.tomato_trend_week) {
            return this.fragment.weekDayLabels.get((int) f);
        }
        return this.fragment.monthDayLabels.get((int) f);
    }
}
