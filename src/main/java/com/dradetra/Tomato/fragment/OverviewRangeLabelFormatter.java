/*
 * Picks the range chart's x label from the fragment's weekLabels or monthLabels, depending on
 * which span button is checked when the label is drawn.
 */
package com.dradetra.Tomato.fragment;

import com.dradetra.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class OverviewRangeLabelFormatter extends ValueFormatter {
    public final Tomato_Statistics_Overview_Fragment fragment;

    public OverviewRangeLabelFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
        this.fragment = tomato_Statistics_Overview_Fragment;
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        // Any checked id other than the week button, including none, uses monthLabels; x is
        // truncated to the list index.
        if (this.fragment.rangeToggleGroup.getCheckedButtonId() == R.id.tomato_stats_time_span_week) {
            return this.fragment.weekLabels.get((int) f);
        }
        return this.fragment.monthLabels.get((int) f);
    }
}
