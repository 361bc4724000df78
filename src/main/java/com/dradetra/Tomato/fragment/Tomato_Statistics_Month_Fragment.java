/*
 * Builds a monthly statistics page from Table_TimeSpent rows whose secondaryType is 1 or 4 and
 * whose beginTime falls in the month held by selectedMonth. A summary reads counts and totals, a
 * line chart sums time per day of the month, a bar chart sums time per begin hour, and a pie chart
 * sums time per related item. Those items are resolved to a Habit or a Schedule_Parent for their
 * labels. selectedMonth is the one piece of state all four refresh methods read. onCreateView
 * configures the charts once and then fills them; setSelectedMonth and the inner month dialog
 * later move selectedMonth and refill them.
 */
package com.dradetra.Tomato.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.dradetra.R;
import com.dradetra.Base.BaseFragment;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.google.android.material.button.MaterialButton;
import com.lxj.xpopup.core.CenterPopupView;

import app.format.DecimalAppender;
import app.tomato.tasks.CalendarKeys;
import app.tomato.tasks.MonthNavigationClickListener;
import app.tomato.tasks.MonthPickerValueListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.litepal.LitePal;

public class Tomato_Statistics_Month_Fragment extends BaseFragment {

    /**
     * Shared by every query as the lower bound of a one-month window. setSelectedMonth overwrites
     * its time in place instead of replacing the object, so each refresh method reads the updated
     * value.
     */
    public Calendar selectedMonth;

    public MaterialButton nextMonthButton;
    public MaterialButton prevMonthButton;
    public TextView monthTitle;

    public TextView tomatoCountText;
    public TextView totalHoursText;
    public TextView taskCountText;

    public PieChart pieChart;
    public LineChart lineChart;
    public BarChart barChart;

    public TextView dailyAverageText;
    public TextView barEmptyHint;
    public TextView lineEmptyHint;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every chart and text view used below comes from a field that initData assigns, so those
        // fields must already be bound when super.onCreateView returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The month starts on its 1st at 00:00; every query reads [selectedMonth, next month).
        selectedMonth = DateUtil.startOfMonth(DateUtil.getCurrentCalendar());
        monthTitle.setText("本月");
        // The three controls share one listener class; the int argument is the only thing that
        // tells them apart.
        nextMonthButton.setOnClickListener(new MonthNavigationClickListener(this, 0));
        prevMonthButton.setOnClickListener(new MonthNavigationClickListener(this, 1));
        monthTitle.setOnClickListener(new MonthNavigationClickListener(this, 2));

        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);

        // The line chart's x values are days of the month, so day 1 sits at x = 1.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);//间隔
        // For a Gregorian calendar, getActualMaximum of MONTH is 11, because months are
        // zero-based, so this requests eleven labels.
        xAxis.setLabelCount(selectedMonth.getActualMaximum(Calendar.MONTH) );
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Pads single digits with a leading zero, so 5.0 shows as "05" and 12.0 shows as
                // "12".
                return (value<10?"0":"")+(int)value;
            }
        });
        xAxis.setDrawAxisLine(false);
        // Starting just below 1 keeps the point for day 1 inside the left edge instead of on the
        // border.
        xAxis.setAxisMinimum(0.9f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setLabelCount(10);//最大数
        leftAxis.setValueFormatter( new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates rather than rounds, so 2.7 is labelled "2小时".
                return String.format("%d小时", (int)value);
            }
        });

        // The axis minimum starts out computed from the data; refreshLineChart pins it to 0 while
        // the month has no rows and resets it again once there are rows.
        leftAxis.resetAxisMinimum();
        leftAxis.setDrawAxisLine(false);
        leftAxis.enableGridDashedLine( 10f, 5f, 0f);
        leftAxis.setGridColor(Color.GRAY);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        // This runs after the axis setup because it overrides the left axis label count and
        // minimum based on the data it loads.
        refreshLineChart();


        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        // A limit of 0 keeps value labels off the bars at every zoom level.
        barChart.setMaxVisibleValueCount(0);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setExtraLeftOffset(6);
        barChart.setNoDataText("暂无数据");
        barChart.setNoDataTextColor(Color.parseColor("#cccccc"));

        XAxis barXAxis = barChart.getXAxis();
        barXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barXAxis.setDrawGridLines(false);
        barXAxis.setGranularity(1f);//间隔
        // One label for each hour of the day, 0 to 23, matching the 24 entries refreshBarChart
        // always produces.
        barXAxis.setLabelCount(24 );
        barXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (value<10?"0":"")+(int)value;
            }
        });
        barXAxis.setLabelRotationAngle(-90);
        barXAxis.setDrawAxisLine(false);
        // With a bar width of 0.9, the bar at x = 0 spans -0.45 to 0.45, so a minimum of -0.9
        // keeps it fully visible.
        barXAxis.setAxisMinimum(-0.9f);

        YAxis barLeftAxis = barChart.getAxisLeft();
        // Copies the line chart's left-axis label position (OUTSIDE_CHART) so both charts align
        // their labels the same way.
        barLeftAxis.setPosition(leftAxis.getLabelPosition());
        barLeftAxis.setLabelCount(6);
        barLeftAxis.setValueFormatter( new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%d小时", (int)value);
            }
        });
        barLeftAxis.setAxisMinimum(0f);
        barLeftAxis.setDrawAxisLine(false);
        barLeftAxis.enableGridDashedLine( 10f, 5f, 0f);
        barLeftAxis.setGridColor(Color.GRAY);


        rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);


        l = barChart.getLegend();
        l.setEnabled(false);


        // The data is set before the animation starts; setSelectedMonth repeats the same order.
        refreshBarChart();
        // 动画
        barChart.animateY(1000);




        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20, 15, 20, 15);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterText("");
        pieChart.setCenterTextSize(26f);
        ((PieChartRenderer)pieChart.getRenderer()).getPaintCenterText().setFakeBoldText(true);
        pieChart.setDrawCenterText(true);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        // A hole radius of 75 with a transparent circle of 78 leaves a thin translucent band
        // between the hole and the slices.
        pieChart.setHoleRadius(75f);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setTransparentCircleRadius(78f);

        pieChart.setRotationAngle(0);

        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        // Slices are not highlighted on tap; the data sets also disable highlighting.
        pieChart.setHighlightPerTapEnabled(false);

        l = pieChart.getLegend();
        l.setEnabled(false);

        pieChart.setEntryLabelColor(Color.GRAY);
        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pieChart.getPaint(7).setTextSize(Utils.dp2px(requireContext(), 26f));
        // Called here, after the pie is configured, because the empty-month branch changes some of
        // these settings, such as centre text size and circle alpha.
        refreshPieChart();


        // The summary is filled last; setSelectedMonth does not call it, so the month dialog calls
        // it separately after changing the month.
        refreshSummary();


        return rootView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.tomato_statistics_month_fragment;
    }
    /**
     * Binds every view field the rest of the class dereferences; no null checks follow, so each id
     * must exist in the layout.
     */
    @Override
    public void initData() {
        nextMonthButton = (MaterialButton) findView(R.id.tomato_button_next_month);
        prevMonthButton = (MaterialButton) findView(R.id.tomato_button_prev_month);
        monthTitle = (TextView) findView(R.id.tomato_text_month_title);
        tomatoCountText = (TextView) findView(R.id.tomato_text_tomato_count);
        totalHoursText = (TextView) findView(R.id.tomato_text_total_hours);
        taskCountText = (TextView) findView(R.id.tomato_text_task_count);
        dailyAverageText = (TextView) findView(R.id.tomato_text_daily_average);
        barEmptyHint = (TextView) findView(R.id.tomato_text_empty_hint_bar);
        lineEmptyHint = (TextView) findView(R.id.tomato_text_empty_hint_line);
        lineChart = (LineChart) findView(R.id.tomato_chart_line);
        barChart = (BarChart) findView(R.id.tomato_chart_bar_chart);
        pieChart = (PieChart) findView(R.id.tomato_chart_pie_chart);
    }



    /**
     * Labels pie values either as percentages or as whole minutes, depending on the chart's
     * percent mode.
     */
    public class CustomPercentFormatter extends ValueFormatter {
        public DecimalFormat format = new DecimalFormat("###,###,##0.0");
        public PieChart chart;

        public CustomPercentFormatter(PieChart chart) {
            this.chart = chart;
        }

        @Override
        public String getFormattedValue(float value) {
            // Formats with one decimal place and a " %" suffix; the DecimalFormat pattern also
            // adds thousands grouping.
            return DecimalAppender.appendFormatted(format , value,new StringBuilder()," %");
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            // This chart is set to setUsePercentValues(false) at creation, so the minutes branch
            // is the one taken.
            if (chart != null && chart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            } else {
                // Truncates the value, so 42.7 becomes "42min".
                return String.format("%dmin", (int) value);
            }
        }
    }




    /**
     * Sums time per begin hour over the selected month and draws one bar for each of the 24 hours,
     * with empty hours at zero.
     */
    public final void refreshBarChart() {
        Calendar select = DateUtil.copyOf(selectedMonth);
        select.add(Calendar.MONTH, 1);
        ArrayList<Table_TimeSpent> tableTimeSpents = new ArrayList<>();
        // Grouping by beginHour yields at most one summed row per hour, so each hour is written
        // into the list once.
        Cursor cursor = LitePal.findBySQL("select beginHour, sum(duration) from Table_TimeSpent where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? group by beginHour",
                "1",
                "4",
                DateUtil.copyOf(selectedMonth).getTimeInMillis()+"",
                CalendarKeys.buildKey(select,new StringBuilder(), ""));
        while (cursor.moveToNext()) {
            Table_TimeSpent s = new Table_TimeSpent();
            s.setBeginHour(cursor.getInt(0));
            s.setDuration(cursor.getLong(1));
            tableTimeSpents.add(s);
        }
        cursor.close();
        barEmptyHint.setVisibility(tableTimeSpents.isEmpty() ? View.VISIBLE : View.GONE);
        barChart.getAxisLeft().setDrawLabels(!tableTimeSpents.isEmpty());

        ArrayList<BarEntry> points = new ArrayList<>();

        // The list is indexed by hour, and filler entries get x equal to their list index. Rows
        // for hours 3 and 5 therefore create entries 0 to 5, and only 3 and 5 receive durations.
        for (int i = 0, index = 0; i < tableTimeSpents.size(); i++) {
            Table_TimeSpent model = tableTimeSpents.get(i);
            int hour = model.getBeginHour();
            while (hour >= points.size()) {
                points.add(new BarEntry(index, 0));
                index++;
            }
            // The existing x is kept and the duration, divided by 60, is added to whatever y the
            // slot already holds.
            float lastMinuteValue = points.get(hour).getX();
            float lastHourValue = points.get(hour).getY();
            points.set(hour, new BarEntry(lastMinuteValue,
                    ((float) model.getDuration() / 60 + lastHourValue)));
        }


        // Pads up to hour 23 so the axis always shows a full day, even when the last hour with
        // data is earlier.
        for (int index = points.size(); index < 24; index++) {
            points.add(new BarEntry(index, 0));
        }

        // Each y is divided by 60 a second time. A summed duration of 3600 becomes 60 in the loop
        // above and 1.0 here, which the hour-labelled axis shows.
        int durationHour = 0;
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setY(points.get(i).getY() / 60f);
            durationHour = Math.max(durationHour, (int) points.get(i).getY());
            // Only the last call matters. The label count ends up as the smaller of 6 and the
            // largest whole-number bar; a tallest bar of 3.4 gives 3 labels, and a month with no
            // data gives 0.
            barChart.getAxisLeft().setLabelCount(6 > durationHour ? durationHour : 6);
        }


        BarDataSet set1 ;

        set1 = new BarDataSet(points, "");
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.tomato));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        // A width of 0.9 leaves a 0.1 gap between neighbouring bars, which are one x unit apart.
        data.setBarWidth(0.9f);
        barChart.setData(data);

    }

    /**
     * Sums time per day of the selected month into a filled cubic line. The x value is the day of
     * the month and the y value is the scaled total for that day.
     */
    public final void refreshLineChart(){
        Calendar select = DateUtil.copyOf(selectedMonth);
        select.add(Calendar.MONTH, 1);
        ArrayList<Table_TimeSpent> tableTimeSpents = new ArrayList<>();
        // One row per (tomato_createTime, chrono_createTime) group, so a day can appear in several
        // rows and their durations add up in the loop below.
        Cursor cursor = LitePal.findBySQL("select beginTime, sum(duration) from Table_TimeSpent where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? group by tomato_createTime, chrono_createTime",
                "1",
                "4",
                DateUtil.copyOf(selectedMonth).getTimeInMillis()+"",
                CalendarKeys.buildKey(select, new StringBuilder(), ""));
        while (cursor.moveToNext()) {
            Table_TimeSpent s = new Table_TimeSpent();
            long beginTime = cursor.getLong(0);
            // Long.MAX_VALUE is stored as a null begin time.
            s.setBeginTime(beginTime==Long.MAX_VALUE?null:new Date(beginTime));
            s.setDuration(cursor.getLong(1));
            tableTimeSpents.add(s);
        }
        cursor.close();

        lineEmptyHint.setVisibility(tableTimeSpents.isEmpty() ? View.VISIBLE : View.GONE);
        // With no rows, the minimum is pinned to 0 and the labels are hidden, so the empty chart
        // shows no meaningless scale; with rows, it falls back to the computed minimum.
        if (tableTimeSpents.isEmpty()) {
            lineChart.getAxisLeft().setAxisMinimum(0f);
        } else {
            lineChart.getAxisLeft().resetAxisMinimum();
        }
        lineChart.getAxisLeft().setDrawLabels(!tableTimeSpents.isEmpty());

        ArrayList<Entry> points = new ArrayList<>();

        // Entry k in the list holds day k + 1. With two rows on day 2 of 1800 each and one on day
        // 4, entries for days 1 to 4 are created and day 2 reaches 60 before the later division.
        for (int i = 0, index = 1; i < tableTimeSpents.size(); i++) {
            Table_TimeSpent model = tableTimeSpents.get(i);
            // Date.getDate returns the day of the month, 1 to 31, which is why the list index is
            // day - 1.
            int day = model.getBeginTime().getDate();
            while (day > points.size()) {
                points.add(new BarEntry(index, 0));
                index++;
            }
            float lastMinuteValue = points.get(day-1).getX();
            float lastHourValue = points.get(day-1).getY();
            points.set(day-1, new BarEntry(lastMinuteValue,
                    ((float) model.getDuration() / 60 + lastHourValue)));
        }

        // Fills the remaining days up to the month's length, with x one past the list index, only
        // when selectedMonth is not the current month.
        if (!DateUtil.isSameMonth(selectedMonth, Calendar.getInstance())) {
            for (int index = points.size(); index < selectedMonth.getActualMaximum(Calendar.DAY_OF_MONTH); index++) {
                // x is the day of month, one past the list index
                points.add(new BarEntry(index + 1, 0));
            }
        }

        // Starting at 2 keeps at least two y labels. The count is the smaller of 10 and the
        // largest whole-hour value, so a peak of 5.3 gives 5 labels.
        int durationHour = 2;
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setY(points.get(i).getY() / 60f);
            durationHour = Math.max(durationHour, (int) points.get(i).getY());
            lineChart.getAxisLeft().setLabelCount(10 > durationHour ? durationHour : 10);
        }

        LineDataSet set1 ;

        set1 = new LineDataSet(points, "");


        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.1f);
        // Circles are hidden for an empty month, when the line consists only of zero filler points
        // or none at all.
        set1.setDrawCircles(!tableTimeSpents.isEmpty());
        set1.setDrawCircleHole(false);
        set1.setCircleColor(getResources().getColor(R.color.tomato_line));
        set1.setLineWidth(1.8f);
        set1.setColor(getResources().getColor(R.color.tomato_line));
        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.tomato_fade_tomato));
        // The fill runs down to the left axis minimum, which is either 0 or the computed value
        // depending on whether the month has data.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });


        ILineDataSet[] dataSets = {set1};

        LineData data = new LineData(dataSets);
        data.setValueTextSize(9f);
        data.setHighlightEnabled(false);
        lineChart.setData(data);
        // The data is replaced and animated on every refresh, including month changes.
        lineChart.animateY(800);
        lineChart.invalidate();
    }

    /**
     * Shows the 20 related items with the most summed time in the month, labelled by habit or
     * schedule content, with the month total in the centre.
     */
    public final void refreshPieChart() {

        Calendar select = DateUtil.copyOf(selectedMonth);
        select.add(Calendar.MONTH, 1);
        ArrayList<Table_TimeSpent> tableTimeSpents = new ArrayList<>();
        // Grouping by relate_createTime gives one slice per related item; "order by dur desc limit
        // 20" keeps only the 20 largest.
        Cursor cursor = LitePal.findBySQL("select relateType, relate_createTime, sum(duration) as dur from Table_TimeSpent where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? group by relate_createTime order by dur desc limit 20",
                "1",
                "4",
                DateUtil.copyOf(selectedMonth).getTimeInMillis()+"",
                CalendarKeys.buildKey(select, new StringBuilder(), ""));
        while (cursor.moveToNext()) {
            Table_TimeSpent s = new Table_TimeSpent();
            s.setRelateType(cursor.getInt(0));
            s.setRelate_createTime(cursor.getString(1));
            s.setDuration(cursor.getLong(2));
            tableTimeSpents.add(s);
        }
        cursor.close();

        // For an empty month, a single grey slice fills the ring so the hole and the "暂无数据" centre
        // text still draw. The centre size, colour and transparent-circle alpha set here are not
        // changed back by the branch below.
        if (tableTimeSpents.isEmpty()) {
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setCenterTextSize(20f);
            pieChart.setCenterText("暂无数据");
            pieChart.setCenterTextColor(Color.parseColor("#cccccc"));
            ArrayList<PieEntry> entries = new ArrayList<>();
            // The value 1 is arbitrary; as the only entry, it takes the full circle.
            entries.add(new PieEntry(1f, ""));

            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColor(Color.parseColor("#4DCCCCCC"));
            dataSet.setHighlightEnabled(false);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new CustomPercentFormatter(pieChart));

            pieChart.setData(data);
            pieChart.highlightValues(null);
            pieChart.invalidate();
            return;
        }


        ArrayList<PieEntry> entries = new ArrayList<>();

        float totalTime = 0;
        for (int i = 0; i < tableTimeSpents.size(); i++) {
            Table_TimeSpent record = tableTimeSpents.get(i);
            // Accumulates the same duration/60 that each slice uses, so the centre total equals
            // the sum of the shown slices.
            totalTime += record.getDuration() / 60f;
            String desc = null;
            // relateType 1 is looked up as a Schedule_Parent and any other type as a Habit. A
            // missing schedule, or an empty key, gives "无关联"; a missing habit leaves the label
            // null.
            if (!TextUtils.isEmpty(record.getRelate_createTime())) {
                if (record.getRelateType() != 1) {
                    Habit habit = Habit.findByCreateTime(record.getRelate_createTime());
                    if (habit != null) {
                        desc = habit.content;
                    }
                } else {
                    Schedule_Parent parent = Schedule_Parent.findByCreateTime(record.getRelate_createTime());
                    if (parent != null) {
                        desc = parent.content;
                    } else {
                        desc = "无关联";
                    }
                }
            } else {
                desc = "无关联";
            }

            entries.add(new PieEntry((float) record.getDuration() / 60f, desc));
        }

        // Shows the total with two decimals and a "min" suffix, for example 90 and 30.5 give
        // "120.50min".
        pieChart.setCenterText(DecimalAppender.appendFormatted(new DecimalFormat("##0.00") , totalTime,new StringBuilder(),"min"));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(6f);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setValueTextColor(Color.BLACK);

        // The twelve colours are applied by index and reused from the start for slices 13 to 20.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.tomato_pie));
        colors.add(getResources().getColor(R.color.xpipe_green));
        colors.add(getResources().getColor(R.color.xpipe_blue));
        colors.add(getResources().getColor(R.color.xpipe_yellow));
        colors.add(getResources().getColor(R.color.xpipe_red));
        colors.add(getResources().getColor(R.color.xpipe_purple));
        colors.add(getResources().getColor(R.color.xpipe_l_green));
        colors.add(getResources().getColor(R.color.xpipe_l_blue));
        colors.add(getResources().getColor(R.color.xpipe_l_yellow));
        colors.add(getResources().getColor(R.color.xpipe_l_red));
        colors.add(getResources().getColor(R.color.xpipe_l_purple));
        colors.add(getResources().getColor(R.color.xpipe_l_orange));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);

        data.setValueFormatter(new CustomPercentFormatter(pieChart));


        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        pieChart.setData(data);
        pieChart.highlightValues(null);
        pieChart.animateY(1000);

        pieChart.invalidate();
    }

    /**
     * Moves the page to another month by copying targetMonth's time into selectedMonth, then
     * reloads the three charts and updates the title and navigation buttons. The summary is not
     * refreshed here.
     */
    public final void setSelectedMonth(Calendar targetMonth) {
        // Only the time is copied, so the chart windows start exactly where targetMonth points,
        // not necessarily on the 1st.
        this.selectedMonth.setTimeInMillis(targetMonth.getTimeInMillis());
        refreshLineChart();
        refreshBarChart();
        barChart.animateY(1000);
        refreshPieChart();


        Calendar now = DateUtil.getCurrentCalendar();
        // Compares by year and month only, so any time inside the current month counts as the
        // current month.
        boolean isCurrentMonth = selectedMonth.get(Calendar.YEAR) == now.get(Calendar.YEAR)&&selectedMonth.get(Calendar.MONTH)==now.get(Calendar.MONTH);
        // Title rules: "本月" for the current month, "3月" for March of this year, and the year plus
        // month, such as "2022年3月", for other years.
        if (isCurrentMonth) {
            monthTitle.setText("本月");
        } else {
            if (selectedMonth.get(Calendar.YEAR)==now.get(Calendar.YEAR)) {
                monthTitle.setText((selectedMonth.get(Calendar.MONTH)+1) + "月");
            } else {
                monthTitle.setText(selectedMonth.get(Calendar.YEAR) + "年" +
                        (selectedMonth.get(Calendar.MONTH)+1) + "月");
            }
        }

        // This button is disabled and greyed out while the current month is shown.
        prevMonthButton.setEnabled(!isCurrentMonth);
        prevMonthButton.setIconTint(isCurrentMonth ? ColorStateList.valueOf(Color.parseColor("#cccccc")):ColorStateList.valueOf(Color.BLACK));

        Calendar calendarNext = (Calendar) selectedMonth.clone();
        calendarNext.add(Calendar.MONTH,1);
        // With selectedMonth on the 1st at 00:00, calendarNext is the start of the following
        // month. For the current month that lies after now, so the button stays enabled; for any
        // earlier month it is before now, so the button is disabled.
        nextMonthButton.setEnabled(!calendarNext.before(now));
        nextMonthButton.setIconTint(nextMonthButton.isEnabled()?ColorStateList.valueOf(Color.BLACK):ColorStateList.valueOf(Color.parseColor("#cccccc")));
    }

    /**
     * Fills the four summary figures for the selected month. Unlike the charts, both window bounds
     * here come from CalendarKeys.buildKey.
     */
    public final void refreshSummary(){
        Calendar end = (Calendar) selectedMonth.clone();
        end.add(Calendar.MONTH,1);
        // Counts distinct (tomato_createTime, chrono_createTime) groups with secondaryType 1 only;
        // an empty cursor shows "0".
        Cursor cursor = LitePal.findBySQL("select count(*) from (select * from Table_TimeSpent where secondaryType = ? and ? <= beginTime and beginTime < ? group by tomato_createTime, chrono_createTime)",
                "1",
                        CalendarKeys.buildKey(selectedMonth, new StringBuilder(), ""),
                        CalendarKeys.buildKey(end,new StringBuilder(),""));
        tomatoCountText.setText(cursor.moveToFirst()?""+cursor.getInt(0):"0");
        // Sums duration as an int and divides by 60. A sum of 7200 gives 120.0 here, and the text
        // below divides again, showing 2.00.
        float totalHour = LitePal.where("(secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? ",
                "1",
                "4",
                CalendarKeys.buildKey(selectedMonth, new StringBuilder(), ""),
                CalendarKeys.buildKey(end,new StringBuilder(),""))
                .sum(Table_TimeSpent.class, "duration", int.class) / 60f;
        totalHoursText.setText(DecimalAppender.appendFormatted(new DecimalFormat("##0.00"),totalHour / 60.0f,new StringBuilder(),""));

        // Same grouping as the count above, but it also admits secondaryType 4, so this number is
        // never smaller than that one.
        cursor =  LitePal.findBySQL("select count(*) from (select * from Table_TimeSpent where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? group by tomato_createTime, chrono_createTime)",
                "1",
                "4",
                CalendarKeys.buildKey(selectedMonth, new StringBuilder(), ""),
                CalendarKeys.buildKey(end,new StringBuilder(),""));
        taskCountText.setText(cursor.moveToFirst()?""+cursor.getInt(0):"0");

        // For the current month the average divides by today's day of the month. Otherwise it
        // divides by the month's full length, for example 60 over 30 days gives 2.00.
        if (DateUtil.isSameMonth(selectedMonth, Calendar.getInstance())) {
            // The average divides the value before the second division by 60 that the total-hours
            // text applies.
            dailyAverageText.setText(DecimalAppender.appendFormatted(new DecimalFormat("##0.00"),(totalHour) / (Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),new StringBuilder(),""));
        }else {
            dailyAverageText.setText(DecimalAppender.appendFormatted(new DecimalFormat("##0.00"),totalHour / (selectedMonth.getActualMaximum(Calendar.DAY_OF_MONTH)),new StringBuilder(),""));
        }

    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * A popup with year and month pickers. Confirming applies the chosen month to the fragment and
     * also refreshes the summary.
     */
    public class Tomato_dialog_selectMonth extends CenterPopupView implements View.OnClickListener {

        public NumberPickerView yearPicker;

        public NumberPickerView monthPicker;

        public MaterialButton cancelButton;
        public MaterialButton confirmButton;

        public Calendar selectedCalendar;

        public Calendar today;
        public boolean isRecentOnly = true;

        public Tomato_dialog_selectMonth(@NonNull Context context, Calendar selected, boolean isRecentOnly) {
            super(context);
            // Cloned so that changes made through the pickers leave the caller's calendar alone
            // until confirm.
            this.selectedCalendar = (Calendar) selected.clone();
            this.today = Calendar.getInstance();
            this.isRecentOnly = isRecentOnly;

        }
        @Override
        public int getImplLayoutId() {
            return R.layout.tomato_dialog_select_month;
        }
        @Override
        public void onClick(View v) {
            if (v == cancelButton) {
                dismiss();
            } else if (v == confirmButton) {
                // setSelectedMonth does not touch the summary, so refreshSummary is called
                // explicitly before the popup closes.
                setSelectedMonth(selectedCalendar);
                refreshSummary();
                dismiss();
            }
        }
        @Override
        public void onCreate() {

            yearPicker = findViewById(R.id.tomato_year_picker);
            monthPicker = findViewById(R.id.tomato_month_picker);
            cancelButton = findViewById(R.id.tomato_button_cancel);
            confirmButton = findViewById(R.id.tomato_button_confirm);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            yearPicker.setFriction(0.045f);
            {
                NumberPickerView picker = yearPicker;
                Calendar selected = selectedCalendar;
                ArrayList<String> values = new ArrayList<>();
                // In recent-only mode, the previous year is offered only while today is in January
                // or February (MONTH 0 or 1), the only times the three-month window reaches back
                // into it.
                if (isRecentOnly) {
                    if (today.get(Calendar.MONTH) <= 1) {
                        values.add("" + (today.get(Calendar.YEAR) - 1));
                    }
                    values.add("" + today.get(Calendar.YEAR));
                } else {
                    for (int year = 2021; year <= today.get(Calendar.YEAR); year++) {
                        values.add("" + year);
                    }
                }
                picker.setDisplayedValues(values.toArray(new String[values.size()]));
                // The picker range runs from the first listed year to the current year, matching
                // the displayed strings one to one.
                picker.setMinValue(Integer.parseInt(values.get(0)));
                picker.setMaxValue(today.get(Calendar.YEAR));
                picker.setValue(selected.get(Calendar.YEAR));
            }
            yearPicker.setOnValueChangedListener(new MonthPickerValueListener(this, 0));

            {
                NumberPickerView picker = monthPicker;
                Calendar selected = selectedCalendar;
                ArrayList<String> values = new ArrayList<>();
                // Recent-only mode offers at most three months ending at the current one, split
                // across the two years when needed.
                if (isRecentOnly) {
                    if (selected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                        if (today.get(Calendar.MONTH) <= 1) {
                            for (int m = 0; m <= today.get(Calendar.MONTH); m++) {
                                values.add("" + (m + 1));
                            }
                        } else {//2月以上 显示当前月、前一月、前二月
                            // Each value is inserted at the front, so for May (MONTH 4) the list
                            // becomes "3", "4", "5".
                            values.add(0, "" + (today.get(Calendar.MONTH) + 1));
                            values.add(0, "" + (today.get(Calendar.MONTH)));
                            values.add(0, "" + (today.get(Calendar.MONTH) - 1));
                        }
                    } else {//上一年
                        // Supplies the previous-year part of the window: January gives "11", "12"
                        // and February gives "12", which with the current year's months makes
                        // three in total.
                        for (int m = 0; m < 2 - today.get(Calendar.MONTH); m++) {
                            values.add(0, "" + (12 - m));
                        }
                    }
                } else {
                    // Without the recent limit, the current year lists months 1 to the current
                    // month and any other year lists all twelve.
                    if (selected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                        for (int m = 0; m <= today.get(Calendar.MONTH); m++) {
                            values.add("" + (m + 1));
                        }
                    } else {
                        for (int m = 1; m <= 12; m++) {
                            values.add("" + m);
                        }
                    }

                }
                picker.setDisplayedValues(values.toArray(new String[values.size()]));
                // The minimum and maximum come from the first and last strings, so they span
                // exactly the listed months; the selected month is converted to 1-based to match.
                picker.setMinValue(Integer.parseInt(values.get(0)));
                picker.setMaxValue(Integer.parseInt(values.get(values.size() - 1)));
                picker.setValue(selected.get(Calendar.MONTH) + 1);
            }
            // The year and month pickers share one listener class, told apart by the int argument.
            monthPicker.setOnValueChangedListener(new MonthPickerValueListener(this, 1));
        }
    }
}
