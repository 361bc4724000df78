package com.dradetra.Tomato.fragment;

import com.dradetra.Util.DateUtil;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Calendar;

public class OverviewMonthLabelFormatter extends ValueFormatter {
    public OverviewMonthLabelFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
    }

    /**
     * x is a one-based month number. In March, 3 gives 本月, 2 gives 2月, and 2.5 also gives 2月.
     */
    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        // Compares against the one-based current month; the label prints the raw x value.
        return DateUtil.getTodayStart().get(Calendar.MONTH) + 1 == f ? "本月" : new StringBuilder().append((int) f).append("月").toString();
    }
}
