package com.dradetra.Tomato.fragment;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Fills the week line area down to the left axis minimum of weekChart rather than to zero.
 */
public class OverviewWeekFillFormatter implements IFillFormatter {
    public final Tomato_Statistics_Overview_Fragment fragment;

    public OverviewWeekFillFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
        this.fragment = tomato_Statistics_Overview_Fragment;
    }

    @Override // com.github.mikephil.charting.formatter.IFillFormatter
    public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
        // Read at draw time, so the fill follows a changed axis minimum. weekChart must be set
        // before the chart draws, or this throws NullPointerException.
        return this.fragment.weekChart.getAxisLeft().getAxisMinimum();
    }
}
