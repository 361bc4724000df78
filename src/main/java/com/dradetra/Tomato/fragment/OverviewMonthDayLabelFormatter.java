package com.dradetra.Tomato.fragment;

import com.dradetra.Util.DateUtil;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Calendar;

public class OverviewMonthDayLabelFormatter extends ValueFormatter {
    /**
     * Labels month-chart x values as day of month relative to today's day.
     */
    public OverviewMonthDayLabelFormatter(Tomato_Statistics_Overview_Fragment tomato_Statistics_Overview_Fragment) {
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public String getFormattedValue(float f) {
        String b;
        // Today's day of month, as a float so it compares with the raw x value. On the 15th, x 15
        // is 今天, 16 to 31 show the previous month's number, and 1 to 14 show as day labels.
        float f2 = DateUtil.getTodayStart().get(Calendar.DATE);
        // The current day of month is shown as today.
        if (f2 == f) {
            b = "今天";
        } else if (f2 < f) {
            // Days after today's day of month belong to the previous month
            Calendar instance = Calendar.getInstance();
            // The clone keeps today's date while instance is reset to the first of this month.
            // Stepping back a month from the first, such as 1 March to 1 February, cannot spill
            // over a short month.
            Calendar calendar = (Calendar) instance.clone();
            instance.clear();
            instance.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            instance.add(Calendar.MONTH, -1);
            // Calendar months are zero-based, so one is added to get the label number.
            b = (instance.get(Calendar.MONTH) + 1) + "月";
        } else {
            b = new StringBuilder("").append((int) f).append("日").toString();
        }
        return b;
    }
}
