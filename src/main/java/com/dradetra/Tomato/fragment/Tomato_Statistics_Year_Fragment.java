/*
 * Shows one calendar year of recorded focus time from Table_TimeSpent. Each query counts rows with
 * secondaryType 1 or 4 whose beginTime lies between the key built from currentCalendar and the key
 * built from a clone moved one year later. loadLineChart sums time per month, loadBarChart per
 * hour of day, loadPieChart per related item (the top 20), and loadSummary fills the count, hours
 * and daily-average texts. onCreateView configures the three charts and then runs every loader
 * once. Later year changes go through setYear, which reloads the charts, the year label and the
 * buttons but not the summary, so the year dialog calls loadSummary right after it.
 * currentCalendar is the one piece of state that all loaders and the button logic read.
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

import app.tomato.tasks.CalendarKeys;
import app.tomato.tasks.YearStatsClickListener;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.dradetra.Base.BaseFragment;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.litepal.LitePal;

public class Tomato_Statistics_Year_Fragment extends BaseFragment {

    public LineChart      lineChart;
    public BarChart       barChart;
    public TextView       lineEmptyView, barEmptyView;
    public TextView       yearTextView;
    public PieChart       pieChart;
    public TextView       countTextView, hoursTextView, pieCountTextView, dailyAverageTextView;
    public MaterialButton nextYearButton, prevYearButton;
    //始终代表当前所在年份
    public Calendar            currentCalendar;
    /**
     * Index handed to YearStatsClickListener for the previous-year button; the next-year button
     * and the year text use the literals 1 and 2, and that index is the only thing telling the
     * three listeners apart here.
     */
    public static final int                DEFAULT_INDEX = 0;

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is dereferenced right after this call, so initData must already have
        // assigned them by the time super.onCreateView returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Starts on the value DateUtil.getThisYear() returns; setYear later overwrites this same
        // object's time instead of replacing it.
        currentCalendar = DateUtil.getThisYear();

        // Same label setYear writes when the shown year equals the current one.
        yearTextView.setText("今年");

        //设置年份控制按钮监听器
        prevYearButton.setOnClickListener(new YearStatsClickListener(this, DEFAULT_INDEX));
        nextYearButton.setOnClickListener(new YearStatsClickListener(this, 1));
        yearTextView.setOnClickListener(new YearStatsClickListener(this, 2));

        //折线图
        Description desc;
        desc = lineChart.getDescription();
        desc.setEnabled(false);
        lineChart.setTouchEnabled(false);//不允许交互
        lineChart.setDrawGridBackground(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Twelve labels with granularity 1 give one label per month; the formatter turns x = 3
        // into "3月".
        xAxis.setLabelCount(12);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int)value + "月";
            }
        });
        xAxis.setDrawAxisLine(false);
        // Month entries start at x = 1, so a minimum just below 1 keeps January's point off the
        // left edge.
        xAxis.setAxisMinimum(0.9f);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setLabelCount(10);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%d小时", (int)value);
            }
        });
        // loadLineChart decides the real minimum: it fixes 0 when the year is empty and resets it
        // otherwise.
        leftAxis.resetAxisMinimum();
        leftAxis.setDrawAxisLine(false);
        leftAxis.enableGridDashedLine(10f, 5f, 0f);
        leftAxis.setGridColor(Color.GRAY);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

            Legend legend = lineChart.getLegend();
            legend.setEnabled(false);
        // Must run after the axis setup above, because it overrides the left axis label count and
        // minimum set here.
        loadLineChart();

        //柱状图
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(true);

            desc = barChart.getDescription();
            desc.setEnabled(false);
            // MPAndroidChart draws values only when the entry count is below this limit, so a
            // limit of 0 means bar values are never drawn.
            barChart.setMaxVisibleValueCount(0);
            barChart.setPinchZoom(false);
            barChart.setDrawGridBackground(false);
            barChart.setScaleEnabled(false);
            barChart.setExtraLeftOffset(6);
            barChart.setNoDataText("暂无数据");
            barChart.setNoDataTextColor(Color.parseColor("#cccccc"));


            xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            // 24 rotated labels, one per hour; the formatter pads single digits, so 5 becomes "05"
            // and 14 stays "14".
            xAxis.setLabelCount(24);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return (value < 10 ? "0" : "") + (int) value;
                }
            });
            xAxis.setLabelRotationAngle(-90);
            xAxis.setDrawAxisLine(false);
            // Bars are 0.9 wide, so the hour-0 bar spans -0.45 to 0.45; a minimum of -0.9 keeps it
            // fully inside the chart.
            xAxis.setAxisMinimum(-0.9f);

            leftAxis = barChart.getAxisLeft();
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setLabelCount(6);
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.format("%d小时", (int)value);
                }
            });
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawAxisLine(false);
            leftAxis.enableGridDashedLine(10f, 5f, 0f);
            leftAxis.setGridColor(Color.GRAY);

            rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);


            Legend l = barChart.getLegend();
            l.setEnabled(false);


        // Runs after the axis setup so its label count, derived from the data, replaces the fixed
        // 6 above; the entry animation is started here and in setYear rather than inside
        // loadBarChart.
        loadBarChart();
        //进入时才执行的动画
            barChart.animateY(1000);


        //饼图
            pieChart.setUsePercentValues(false);
            desc = pieChart.getDescription();
            desc.setEnabled(false);

            pieChart.setExtraOffsets(20f, 15f, 20f, 15f);

            pieChart.setDragDecelerationFrictionCoef(0.95f);

        // Placeholder only; loadPieChart sets either the total minutes or the no-data text.
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(26f);
        ((PieChartRenderer)pieChart.getRenderer()).getPaintCenterText().setFakeBoldText(true);//设置中心字体加粗

            pieChart.setDrawCenterText(true);//绘制中心文字

            pieChart.setDrawHoleEnabled(true);//绘制中间镂空区域
            pieChart.setHoleColor(Color.WHITE);//图表中间区域颜色

            pieChart.setHoleRadius(75);//设置中间镂空小圆的半径
            pieChart.setTransparentCircleColor(Color.WHITE);//设置半透明圆的颜色
            pieChart.setTransparentCircleAlpha(110);//设置半透明圆的透明度

            pieChart.setTransparentCircleRadius(78);//设置半透明圆的半径

            pieChart.setRotationAngle(0);

            pieChart.setRotationEnabled(true);//可以手动旋转
            // Taps do not highlight slices, so tapping never changes what the pie shows.
            pieChart.setHighlightPerTapEnabled(false);//禁用高亮点击颜色

            l = pieChart.getLegend();
            l.setEnabled(false);
        pieChart.setEntryLabelColor(Color.GRAY);
        //设置无数据代替字符
        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //设置无数据提示字体大小
        pieChart.getPaint(7).setTextSize(Utils.dp2px(requireContext(), 26));

        // The summary and buttons come last because both read the same currentCalendar the charts
        // were just loaded from.
        loadPieChart();
        loadSummary();
        updateYearButtons();
        return rootView;
    }

    /**
     * Looks up every view this fragment uses from the inflated layout; the IDs must exist in the
     * layout returned by getLayoutId, or the later calls on these fields fail.
     */
    @Override
    public void initData () {
        //上一年
        prevYearButton = findView(R.id.tomato_fragment_statistics_year_prevYear);
        //下一年
        nextYearButton = findView(R.id.tomato_fragment_statistics_year_nextYear);
        //年份
        yearTextView = findView(R.id.tomato_fragment_statistics_year_year);
        //番茄数量
        countTextView = findView(R.id.tomato_fragment_statistics_year_statsCount);
        //专注时间
        hoursTextView = findView(R.id.tomato_fragment_statistics_year_statsHours);
        //时间分布的番茄数量
        pieCountTextView = findView(R.id.tomato_fragment_statistics_year_pieCount);
        //每日平均专注时间
        dailyAverageTextView = findView(R.id.tomato_fragment_statistics_dailyAverage);
        //柱状图没有数据
        barEmptyView = findView(R.id.tomato_fragment_statistics_year_barEmpty);
        //折线图没有数据
        lineEmptyView = findView(R.id.tomato_fragment_statistics_year_LineEmpty);
        //折线图
        lineChart = findView(R.id.tomato_fragment_statistics_year_line);
        //柱状图
        barChart = findView(R.id.tomato_fragment_statistics_year_bar);
        //饼图
        pieChart = findView(R.id.tomato_fragment_statistics_year_pie);
    }

    @Override
    public int getLayoutId () {
        return R.layout.tomato_fragment_statistics_year;
    }

    /**
     * Builds 24 bars, one per hour of the day, each the summed duration of sessions that started
     * in that hour, shown in hours.
     */
    public final void loadBarChart() {
        // Cloned so that adding a year for the upper bound leaves currentCalendar unchanged for
        // the lower bound.
        Calendar nextYear = (Calendar) currentCalendar.clone();
        nextYear.add(Calendar.YEAR, 1);

        ArrayList<Table_TimeSpent> timeSpentHour = new ArrayList<>();
        // One row per beginHour with its summed duration; the lower key is inclusive and the upper
        // key is exclusive, so a row starting exactly at the next year's key is left out.
        Cursor cursor = LitePal.findBySQL(
                "select beginHour, sum(duration) " +
                        "from Table_TimeSpent " +
                        "where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and "
                        + "beginTime < ? " +
                        "group by beginHour ",
                "1", "4",
                CalendarKeys.buildKey((currentCalendar), new StringBuilder(), ""), CalendarKeys.buildKey(nextYear, new StringBuilder(), ""));

        //把分组查询的结果转换成java对象
        while (cursor.moveToNext()){
            Table_TimeSpent pair = new Table_TimeSpent();

            pair.setBeginHour(cursor.getInt(0));
            pair.setDuration(cursor.getLong(1));

            timeSpentHour.add(pair);
        }

        // The rows have already been copied into timeSpentHour, so the cursor is not needed past
        // this point.
        cursor.close();

        // With no rows the bars still draw as 24 zeros, so only the empty view and hidden axis
        // labels show that the year has no data.
        barEmptyView.setVisibility(timeSpentHour.isEmpty() ? View.VISIBLE : View.GONE);
        barChart.getAxisLeft().setDrawLabels(!timeSpentHour.isEmpty());

        ArrayList<BarEntry> entries = new ArrayList<>();
        //用于初始化图表行数据
        /**
         * 复原逻辑：
         * 假设enterHours里只有{0, 1, 2, 3, 6}（按照index小到大遍历）
         * 那么entries存储时是{0, 1, 2, 3}
         * 会进行如下逻辑：
         * 1、比较entries的大小和enterHours减一
         * 2++、比较当前index和Enter_hour,如果tmp小于entries.size(),向entries添加(tmp,0)=
         * 3、再将当前执行计算的entry添加到特定的index
         * 最终转换到 {0, 1, 2, 3, 6}
         */
        int tmp = 0;
        // Works in any row order: rows only grow entries up to their hour and add to that slot.
        // For example, hours {0, 1, 2, 3, 6} give indices 0 to 6, with 4 and 5 left at zero.
        for (int i = 0; i < timeSpentHour.size(); ++i) {
            Table_TimeSpent pair = timeSpentHour.get(i);
            int enterHour = pair.getBeginHour();

            // tmp grows in step with entries.size(), so the entry at index k always has x = k, and
            // get(enterHour) below finds that hour's bar.
            while (enterHour >= entries.size()) {
                entries.add(new BarEntry(tmp, 0));
                ++tmp;
            }
            //第二个参数用于统计柱条里的数值
            BarEntry entry = entries.get(enterHour);
            // Divides by 60 once here and once more in the loop below, so a summed duration of
            // 5400 becomes 90 and then 1.5 on the axis labelled in hours.
            entries.set(enterHour, new BarEntry(entry.getX(), entry.getY() + pair.getDuration() / 60f));
        }

        //下面开始补齐0的数据
        for (int i = entries.size(); i < 24; ++i) {
            // Adds zero bars after the last hour with data, so hours 0 to 23 always produce
            // exactly 24 bars.
            entries.add(new BarEntry(i, 0));
        }

        //分钟换算成小时，并按最大值设置纵轴标签数
        int max = 0;
        // Does the second division by 60 in place on each entry; max keeps the largest whole
        // value, truncated, so 1.9 counts as 1.
        for (int i = 0; i < entries.size(); ++i) {
            BarEntry entry = entries.get(i);
            entry.setY(entry.getY()/60);
            max = Math.max(max, (int) entry.getY());
            // Because max only grows, the label count left after the loop comes from the largest
            // bar: a maximum of 3 gives 3 labels, anything from 6 up gives 6.
            barChart.getAxisLeft().setLabelCount(max < 6 ? max : 6);
        }

        BarDataSet set = new BarDataSet(entries, "");
        set.setDrawValues(false);
        set.setColor(getResources().getColor(R.color.tomato_durationBarChart_barColor));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        // Matches the -0.9 x-axis minimum set in onCreateView so the first bar is not clipped.
        data.setBarWidth(0.9f);

        barChart.setData(data);
    }
    //加载每月专注时长折线图
    public final void loadLineChart() {

        Calendar nextYear = (Calendar) currentCalendar.clone();
        nextYear.add(Calendar.YEAR, 1);

        ArrayList<Table_TimeSpent> summary = new ArrayList<>();
        // Groups by the tomato and chrono creation times together, so each row is one session with
        // its summed duration and the beginTime of one of its rows.
        Cursor cursor = LitePal.findBySQL(
                "select beginTime, sum(duration) " +
                        "from Table_TimeSpent " +
                        "where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and "
                        + "beginTime < ? " +
                        "group by tomato_createTime, chrono_createTime",
                "1", "4",
                CalendarKeys.buildKey((currentCalendar), new StringBuilder(), ""), CalendarKeys.buildKey(nextYear, new StringBuilder(), ""));
        //把分组查询的结果转换成java对象
        while (cursor.moveToNext()){
            Table_TimeSpent pair = new Table_TimeSpent();

            long ms = cursor.getLong(0);
            // A beginTime of Long.MAX_VALUE is read as no time and stored as null.
            pair.setBeginTime(ms == Long.MAX_VALUE ? null : new Date(ms));
            pair.setDuration(cursor.getLong(1));

            summary.add(pair);
        }

        cursor.close();

        lineEmptyView.setVisibility(summary.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty year gets a fixed zero minimum so the hidden axis and the fill start at 0;
        // otherwise the chart fits the minimum to the data.
        if (summary.isEmpty()) {
            lineChart.getAxisLeft().setAxisMinimum(0f);
        } else {
            lineChart.getAxisLeft().resetAxisMinimum();
        }
        lineChart.getAxisLeft().setDrawLabels(!summary.isEmpty());


        ArrayList<Entry> entries = new ArrayList<>();
        //用于初始化图表行数据
        /**
         * 复原逻辑：
         * 假设enterHours里只有{0, 1, 2, 3, 6}（按照index小到大遍历）
         * 那么entries存储时是{0, 1, 2, 3}
         * 会进行如下逻辑：
         * 1、比较entries的大小和enterHours减一
         * 2++、比较当前index和Enter_hour,如果tmp小于entries.size(),向entries添加(tmp,0)=
         * 3、再将当前执行计算的entry添加到特定的index
         * 最终转换到 {0, 1, 2, 3, 6}
         */
        int tmp = 1;
        for (int i = 0; i < summary.size(); ++i) {
            Table_TimeSpent pair = summary.get(i);
            // Date.getMonth() is zero-based, so January is index 0; tmp starts at 1, so index m
            // holds x = m + 1, which the axis formats as "(m+1)月".
            int month = pair.getBeginTime().getMonth();
            while (month >= entries.size()) {
                entries.add(new BarEntry(tmp, 0));
                ++tmp;
            }
            //第二个参数用于统计柱条里的数值
            Entry entry = entries.get(month);
            // Adds this session's duration/60 to its month; the loop below divides by 60 again, so
            // each point is duration/3600 per month.
            entries.set(month, new BarEntry(entry.getX(), entry.getY() + pair.getDuration() / 60f));
        }

        //下面开始补齐0的数据
        if (currentCalendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR))
            for (int i = entries.size(); i < 12; ++i) {
                // Only past years are padded to all 12 months, so for the current year the line
                // ends at the last month that has data.
                entries.add(new BarEntry(i + 1, 0));
            }

        //分钟换算成小时，并按最大值设置纵轴标签数
        int max = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry each = entries.get(i);
            each.setY(each.getY() / 60);
            max = Math.max(max, (int) each.getY());
            // As in loadBarChart, the final label count follows the largest month truncated to an
            // integer, capped at 10.
            lineChart.getAxisLeft().setLabelCount(max < 10 ? max : 10);
        }

        LineDataSet set = new LineDataSet(entries, "");
        // Cubic Bézier smoothing with a low intensity of 0.1 bends the line only slightly between
        // monthly points.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setCubicIntensity(0.1f);
        set.setDrawCircles(true);
        set.setDrawCircleHole(false);
        set.setCircleColor(getResources().getColor(R.color.tomato_durationLineChart_lineColor));
        //设置line的粗细
        set.setLineWidth(1.8f);
        set.setColor(getResources().getColor(R.color.tomato_durationLineChart_lineColor));
        set.setDrawFilled(true);
        set.setFillDrawable(getResources().getDrawable(R.drawable.tomato_fade_line));
        // The fill runs down to the current left axis minimum, which is 0 for an empty year or the
        // fitted minimum otherwise.
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return (float) lineChart.getAxisLeft().getAxisMinimum();
            }
        });

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set);

        LineData data = new LineData(dataSets);
        data.setValueTextSize(9f);
        data.setHighlightEnabled(false);

        lineChart.setData(data);
        //进入时计算过度动画
        lineChart.animateY(800);
        // Redraws now so the new data and axis settings take effect immediately.
        lineChart.invalidate();
    }

    public final void loadPieChart() {
        Calendar nextYear = (Calendar) currentCalendar.clone();
        nextYear.add(Calendar.YEAR, 1);

        ArrayList<Table_TimeSpent> relateSummary = new ArrayList<>();
        // Sums time per related item, keyed by relate_createTime, and keeps only the 20 largest;
        // relateType picks how the key is resolved below.
        Cursor cursor = LitePal.findBySQL(
                "select relateType, relate_createTime, sum(duration) as dur " +
                        "from Table_TimeSpent " +
                        "where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and "
                        + "beginTime < ? " +
                        "group by relate_createTime " +
                        "order by dur desc limit 20",
                "1", "4",
                CalendarKeys.buildKey((currentCalendar), new StringBuilder(), ""), CalendarKeys.buildKey(nextYear, new StringBuilder(), ""));
        //把分组查询的结果转换成java对象
        while (cursor.moveToNext()){
            Table_TimeSpent pair = new Table_TimeSpent();

            pair.setRelateType(cursor.getInt(0));
            pair.setRelate_createTime(cursor.getString(1));
            pair.setDuration(cursor.getLong(2));

            relateSummary.add(pair);
        }

        cursor.close();

        // An empty year still draws a full grey ring from one dummy entry, with "暂无数据" in the
        // centre instead of the library's no-data text.
        if (relateSummary.isEmpty()) {
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setTransparentCircleAlpha(0);

            pieChart.setCenterTextSize(20f);
            pieChart.setCenterText("暂无数据");
            pieChart.setCenterTextColor(Color.parseColor("#cccccc"));

            ArrayList<PieEntry> entries = new ArrayList<>();
            // A single entry of value 1 fills the whole circle; its value has no meaning.
            entries.add(new PieEntry(1, ""));
            PieDataSet set = new PieDataSet(entries, "");
            set.setColor(Color.parseColor("#4DCCCCCC"));
            set.setHighlightEnabled(false);


            PieData data = new PieData(set);
            data.setValueFormatter(new CustomPercentFormatter(pieChart));

            pieChart.setData(data);
            pieChart.highlightValues(null);
            pieChart.invalidate();
            return;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();

        float total = 0f;
        // total adds the same duration/60 values as the slices, so the centre shows the sum of the
        // shown slices, at most 20 items, not the whole year.
        for (int i = 0; i < relateSummary.size(); ++i) {
            Table_TimeSpent pair = relateSummary.get(i);
            total += pair.getDuration()/60f;
            String relate = null;
            // Rows with no related key are labelled "无关联"; type 1 keys are looked up as
            // Schedule_Parent and fall back to "无关联" when not found, while any other type is
            // looked up as a Habit.
            if (!TextUtils.isEmpty(pair.getRelate_createTime())) {
                if (pair.getRelateType() != 1) {
                    Habit habit = Habit.findByCreateTime(pair.getRelate_createTime());
                    if (habit != null) relate = habit.content;
                } else {
                    Schedule_Parent parent = Schedule_Parent.findByCreateTime(pair.getRelate_createTime());
                    if (parent != null) relate = parent.content;
                    else relate = "无关联";
                }
            } else {
                relate = "无关联";
            }
            // Slices are in duration/60 units, the same unit the centre text and the formatter
            // label as "min".
            entries.add(new PieEntry(pair.getDuration() / 60f, relate));
        }

        // Formats with one decimal, for example a total of 75 becomes "75.0min".
        pieChart.setCenterText(new StringBuilder().append(new DecimalFormat("##0.0").format(total)).append("min").toString());

        PieDataSet set = new PieDataSet(entries, "");
        set.setDrawValues(false);

        //饼状图点的高亮效果
        set.setSliceSpace(2f);
        set.setSelectionShift(6f);

        // Both entry labels and values are placed outside their slices, which the extra offsets
        // set in onCreateView leave room for.
        set.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //设置数字颜色
        set.setValueTextColor(Color.BLACK);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.pie_color1));
        colors.add(getResources().getColor(R.color.pie_color2));
        colors.add(getResources().getColor(R.color.pie_color3));
        colors.add(getResources().getColor(R.color.pie_color4));
        colors.add(getResources().getColor(R.color.pie_color5));
        colors.add(getResources().getColor(R.color.pie_color6));
        colors.add(getResources().getColor(R.color.pie_color7));
        colors.add(getResources().getColor(R.color.pie_color8));
        colors.add(getResources().getColor(R.color.pie_color9));
        colors.add(getResources().getColor(R.color.pie_color10));
        colors.add(getResources().getColor(R.color.pie_color11));
        colors.add(getResources().getColor(R.color.pie_color12));
        // Twelve colours for up to 20 slices; MPAndroidChart takes colours by index modulo the
        // list size, so slice 13 reuses the first colour.
        set.setColors(colors);
        PieData data = new PieData(set);
        data.setValueFormatter(new CustomPercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // Clears any highlight left from the previous year's data before animating the new one.
        pieChart.highlightValues(null);

        //进入时计算过度动画
        pieChart.animateY(1000);
        pieChart.invalidate();
    }

    //改变数据
    public final void setYear(Calendar year){
        // Copies the time into the existing currentCalendar rather than keeping the caller's
        // object, so later changes to the passed Calendar (such as the dialog's selectedCalendar)
        // do not leak in.
        currentCalendar.setTimeInMillis(year.getTimeInMillis());

        // Reloads the three charts only; loadSummary is not called here, so callers must refresh
        // the summary texts themselves.
        loadLineChart();
        loadBarChart();
        // loadLineChart and loadPieChart animate themselves, but loadBarChart does not, so its
        // animation is started here.
        barChart.animateY(1000);
        loadPieChart();
        Calendar currentYear = DateUtil.getThisYear();
        // Only the year field is compared, so any time within the current year shows "今年" and
        // other years show, for example, "2022年".
        if(currentCalendar.get(Calendar.YEAR) == currentYear.get(Calendar.YEAR)){
            yearTextView.setText("今年");
        }else {
            yearTextView.setText(currentCalendar.get(Calendar.YEAR) + "年");
        }

        updateYearButtons();
    }

    //弹出年份选择框
    public class Tomato_dialog_selectYear extends CenterPopupView implements View.OnClickListener {
        /**
         * Year picker popup shown over the fragment; its picker edits only selectedCalendar until
         * confirm applies it through setYear.
         */
        public NumberPickerView yearPicker;
        public MaterialButton cancelButton, confirmButton;
        public Calendar        selectedCalendar;
        public Calendar        now;
        public boolean recentOnly = true;
        /**
         * The currentCalendar parameter shadows the fragment field; it is cloned so that scrolling
         * the picker never changes the fragment's year before confirm.
         */
        public Tomato_dialog_selectYear(@NonNull Context context, Calendar currentCalendar, boolean recentOnly) {
            super(context);
            this.selectedCalendar = (Calendar) currentCalendar.clone();
            this.now = Calendar.getInstance();
            this.recentOnly = recentOnly;
        }

        @Override
        public void onClick(View v) {
            // Cancel closes without touching the fragment, so the cloned selection is simply
            // dropped.
            if(v == cancelButton){
                dismiss();
            }else if(v == confirmButton){
                // setYear leaves the summary texts alone, so loadSummary must follow it for the
                // counts and hours to match the chosen year.
                setYear(selectedCalendar);

                loadSummary();
                dismiss();
            }
        }

        @Override
        public void onCreate() {
            // Looks up the popup's views from the layout returned by getImplLayoutId and wires
            // both buttons to onClick.
            yearPicker = findViewById(R.id.tomato_dialog_selectYear_yearPicker);
            cancelButton = findViewById(R.id.tomato_dialog_selectYear_cancel);
            confirmButton = findViewById(R.id.tomato_dialog_selectYear_confirm);

            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            yearPicker.setFriction(0.045f);

            // This local currentCalendar is the dialog's own copy, not the fragment field.
            Calendar currentCalendar = selectedCalendar;
            NumberPickerView npv = yearPicker;
            ArrayList<String> displayedValues = new ArrayList<>();
            if (recentOnly) {
                // The list never starts before 2021, the same floor at which updateYearButtons
                // disables the back button.
                if (now.get(Calendar.YEAR) - 1 >= 2021) {
                    displayedValues.add(new StringBuilder().append("").append(now.get(Calendar.YEAR) - 1).toString());
                }
                // With recentOnly set, at most two years are offered; for example, if now is 2024
                // the list is "2023", "2024".
                displayedValues.add(new StringBuilder().append("").append(now.get(Calendar.YEAR)).toString());
            } else {
                // Otherwise every year from 2021 through the current year is listed in ascending
                // order.
                for (int year = 2021; year <= now.get(Calendar.YEAR); ++year) {
                    displayedValues.add(new StringBuilder().append("").append(year).toString());
                }
            }
            // The displayed list is consecutive years, so its size always equals max minus min
            // plus one, which the min and max set below rely on.
            npv.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
            // The minimum is the first listed year and the maximum is the current year, so the
            // picker values are the years themselves.
            npv.setMinValue(Integer.parseInt(displayedValues.get(0)));
            npv.setMaxValue(now.get(Calendar.YEAR));
            // Starts on the year already shown by the fragment.
            npv.setValue(currentCalendar.get(Calendar.YEAR));
            //设置回调
            yearPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener(){

                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Reads the displayed text rather than newVal and writes its year into
                    // selectedCalendar, leaving the other fields of the clone unchanged.
                    String text = picker.getContentByCurrValue();
                    selectedCalendar.set(Calendar.YEAR, Integer.parseInt(text));
                }
            });
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.tomato_dialog_select_year;
        }
    }

    public class CustomPercentFormatter extends ValueFormatter {
        /**
         * Grouped with one decimal, for example 1234.56 becomes "1,234.6".
         */
        public DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.0");
        public PieChart      pieChart;

        public CustomPercentFormatter (PieChart pieChart) {
            this.pieChart = pieChart;
        }

        /**
         * Used for percentages: appends " %", so 12.34 becomes "12.3 %".
         */
        @Override
        public String getFormattedValue(float value) {
            return new StringBuilder().append(decimalFormat.format((value))).append(" %").toString(); // 保留一位小数
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            // The pie here has percent values turned off, so labels take the else branch,
            // truncated to whole minutes: 12.8 becomes "12min".
            if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            } else {
                return String.format("%dmin", (int) value);
            }
        }
    }

    /**
     * Fills the four summary texts for the year in currentCalendar; it reads the same year range
     * as the charts but is called separately from setYear.
     */
    public final void loadSummary(){

        Calendar nextYear = (Calendar) currentCalendar.clone();
        nextYear.add(Calendar.YEAR, 1);

        Cursor cursor = null;
        //番茄数量
        cursor = LitePal.findBySQL(
                "select count(*) from (select * from Table_TimeSpent " +

                        "where secondaryType = ? and ? <= beginTime and "
                        + "beginTime < ? " +
                        "group by tomato_createTime, chrono_createTime)",
                "1",
                CalendarKeys.buildKey((currentCalendar),  new StringBuilder(), ""), CalendarKeys.buildKey(nextYear, new StringBuilder(), ""));
        // Counts distinct sessions, grouped by the tomato and chrono creation times, of
        // secondaryType 1 only; an empty result shows "0".
        String countStr = (cursor.moveToFirst() ? ("" + cursor.getInt(0)) : "0");
        countTextView.setText(countStr);

        //专注时间
        Integer hours = LitePal.where(
                "(secondaryType = ? or secondaryType = ?) and ? <= beginTime and "
                        + "beginTime < ? ",
                "1", "4",
                CalendarKeys.buildKey((currentCalendar),  new StringBuilder(), ""), CalendarKeys.buildKey(nextYear, new StringBuilder(), ""))
                .sum(Table_TimeSpent.class, "duration", int.class);

        // hoursStr holds the summed duration divided by 60 once, and is reused both for the hours
        // text and for the daily average.
        float hoursStr = ((float) hours) / 60.0f;

        // Divides by 60 again, so a summed duration of 9000 becomes 150 and then shows "2.50".
        hoursTextView.setText(new DecimalFormat("##0.00").format(1.0f * hoursStr / 60.0f));

        //时间分布的番茄数量
        cursor = LitePal.findBySQL(
                "select count(*) from (select * from Table_TimeSpent " +

                        "where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and "
                        + "beginTime < ? " +
                        "group by tomato_createTime, chrono_createTime)",
                "1", "4",
                CalendarKeys.buildKey((currentCalendar),  new StringBuilder(), ""), CalendarKeys.buildKey(nextYear, new StringBuilder(), ""));
        // Same session count as above, but including secondaryType 4 as well as 1.
        if (cursor.moveToFirst()) pieCountTextView.setText(new StringBuilder().append("").append(cursor.getInt(0)).toString());
        else pieCountTextView.setText("0");

        //每日平均专注时间
        if(currentCalendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR))
            dailyAverageTextView.setText(new DecimalFormat("##0.00").format(hoursStr / currentCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)));
        else{
            // A past year divides by its number of days (365 or 366), while the current year
            // divides by the days elapsed so far; for example, 150 over day 30 shows "5.00".
            dailyAverageTextView.setText(new DecimalFormat("##0.00").format(hoursStr / Calendar.getInstance().get(Calendar.DAY_OF_YEAR)));
        }
    }

    /**
     * Enables or disables the two year buttons for the year in currentCalendar, tinting enabled
     * icons black and disabled ones grey.
     */
    public final void updateYearButtons(){
        Calendar currentYear = DateUtil.getThisYear();
        // Moving forward is blocked once the current year is shown, so no future year can be
        // reached.
        nextYearButton.setEnabled(!(currentCalendar.get(Calendar.YEAR) == currentYear.get(Calendar.YEAR)));
        nextYearButton.setIconTint(nextYearButton.isEnabled() ? ColorStateList.valueOf(Color.BLACK) : ColorStateList.valueOf(Color.parseColor("#cccccc")));

        // The back button is disabled at 2021, so every year from the current one back to 2021 is
        // reachable.
        prevYearButton.setEnabled(currentCalendar.get(Calendar.YEAR) != 2021);
        prevYearButton.setIconTint(prevYearButton.isEnabled() ? ColorStateList.valueOf(Color.BLACK) : ColorStateList.valueOf(Color.parseColor("#cccccc")));
    }
}
