/*
 * Builds line-chart data for the statistics overview from Table_TimeSpent rows queried through
 * LitePal. Kind 0 fills monthChart with the number of grouped sessions per bucket, and any other
 * kind fills weekChart with summed duration. The checked toggle picks seven daily buckets ending
 * today or seven monthly buckets ending this month. Each branch rebuilds the fragment's label
 * list, which the x-axis formatter later indexes by entry x, so labels and entries must stay the
 * same length. After setting the data, it posts a StatsChartRefreshTask through the fragment's
 * handler to redraw the chart and switch its empty-state view.
 */
package app.tomato.tasks;

import android.database.Cursor;
import android.util.Log;

import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.R;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Overview_Fragment;
import com.dradetra.Util.DateUtil;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.litepal.LitePal;

public final class StatsLineDataTask implements Runnable {
    /**
     * 0 builds the count chart; any other value builds the duration chart.
     */
    public final int kind;
    public final Tomato_Statistics_Overview_Fragment fragment;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                //设置次数折线图数据
                ArrayList<Table_TimeSpent> list = new ArrayList<>();
                ArrayList<Entry> yVals = new ArrayList<>();
                if (fragment.chartToggleGroup.getCheckedButtonId() == R.id.tomato_trend_week) {
                    fragment.weekDayLabels = new ArrayList<>();
                    //准备数据
                    Calendar tempCal = DateUtil.getTodayStart();
                    // The window starts at midnight six days ago, so together with today it spans
                    // seven days; the query's upper bound is the end of today.
                    tempCal.add(Calendar.DATE, -6);
                    // Rows are grouped by tomato_createTime and sorted by beginTime; the alignment
                    // loop below only moves forward, so it steps one day at a time until the days
                    // match.
                    Cursor cursor = LitePal.findBySQL("select beginTime, sum(duration) from Table_TimeSpent where secondaryType = ? and ? <= beginTime and beginTime < ? group by tomato_createTime order by beginTime asc", "1", "" + tempCal.getTimeInMillis(), "" + DateUtil.getTodayEnd().getTimeInMillis());
                    while (cursor.moveToNext()) {
                        Table_TimeSpent temp = new Table_TimeSpent();
                        long time = cursor.getLong(0);
                        // A stored Long.MAX_VALUE becomes a null begin time rather than a date.
                        temp.setBeginTime(time == Long.MAX_VALUE ? null : new Date(time));
                        temp.setDuration(cursor.getLong(1));
                        list.add(temp);
                    }
                    cursor.close();
                    //生成xy点
                    yVals.add(new BarEntry(0, 0));
                    // The first label gets a month prefix only when that day is outside the
                    // current month; for example, on the 3rd the window starts in the previous
                    // month, so the label shows month and day.
                    fragment.weekDayLabels.add((DateUtil.isSameMonth(Calendar.getInstance(), tempCal) ? "" : (tempCal.get(Calendar.MONTH) + 1) + "月") + tempCal.get(Calendar.DATE) + "日");
                    // Index of the next entry to add, so chartDataSum - 1 is always the bucket
                    // that tempCal currently points at.
                    int chartDataSum = 1;
                    for (int i = 0; i < list.size(); i++) {
                        final Table_TimeSpent temp = list.get(i);
                        // Steps forward one day at a time, appending a zero entry and its label,
                        // until tempCal reaches the row's day; a second row on the same day skips
                        // this and lands in the same bucket. Example: the window starts on the
                        // 10th and rows fall on the 12th and 14th; entries 1 and 2 are added for
                        // the first row, and 3 and 4 for the second.
                        while (!DateUtil.isSameDay(tempCal, DateUtil.toCalendar(temp.getBeginTime()))) {
                            tempCal.add(Calendar.DATE, 1);
                            yVals.add(new BarEntry(chartDataSum++, 0));
                            if (DateUtil.isSameDay(Calendar.getInstance(), tempCal)) {//如果是今天
                                fragment.weekDayLabels.add("今天");
                            } else if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//如果与今天同月
                                fragment.weekDayLabels.add((tempCal.get(Calendar.DATE)) + "日");
                            } else {
                                fragment.weekDayLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月" + ((tempCal.get(Calendar.DATE))) + "日");
                            }
                        }
                        // Each row is one tomato_createTime group, so the bucket counts groups,
                        // not duration; the entry is replaced with a new BarEntry rather than
                        // changed in place.
                        Entry e = yVals.get(chartDataSum - 1);
                        yVals.set(chartDataSum - 1, new BarEntry(e.getX(), e.getY() + 1.0f));
                    }
                    // Pads the days after the last row up to today, so the week has seven points;
                    // with no rows, entries 1 through 6 are all added here. Continuing the
                    // example, entries 5 and 6 are added for the 15th and 16th, and the 16th is
                    // labelled as today.
                    for (int j = yVals.size(); j < 7; j++) {
                        tempCal.add(Calendar.DATE, 1);
                        yVals.add(new BarEntry(yVals.size(), 0));
                        if (DateUtil.isSameDay(Calendar.getInstance(), tempCal)) {//在同一天
                            fragment.weekDayLabels.add("今天");
                        } else if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//在同一月
                            fragment.weekDayLabels.add((tempCal.get(Calendar.DATE)) + "日");
                        } else {
                            fragment.weekDayLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月" + ((tempCal.get(Calendar.DATE))) + "日");
                        }
                    }
                } else {
                    fragment.monthDayLabels = new ArrayList<>();
                    //准备数据
                    Calendar tempCal = DateUtil.startOfMonth(Calendar.getInstance());
                    // Goes back to the first day of the month six months earlier; with the query
                    // bounded by next month's start, the window covers seven calendar months,
                    // including this one.
                    tempCal.add(Calendar.MONTH, -6);
                    Cursor cursor = LitePal.findBySQL("select beginTime, sum(duration) from Table_TimeSpent where secondaryType = ? and ? <= beginTime and beginTime < ? group by tomato_createTime order by beginTime asc", "1", "" + tempCal.getTimeInMillis(), "" + DateUtil.getNextMonthStart().getTimeInMillis());
                    while (cursor.moveToNext()) {
                        Table_TimeSpent temp = new Table_TimeSpent();
                        long time = cursor.getLong(0);
                        temp.setBeginTime(time == Long.MAX_VALUE ? null : new Date(time));
                        temp.setDuration(cursor.getLong(1));
                        list.add(temp);
                    }
                    cursor.close();
                    //生成xy点
                    yVals.add(new BarEntry(0, 0));
                    // Month labels are 1-based, since Calendar.MONTH counts from 0; the first
                    // month always shows its number in this branch.
                    fragment.monthDayLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月");
                    int chartDataSum = 1;
                    for (int i = 0; i < list.size(); i++) {
                        final Table_TimeSpent temp = list.get(i);
                        // Same forward-only alignment as the daily case, stepping one month per
                        // zero entry until the row's month is reached.
                        while (!DateUtil.isSameMonth(tempCal, DateUtil.toCalendar(temp.getBeginTime()))) {
                            tempCal.add(Calendar.MONTH, 1);
                            yVals.add(new BarEntry(chartDataSum++, 0));
                            fragment.monthDayLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月");
                        }
                        Entry e = yVals.get(chartDataSum - 1);
                        yVals.set(chartDataSum - 1, new BarEntry(e.getX(), e.getY() + 1.0f));
                    }
                    // Pads to seven entries; the month matching the current one is labelled as
                    // this month, and the others by number.
                    for (int j = yVals.size(); j < 7; j++) {
                        tempCal.add(Calendar.MONTH, 1);
                        yVals.add(new BarEntry(yVals.size(), 0));
                        if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//在同一月
                            fragment.monthDayLabels.add("本月");
                        } else {
                            fragment.monthDayLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月");
                        }
                    }
                }
                //设置Y轴顶部标签
                int maxHeight = 0;
                // Tracks the highest whole count seen, and each pass sets the label count to that
                // running maximum capped at 10, so the final pass, using the overall maximum, is
                // the setting that stays. Example: counts 0, 2, 5, 1 give 5 labels, while a peak
                // of 14 gives 10.
                for (int i = 0; i < yVals.size(); i++) {
                    maxHeight = Math.max(maxHeight, (int) yVals.get(i).getY());
                    fragment.monthChart.getAxisLeft().setLabelCount(Math.min(maxHeight, 10));//设置左侧Y轴的顶部标签
                }
                LineDataSet lineDataSet = new LineDataSet(yVals, "");
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setCubicIntensity(0.1f);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setCircleColor(fragment.getResources().getColor(R.color.purple));
                lineDataSet.setDrawCircleHole(false);
                lineDataSet.setLineWidth(1.8f);
                lineDataSet.setColor(fragment.getResources().getColor(R.color.purple));
                lineDataSet.setDrawFilled(true);
                lineDataSet.setFillDrawable(fragment.getResources().getDrawable(R.drawable.fade_color_purple_green));
                // The fill reaches down to y = -15 rather than to the axis, so the gradient
                // extends below the zero line.
                lineDataSet.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return -15;
                    }
                });
                LineData countLineData = new LineData(lineDataSet);
                countLineData.setValueTextSize(9f);
                countLineData.setHighlightEnabled(false);
                // With no rows every entry is 0, so the axis is pinned to start at 0 and its
                // labels are hidden; otherwise the minimum is left for the chart to compute again.
                if (list.isEmpty()) {
                    fragment.monthChart.getAxisLeft().setAxisMinimum(0);
                } else {
                    fragment.monthChart.getAxisLeft().resetAxisMinimum();
                }
                fragment.monthChart.getAxisLeft().setDrawLabels(!list.isEmpty());//绘制零线
                // The toggle is read each time a label is formatted, so the list it picks must
                // match the data currently on the chart; x values run from 0 to 6 and index that
                // list directly.
                fragment.monthChart.getXAxis().setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (fragment.chartToggleGroup.getCheckedButtonId() == R.id.tomato_trend_week) {
                            return fragment.weekDayLabels.get((int) value);
                        }
                        return fragment.monthDayLabels.get((int) value);
                    }
                });
                // monthChart receives the count data for both ranges; the LineData is also kept in
                // weekTrendData or monthTrendData depending on the range.
                if (fragment.chartToggleGroup.getCheckedButtonId() == R.id.tomato_trend_week) {
                    fragment.monthChart.setData(fragment.weekTrendData = countLineData);//设置数据
                } else {
                    fragment.monthChart.setData(fragment.monthTrendData = countLineData);//设置数据
                }
                // Posted only after setData, so the refresh animates and redraws the new data; the
                // list decides whether the empty-state view is shown.
                fragment.handler.post(new StatsChartRefreshTask(fragment, list, 0));
                return;
            }
            // Duration variant: the bucketing matches the count chart, but rows come from
            // secondary types 1 and 4, and each row adds its duration instead of 1.
            default: {
                //设置时长折线图数据
                ArrayList<Table_TimeSpent> list = new ArrayList<>();
                ArrayList<Entry> yVals = new ArrayList<>();
                if (fragment.rangeToggleGroup.getCheckedButtonId() == R.id.tomato_stats_time_span_week) {
                    fragment.weekLabels = new ArrayList<>();
                    //准备数据
                    Calendar tempCal = DateUtil.getTodayStart();
                    tempCal.add(Calendar.DATE, -6);
                    // Grouping by both create-time columns yields one summed row per session of
                    // either type, ordered by beginTime so the forward-only alignment below works.
                    Cursor cursor = LitePal.findBySQL("select beginTime, sum(duration) from Table_TimeSpent where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? group by tomato_createTime, chrono_createtime order by beginTime asc", "1", "4", "" + tempCal.getTimeInMillis(), "" + DateUtil.getTodayEnd().getTimeInMillis());
                    while (cursor.moveToNext()) {
                        Table_TimeSpent temp = new Table_TimeSpent();
                        long time = cursor.getLong(0);
                        temp.setBeginTime(time == Long.MAX_VALUE ? null : new Date(time));
                        temp.setDuration(cursor.getLong(1));
                        list.add(temp);
                    }
                    cursor.close();
                    //生成xy点
                    yVals.add(new BarEntry(0, 0));
                    // Same first-label rule as the count chart: a month prefix appears only when
                    // the first day falls outside the current month.
                    fragment.weekLabels.add((DateUtil.isSameMonth(Calendar.getInstance(), tempCal) ? "" : (tempCal.get(Calendar.MONTH) + 1) + "月") + tempCal.get(Calendar.DATE) + "日");
                    int weekChartDataSum = 1;
                    for (int i = 0; i < list.size(); i++) {
                        final Table_TimeSpent temp = list.get(i);
                        // Advances one day per zero entry until the row's day is reached,
                        // labelling today, days in this month, and earlier days differently.
                        while (!DateUtil.isSameDay(tempCal, DateUtil.toCalendar(temp.getBeginTime()))) {
                            tempCal.add(Calendar.DATE, 1);
                            yVals.add(new BarEntry(weekChartDataSum++, 0));
                            if (DateUtil.isSameDay(Calendar.getInstance(), tempCal)) {//如果是今天
                                fragment.weekLabels.add("今天");
                            } else if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//如果与今天同月
                                fragment.weekLabels.add((tempCal.get(Calendar.DATE)) + "日");
                            } else {
                                fragment.weekLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月" + ((tempCal.get(Calendar.DATE))) + "日");
                            }
                        }
                        Entry e = yVals.get(weekChartDataSum - 1);
                        // Adds duration / 60 for each row, and the loop after padding divides by
                        // 60 again, so a bucket ends up at duration / 3600. Example: rows of 1800
                        // and 5400 on one day give 30 + 90 = 120, which becomes 2.0.
                        yVals.set(weekChartDataSum - 1, new BarEntry(e.getX(), e.getY() + temp.getDuration() / 60.0f));
                    }
                    // Pads the remaining days up to today so the week has seven points, with the
                    // same three label forms.
                    for (int j = yVals.size(); j < 7; j++) {
                        tempCal.add(Calendar.DATE, 1);
                        yVals.add(new BarEntry(yVals.size(), 0));
                        if (DateUtil.isSameDay(Calendar.getInstance(), tempCal)) {//在同一天
                            fragment.weekLabels.add("今天");
                        } else if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//在同一月
                            fragment.weekLabels.add((tempCal.get(Calendar.DATE)) + "日");
                        } else {
                            fragment.weekLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月" + ((tempCal.get(Calendar.DATE))) + "日");
                        }
                    }
                } else {
                    fragment.monthLabels = new ArrayList<>();
                    //准备数据
                    Calendar tempCal = DateUtil.startOfMonth(Calendar.getInstance());
                    // Six months back from the start of this month; the query runs up to next
                    // month's start, giving seven months.
                    tempCal.add(Calendar.MONTH, -6);
                    Cursor cursor = LitePal.findBySQL("select beginTime, sum(duration) from Table_TimeSpent where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? group by tomato_createTime, chrono_createtime order by beginTime asc", "1", "4", "" + tempCal.getTimeInMillis(), "" + DateUtil.getNextMonthStart().getTimeInMillis());
                    while (cursor.moveToNext()) {
                        Table_TimeSpent temp = new Table_TimeSpent();
                        long time = cursor.getLong(0);
                        temp.setBeginTime(time == Long.MAX_VALUE ? null : new Date(time));
                        temp.setDuration(cursor.getLong(1));
                        list.add(temp);
                    }
                    cursor.close();
                    //生成xy点
                    yVals.add(new BarEntry(0, 0));
                    // Unlike the count chart, the first month label here is also compared with the
                    // current month.
                    if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//在同一月
                        fragment.monthLabels.add("本月");
                    } else {
                        fragment.monthLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月");
                    }
                    int weekChartDataSum = 1;
                    for (int i = 0; i < list.size(); i++) {
                        final Table_TimeSpent temp = list.get(i);
                        // Steps one month per zero entry until the row's month is reached,
                        // labelling the current month specially.
                        while (!DateUtil.isSameMonth(tempCal, DateUtil.toCalendar(temp.getBeginTime()))) {
                            tempCal.add(Calendar.MONTH, 1);
                            yVals.add(new BarEntry(weekChartDataSum++, 0));
                            if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//在同一月
                                fragment.monthLabels.add("本月");
                            } else {
                                fragment.monthLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月");
                            }
                        }
                        Log.i("Tomato_Statistics_Overview_Fragment", "initDurationLineData: 对齐完毕");
                        Entry e = yVals.get(weekChartDataSum - 1);
                        yVals.set(weekChartDataSum - 1, new BarEntry(e.getX(), e.getY() + temp.getDuration() / 60.0f));
                    }
                    Log.i("Tomato_Statistics_Overview_Fragment", "initDurationLineData: 补全前");
                    // Pads to seven monthly entries after the last row's month.
                    for (int j = yVals.size(); j < 7; j++) {
                        tempCal.add(Calendar.MONTH, 1);
                        yVals.add(new BarEntry(yVals.size(), 0));
                        if (DateUtil.isSameMonth(Calendar.getInstance(), tempCal)) {//在同一月
                            fragment.monthLabels.add("本月");
                        } else {
                            fragment.monthLabels.add((tempCal.get(Calendar.MONTH) + 1) + "月");
                        }
                    }
                }
                //设置Y轴顶部标签
                int maxHeight = 0;
                // The second division by 60 happens in place on every entry, including the zero
                // padding, before the maximum is taken; the label count is then capped at 10 as in
                // the count chart. Example: a top bucket of 150 becomes 2.5, and (int) 2.5 gives 2
                // labels.
                for (int i = 0; i < yVals.size(); i++) {
                    Entry e = yVals.get(i);
                    e.setY(e.getY() / 60.0f);
                    maxHeight = Math.max(maxHeight, (int) e.getY());
                    fragment.weekChart.getAxisLeft().setLabelCount(Math.min(maxHeight, 10));//设置左侧Y轴的顶部标签
                }
                LineDataSet set1 = new LineDataSet(yVals, "");
                set1.setDrawCircles(true);
                set1.setDrawCircleHole(false);
                set1.setCircleColor(fragment.getResources().getColor(R.color.purple));
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setCubicIntensity(0.1f);
                set1.setLineWidth(1.8f);
                set1.setColor(fragment.getResources().getColor(R.color.purple));
                set1.setDrawFilled(true);
                set1.setFillDrawable(fragment.getResources().getDrawable(R.drawable.fade_color_purple_green));
                // The fill reaches down to y = -15, below the zero line, matching the count chart.
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return -15;
                    }
                });
                LineData weekLineData = new LineData(set1);
                weekLineData.setValueTextSize(9f);
                weekLineData.setHighlightEnabled(false);
                // An empty result pins the axis at 0 and hides its labels; otherwise the minimum
                // is computed again from the data.
                if (list.isEmpty()) {
                    fragment.weekChart.getAxisLeft().setAxisMinimum(0);
                } else {
                    fragment.weekChart.getAxisLeft().resetAxisMinimum();
                }
                fragment.weekChart.getAxisLeft().setDrawLabels(!list.isEmpty());//绘制零线
                // Reads the range toggle whenever a label is drawn and uses the entry x, 0 to 6,
                // as the index into the chosen list.
                fragment.weekChart.getXAxis().setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (fragment.rangeToggleGroup.getCheckedButtonId() == R.id.tomato_stats_time_span_week) {
                            return fragment.weekLabels.get((int) value);
                        }
                        return fragment.monthLabels.get((int) value);
                    }
                });
                // weekChart receives the duration data for both ranges, also kept in weekLineData
                // or monthLineData.
                if (fragment.rangeToggleGroup.getCheckedButtonId() == R.id.tomato_stats_time_span_week) {
                    fragment.weekChart.setData(fragment.weekLineData = weekLineData);//设置数据
                } else {
                    fragment.weekChart.setData(fragment.monthLineData = weekLineData);//设置数据
                }
                // Kind 1 makes the refresh task switch streakView and redraw weekChart.
                fragment.handler.post(new StatsChartRefreshTask(fragment, list, 1));
                return;
            }
        }
    }

    /**
     * run uses the fragment's charts, toggle groups and handler directly, so they must exist
     * before this task runs.
     */
    public StatsLineDataTask(Tomato_Statistics_Overview_Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
