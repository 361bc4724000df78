package com.dradetra.Tomato.fragment;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Fills the month line area down to the left axis minimum of monthChart rather than to zero.
 */
public class OverviewMonthFillFormatter implements IFillFormatter {
    public final Tomato_Statistics_Overview_Fragment fragment;

    public OverviewMonthFillFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
        this.fragment = tomato_Statistics_Overview_Fragment;
    }

    @Override // com.github.mikephil.charting.formatter.IFillFormatter
    public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
        // Read at draw time, so the fill follows a changed axis minimum. monthChart must be set
        // before the chart draws, or this throws NullPointerException.
        return this.fragment.monthChart.getAxisLeft().getAxisMinimum();
    }
}
