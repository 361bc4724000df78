/*
 * Builds the focus-statistics overview screen from LitePal queries over Table_TimeSpent rows whose
 * secondaryType is 1 or 4. initData binds the views, and onCreateView relies on them: it wires
 * both toggle groups to OverviewToggleListener, configures the week and month line charts and
 * starts a background StatsLineDataTask for each. It then fills the hour bar chart with the ten
 * begin hours that have the largest summed duration, and fills the summary text views with session
 * count, focus hours, day count and average per day. The hour bar chart and the text views are
 * filled once per view creation.
 */
package com.dradetra.Tomato.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradetra.Base.BaseFragment;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.format.DecimalAppender;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import app.tomato.tasks.OverviewToggleListener;
import app.tomato.tasks.StatsLineDataTask;

public class Tomato_Statistics_Overview_Fragment extends BaseFragment {
    public class CustomPercentFormatter extends ValueFormatter {
        @Override // com.github.mikephil.charting.formatter.ValueFormatter
        public String getFormattedValue(float f) {
            throw null;
        }

        /**
         * Labels a pie slice with its value truncated to whole minutes, e.g. 12.7 gives "12min".
         */
        @Override // com.github.mikephil.charting.formatter.ValueFormatter
        public String getPieLabel(float f, PieEntry pieEntry) {
            return String.format("%dmin", Integer.valueOf((int) f));
        }
    }

    public static final int DEFAULT_INDEX = 0;
    public TextView dayCountView;
    public TextView focusHoursView;
    public TextView sessionCountView;
    public TextView averagePerDayView;
    public TextView streakView;
    public TextView longestStreakView;
    public TextView emptyHintView;
    public LineChart weekChart;
    public LineChart monthChart;
    public BarChart hourBarChart;
    public LineData weekLineData;
    public LineData monthLineData;
    public LineData weekTrendData;
    public LineData monthTrendData;
    public MaterialButtonToggleGroup rangeToggleGroup;
    public MaterialButtonToggleGroup chartToggleGroup;
    public List<String> weekLabels;
    public List<String> monthLabels;
    public List<String> weekDayLabels;
    public List<String> monthDayLabels;
    /**
     * Actual begin hour for each bar, in rank order: bar x = 0 is the hour with the largest total,
     * and so on.
     */
    public List<Integer> beginHours = new ArrayList();

    @Override // com.dradetra.Base.BaseFragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The second argument tells the shared listener class which toggle group fired: 0 for the
        // range group and 1 for the trend group.
        this.rangeToggleGroup.addOnButtonCheckedListener(new OverviewToggleListener(this, 0));
        this.chartToggleGroup.addOnButtonCheckedListener(new OverviewToggleListener(this, 1));
        LineChart lineChart = this.weekChart;
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setExtraRightOffset(20.0f);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(7);
        xAxis.setDrawAxisLine(false);
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setLabelCount(10);
        axisLeft.setValueFormatter(new OverviewHoursAxisFormatter(this));
        axisLeft.resetAxisMinimum();
        axisLeft.setDrawAxisLine(false);
        axisLeft.enableGridDashedLine(10.0f, 5.0f, 0.0f);
        axisLeft.setGridColor(-7829368);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        // Axes are configured before the load starts, so the task only has to supply data.
        loadWeekData();
        LineChart lineChart2 = this.monthChart;
        lineChart2.getDescription().setEnabled(false);
        lineChart2.setTouchEnabled(false);
        lineChart2.setDrawGridBackground(false);
        XAxis xAxis2 = lineChart2.getXAxis();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setDrawGridLines(false);
        xAxis2.setGranularity(1.0f);
        xAxis2.setLabelCount(12);
        // The month chart's x formatter is picked from the trend button checked at creation time;
        // the week button gives day-of-month labels, any other choice gives month labels.
        if (this.chartToggleGroup.getCheckedButtonId() == R.id.tomato_trend_week) {
            xAxis2.setValueFormatter(new OverviewMonthDayLabelFormatter(this));
        } else {
            xAxis2.setValueFormatter(new OverviewMonthLabelFormatter(this));
        }
        xAxis2.setDrawAxisLine(false);
        YAxis axisLeft2 = lineChart2.getAxisLeft();
        axisLeft2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft2.setLabelCount(10);
        axisLeft2.setValueFormatter(new OverviewCountAxisFormatter(this));
        axisLeft2.resetAxisMinimum();
        axisLeft2.setDrawAxisLine(false);
        axisLeft2.enableGridDashedLine(10.0f, 5.0f, 0.0f);
        axisLeft2.setGridColor(-7829368);
        lineChart2.getAxisRight().setEnabled(false);
        lineChart2.getLegend().setEnabled(false);
        loadMonthData();
        BarChart barChart = this.hourBarChart;
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setMaxVisibleValueCount(0);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setExtraLeftOffset(6.0f);
        barChart.setNoDataText("暂无数据");
        barChart.setNoDataTextColor(Color.parseColor("#cccccc"));
        XAxis xAxis3 = barChart.getXAxis();
        xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis3.setDrawGridLines(false);
        xAxis3.setGranularity(1.0f);
        xAxis3.setLabelCount(10);
        xAxis3.setValueFormatter(new OverviewBeginHourLabelFormatter(this));
        xAxis3.setDrawAxisLine(false);
        // Bars are centred on whole x values and are 0.9 wide, so starting the axis at -0.9 leaves
        // room left of the first bar at x = 0.
        xAxis3.setAxisMinimum(-0.9f);
        YAxis axisLeft3 = barChart.getAxisLeft();
        axisLeft3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft3.setLabelCount(6);
        axisLeft3.setValueFormatter(new OverviewHourBarAxisFormatter(this));
        axisLeft3.setAxisMinimum(0.0f);
        axisLeft3.setDrawAxisLine(false);
        axisLeft3.enableGridDashedLine(10.0f, 5.0f, 0.0f);
        axisLeft3.setGridColor(-7829368);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        // Begin hours ranked by total duration; at most ten bars, padded with empty ones
        Cursor findBySQL = LitePal.findBySQL("select beginHour, SUM(duration) from Table_TimeSpent where secondaryType = ? or secondaryType = ? group by beginHour order by SUM(duration) desc", "1", "4");
        // The hint view shows only when no focus rows exist.
        this.emptyHintView.setVisibility(findBySQL.getCount() == 0 ? View.VISIBLE : View.GONE);
        // With no rows every bar is zero, so the value labels are hidden along with showing the
        // hint.
        this.hourBarChart.getAxisLeft().setDrawLabels(findBySQL.getCount() != 0);
        ArrayList arrayList = new ArrayList();
        // Cleared so a recreated view does not append to the hours of an earlier one.
        this.beginHours.clear();
        while (findBySQL.moveToNext() && arrayList.size() < 10) {
            // x is the rank, not the hour; integer division by 60 happens here and a second
            // division by 60 happens below, e.g. a sum of 5400 gives 90 and then 1.5.
            BarEntry barEntry = new BarEntry(arrayList.size(), findBySQL.getInt(1) / 60);
            this.beginHours.add(Integer.valueOf(findBySQL.getInt(0)));
            ((ArrayList<BarEntry>) arrayList).add(barEntry);
        }
        findBySQL.close();
        // Pads to ten zero-height bars so the chart always has ten slots, keeping indexes 0 to 9
        // aligned with beginHours for the filled ones.
        while (arrayList.size() < 10) {
            arrayList.add(new BarEntry(arrayList.size(), 0.0f));
        }
        // i tracks the whole-number part of the tallest bar so far.
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            Entry entry = (Entry) arrayList.get(i2);
            float a = entry.getY() / 60.0f;
            entry.setY(a);
            i = Math.max(i, (int) entry.getY());
            YAxis axisLeft4 = this.hourBarChart.getAxisLeft();
            // Keeps the y label count at or below the largest whole value, capped at 6, e.g. a
            // peak of 3.4 gives 3 labels and a peak of 8 gives 6.
            if (i < 6) {
                axisLeft4.setLabelCount(i);
            } else {
                axisLeft4.setLabelCount(6);
            }
        }
        BarDataSet barDataSet = new BarDataSet(arrayList, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(2131100919));
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(barDataSet);
        BarData barData = new BarData(arrayList2);
        barData.setDrawValues(false);
        barData.setValueTextSize(10.0f);
        barData.setBarWidth(0.9f);
        this.hourBarChart.setData(barData);
        // Rows are grouped by both creation times, so each group is one session; the outer count
        // counts the sessions.
        Cursor findBySQL2 = LitePal.findBySQL("select count(*) from (select * from Table_TimeSpent where secondaryType = ? or secondaryType = ? group by tomato_createtime, chrono_createtime)", "1", "4");
        // The session count text is set only when the cursor has a first row.
        if (findBySQL2.moveToFirst()) {
            this.sessionCountView.setText(findBySQL2.getInt(0) + "");
        }
        // The total summed duration of both focus types; it feeds both the focus-hours text and
        // the daily average below.
        int intValue = LitePal.where("secondaryType = ? or secondaryType = ?", "1", "4").sum(Table_TimeSpent.class, "duration", Integer.TYPE).intValue();
        TextView textView = this.focusHoursView;
        StringBuilder sb = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        // Dividing by 3600 turns the summed duration into hours with two decimals, e.g. 5400 gives
        // 1.5, formatted as "1.50".
        textView.setText(DecimalAppender.appendFormatted(decimalFormat, (intValue * 1.0f) / 3600.0f, sb, ""));
        // Unlike the other queries, this one counts only secondaryType 1, with one group per
        // distinct tomato_createtime.
        Cursor findBySQL3 = LitePal.findBySQL("select count(*) from (select * from Table_TimeSpent where secondaryType = ? group by tomato_createtime)", "1");
        TextView textView2 = this.dayCountView;
        StringBuilder sb2 = new StringBuilder();
        // Falls back to "0" when the cursor has no row.
        sb2.append(findBySQL3.moveToFirst() ? Integer.valueOf(findBySQL3.getInt(0)) : "0");
        sb2.append("");
        textView2.setText(sb2.toString());
        // The first matching record supplies the start date for the average; with no record, now
        // is used as the start.
        Table_TimeSpent table_TimeSpent = LitePal.where("secondaryType = ? or secondaryType = ?", "1", "4").findFirst(Table_TimeSpent.class);
        TextView textView3 = this.averagePerDayView;
        StringBuilder sb3 = new StringBuilder();
        // The average is the raw float quotient of the total duration and DateUtil's day count
        // from the start date to now, not rounded or converted.
        sb3.append((intValue * 1.0f) / DateUtil.getDayCount(DateUtil.toCalendar(table_TimeSpent == null ? new Date() : table_TimeSpent.getBeginTime()), Calendar.getInstance()));
        sb3.append("");
        textView3.setText(sb3.toString());
        return this.rootView;
    }

    @Override // com.dradetra.Base.BaseFragment
    public int getLayoutId() {
        return 2131558585;
    }

    @Override // com.dradetra.Base.BaseFragment
    public void initData() {
        // Every view and chart field read in onCreateView is assigned here.
        this.dayCountView = (TextView) findView(R.id.tomato_stats_valid_days);
        this.focusHoursView = (TextView) findView(R.id.tomato_stats_focus_hours);
        this.sessionCountView = (TextView) findView(R.id.tomato_stats_tomatoes_per_task);
        this.averagePerDayView = (TextView) findView(R.id.tomato_stats_tomatoes_per_day);
        this.streakView = (TextView) findView(R.id.tomato_stats_current_streak);
        this.longestStreakView = (TextView) findView(R.id.tomato_stats_longest_streak);
        this.emptyHintView = (TextView) findView(R.id.tomato_stats_empty_hint);
        this.weekChart = (LineChart) findView(R.id.tomato_week_linechart);
        this.monthChart = (LineChart) findView(R.id.tomato_month_linechart);
        this.hourBarChart = (BarChart) findView(R.id.tomato_timeofday_barchart);
        this.rangeToggleGroup = (MaterialButtonToggleGroup) findView(R.id.tomato_stats_time_span);
        this.chartToggleGroup = (MaterialButtonToggleGroup) findView(R.id.tomato_trend_span);
    }

    public final void loadWeekData() {
        // Mode 1 of the shared task class loads the week chart on its own thread.
        new Thread(new StatsLineDataTask(this, 1)).start();
    }

    public final void loadMonthData() {
        // The monitor on monthChart is held only while the thread is started, not while the task
        // runs.
        synchronized (this.monthChart) {
            new Thread(new StatsLineDataTask(this, 0)).start();
        }
    }
}
