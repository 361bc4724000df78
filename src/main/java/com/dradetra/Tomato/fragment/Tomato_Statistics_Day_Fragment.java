/*
 * Shows one day of timing statistics from Table_TimeSpent rows whose secondaryType is 1 or 4 and
 * whose beginTime falls inside the selected day. The bar chart shows minutes per hour of that day,
 * and the pie chart shows minutes per related habit or schedule. onCreateView sets selectedDate to
 * the start of today and calls initWidgets, which styles both charts and loads them. Taps on the
 * three date controls go through StatisticsDayClickListener. setSelectedDate moves selectedDate,
 * reloads both charts, and refreshes the date label and button states. selectedDate is the shared
 * state that both load methods read.
 */
package com.dradetra.Tomato.fragment;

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

import com.dradetra.Base.BaseFragment;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.google.android.material.button.MaterialButton;

import app.home.ui.UiTaskRunner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

import app.tomato.tasks.StatisticsDayClickListener;

public class Tomato_Statistics_Day_Fragment extends BaseFragment {
    /**
     * Starting index of the row loop in loadBarChartData.
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * 控件
     */
    public MaterialButton forwardButton;
    /**
     * All widget fields are null until initData assigns them, and initWidgets and both load
     * methods dereference them without checks.
     */
    public MaterialButton backButton;
    public TextView dateText;
    public TextView summaryText;
    public TextView totalDurationText;
    public TextView emptyView;
    public BarChart barChart;
    public PieChart pieChart;

    /**
     * 一些值
     */
    public Calendar selectedDate;

    /**
     * The widget fields must already be assigned by initData before dateText is used below, or
     * this throws NullPointerException.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // 获取选中日期
        selectedDate = DateUtil.getTodayStart();

        // 默认
        dateText.setText("今天");

        // 初始化一些控件
        initWidgets();

        // Runs UiTaskRunner with this fragment on a new plain thread, not on the UI thread;
        // setSelectedDate starts another one after each date change.
        new Thread(new UiTaskRunner(this)).start();

        return rootView;
    }

    /**
     * Each cast assumes the layout declares that id with that view type; a mismatch throws
     * ClassCastException here.
     */
    @Override
    public void initData() {
        forwardButton = (MaterialButton) findView(R.id.tomato_statistics_forward_btn);
        backButton = (MaterialButton) findView(R.id.tomato_statistics_back_btn);
        dateText = (TextView) findView(R.id.tomato_statistics_day_date);
        summaryText = (TextView) findView(R.id.tomato_tomato_summary);
        totalDurationText = (TextView) findView(R.id.tomato_total_duration);
        emptyView = (TextView) findView(R.id.tv_empty);
        barChart = (BarChart) findView(R.id.tomato_statistics_day_bar_chart);
        pieChart = (PieChart) findView(R.id.tomato_statistics_day_pie_chart);
    }

    private void initWidgets() {
        // 前进
        forwardButton.setOnClickListener(new StatisticsDayClickListener(this, 0));
        // Each control gets its own listener instance, told apart only by the integer passed in
        // (0, 1 or 2).
        backButton.setOnClickListener(new StatisticsDayClickListener(this, 1));
        dateText.setOnClickListener(new StatisticsDayClickListener(this, 2));

        // 基本设置
        barChart.setDrawBarShadow(false); // 是否绘制每条柱形的阴影，背景
        barChart.setDrawValueAboveBar(true); // 是否在柱形图的顶部绘制数值
        barChart.getDescription().setEnabled(false); // 不显示描述
        // With a limit of 0 no entry count is below it, so the chart never draws value labels on
        // the bars.
        barChart.setMaxVisibleValueCount(0); // 设置原点数据允许显示到数值标签上数据的最大个数
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setExtraLeftOffset(6f);
        barChart.setNoDataText("暂无数据");
        barChart.setNoDataTextColor(Color.parseColor("#cccccc"));

        // 设置x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴的数据显示在下方，默认是顶部显示
        xAxis.setDrawGridLines(false); // 不绘制网格线
        xAxis.setGranularity(1f); // x轴两个值之间的间隔
        // Requests one label per hour, matching the 24 entries that loadBarChartData always
        // produces.
        xAxis.setLabelCount(24); // 横向24个数据
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Pads single digits to two, so 7 becomes "07" and 15 stays "15".
                return (value < 10 ? "0" : "") + (int) value; // 小于10加一个零，大于10直接显示
            }

        });
        xAxis.setLabelRotationAngle(-90f); // 竖着显示
        xAxis.setDrawAxisLine(false);
        // Starts the axis slightly below 0 so the first bar is not clipped: with width 0.9 it
        // spans -0.45 to 0.45.
        xAxis.setAxisMinimum(-0.9f); // 最小值

        // 设置y轴
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setLabelCount(6); // 设置y轴的标签数量
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Drops the fraction, so a tick at 30.7 reads "30分钟".
                return String.format("%d分钟", (int) value);
            }
        });
        leftAxis.setAxisMinimum(0f); // 最小值
        leftAxis.setDrawAxisLine(false); // 不绘制网格线
        leftAxis.enableGridDashedLine(10f, 5f, 0f); // 虚线
        leftAxis.setGridColor(Color.GRAY);
        // The y range is fixed at 0 to 63 whatever the data, so the six labels are spread over
        // that span.
        leftAxis.setAxisMaximum(63f);

        // 右侧不显示
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        // 隐藏图例
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        // 设置数据
        loadBarChartData();

        // 动画
        barChart.animateY(1000);

        // 基本设置
        pieChart.setUsePercentValues(false); // 不使用百分比
        pieChart.getDescription().setEnabled(false); // 不显示描述
        pieChart.setExtraOffsets(20, 15, 20, 15); // 外边距
        pieChart.setDragDecelerationFrictionCoef(0.95f); // 拖拽阻力
        pieChart.setCenterText(""); // 中心文字
        pieChart.setCenterTextSize(26f); // 中心文字大小
        ((PieChartRenderer) pieChart.getRenderer()).getPaintCenterText().setFakeBoldText(true); // 让文字加粗
        pieChart.setDrawCenterText(true); // 绘制中心文字
        pieChart.setDrawHoleEnabled(true); // 绘制孔
        pieChart.setHoleColor(Color.WHITE); // 孔颜色
        pieChart.setHoleRadius(75f); // 孔大小
        pieChart.setTransparentCircleColor(Color.WHITE); // 环颜色
        pieChart.setTransparentCircleAlpha(110); // 环透明度
        pieChart.setTransparentCircleRadius(78f); // 环大小
        pieChart.setRotationAngle(0f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(false);
        Legend pie_legend = pieChart.getLegend(); // 取消图例
        pie_legend.setEnabled(false);
        pieChart.setEntryLabelColor(Color.GRAY); // 标签字体颜色
        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // 设置无数据提示文字的尺寸
        pieChart.getPaint(7).setTextSize(Utils.dp2px(requireContext(), 26f));

        // 加载数据
        loadPieChartData();
    }

    /** 柱状图的数据加载 */
    public final void loadBarChartData() {
        // Together with the next line, this builds the half-open window from the start of the
        // selected day to the start of the next day, matched below as start <= beginTime < end.
        Calendar endCalendar = DateUtil.dayStart(selectedDate);
        endCalendar.add(Calendar.DATE, 1);

        // 获取这一天内的计时记录
        String sql = "select beginHour, sum(duration) from Table_TimeSpent " +
                "where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? " +
                "group by beginHour, tomato_createTime, chrono_createTime";
        // The two secondaryType values and both millisecond bounds are passed as strings. Because
        // the query groups by hour and by two creation-time columns, several rows can share one
        // beginHour, and the loop below sums them.
        Cursor cursor = LitePal.findBySQL(sql, "1", "4", "" + DateUtil.dayStart(selectedDate).getTimeInMillis(), (endCalendar.getTimeInMillis() + ""));

        // 提取记录
        List<Table_TimeSpent> timeSpentList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Table_TimeSpent temp = new Table_TimeSpent();
            temp.setBeginHour(cursor.getInt(0));
            temp.setDuration(cursor.getLong(1));
            timeSpentList.add(temp);
        }
        // Closed right after reading, before any chart work, so a later exception cannot leave the
        // cursor open.
        cursor.close();

        // 没有数据时显示提示
        emptyView.setVisibility(timeSpentList.isEmpty() ? View.VISIBLE : View.GONE);

        // 有数据：数据归整，x是数组索引，y是分钟数
        List<BarEntry> yVals = new ArrayList<>(); // y0, y1, y2...
        // The x position is the hour, and j keeps each padding entry's x equal to its list index.
        // Example: rows (hour 3, 1800 s) and (hour 3, 600 s) first add zero entries at x = 0 to 3.
        // Entry 3 then becomes 30 and then 40 minutes.
        for (int i = INITIAL_INDEX, j = 0; i < timeSpentList.size(); i++) {
            Table_TimeSpent temp = timeSpentList.get(i);
            int index = temp.getBeginHour(); // 获取名副其实的小时
            while (index >= yVals.size()) {
                yVals.add(new BarEntry(j++, 0f)); // 避免之前没有这个小时的数据，导致丢失。这里是增加纯属为了底部x轴正常的占位数据
            }
            BarEntry barEntry = yVals.get(index); // 原 y 收纳
            float oldX = barEntry.getX();
            float oldY = barEntry.getY();
            // Treats duration as seconds, so dividing by 60 gives minutes.
            float newY = oldY + temp.getDuration() / 60f;
            // BarEntry is replaced rather than edited so that x stays the same and only y changes.
            yVals.set(index, new BarEntry(oldX, newY)); // 修改原来的值
        }
        
        // 确保所有24小时都有数据点
        int targetHourCount = 24;
        // Pads the tail with zero bars up to hour 23, so a day with data only before noon, or no
        // data at all, still shows 24 slots.
        for (int i = yVals.size(); i < targetHourCount; i++) {
            yVals.add(new BarEntry(i, 0f)); // 为缺失的小时填充0值
        }

        // 每一个bar
        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setDrawValues(false); // 不显示高度
        set1.setColor(getResources().getColor(R.color.chart_bar_color));

        // 数据集合
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setDrawValues(false); // 不显示这个值
        data.setValueTextSize(10f);
        // The width is in x-axis units, which leaves a gap of 0.1 between neighbouring hourly
        // bars.
        data.setBarWidth(0.9f);
        barChart.setData(data);
    }

    public final void loadPieChartData() {
        // 时间戳
        Calendar endCalendar = DateUtil.dayStart(selectedDate);
        endCalendar.add(Calendar.DATE, 1);

        // 按关联对象汇总这一天内的计时时长
        String sql = "select relateType, relate_createTime, sum(duration) from Table_TimeSpent " +
                "where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? " +
                "group by relate_createTime";
        // Groups only by relate_createTime, so relateType is not grouped, and SQLite takes its
        // value from one row of each group. Rows with no relation share one group.
        Cursor cursor = LitePal.findBySQL(sql, "1", "4", "" + DateUtil.dayStart(selectedDate).getTimeInMillis(), (endCalendar.getTimeInMillis() + ""));

        // 提取记录
        List<Table_TimeSpent> timeSpentList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Table_TimeSpent temp = new Table_TimeSpent();
            temp.setRelateType(cursor.getInt(0));
            temp.setRelate_createTime(cursor.getString(1));
            temp.setDuration(cursor.getLong(2));
            timeSpentList.add(temp);
        }
        cursor.close();

        // 全为空
        if (timeSpentList.isEmpty()) {
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setCenterTextSize(20f);
            pieChart.setCenterText("暂无数据");
            pieChart.setCenterTextColor(Color.parseColor("#cccccc"));
            totalDurationText.setText("0"); // 设置时间为0

            ArrayList<PieEntry> yVals = new ArrayList<>();
            // A single entry of value 1 fills the whole ring, whatever its size.
            yVals.add(new PieEntry(1f, ""));

            PieDataSet set = new PieDataSet(yVals, "");
            set.setColor(Color.parseColor("#4DCCCCCC"));
            set.setHighlightEnabled(false);

            PieData data = new PieData(set);
            // 自定义百分比值格式化器
            data.setValueFormatter(new CustomPercentFormatter(pieChart));
            pieChart.setData(data);
            // Passing null clears any slice highlight left over from a previous day.
            pieChart.highlightValues(null);
            pieChart.invalidate(); // 刷新
            return;
        }

        // 数据归整
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Running total in minutes; each row's seconds are divided by 60 before adding.
        float allTime = 0; // 总分钟数
        String lest;
        for (int i = 0; i < timeSpentList.size(); i++) {
            Table_TimeSpent timeSpent = timeSpentList.get(i);
            allTime += timeSpent.getDuration() / (float) 60;
            // A row with an empty relation key is labelled "无关联" without any lookup.
            if (TextUtils.isEmpty(timeSpent.getRelate_createTime())) {
                lest = "无关联";
            } else {
                // 关联了，还需要知道具体是哪个类型
                if (timeSpent.getRelateType() != 1) {
                    Habit habit = Habit.findByCreateTime(timeSpent.getRelate_createTime());
                    lest = habit == null ? null : habit.content;
                } else {
                    Schedule_Parent parent = Schedule_Parent.findByCreateTime(timeSpent.getRelate_createTime());
                    lest = parent != null ? parent.content : "无关联";
                }
            }
            // The slice value is the same minute figure added to allTime, so the slices sum to the
            // centre total. Example: 5400 s gives a 90-minute slice.
            entries.add(new PieEntry(timeSpent.getDuration() / (float) 60, lest));
        }

        // The pattern always shows two decimals: 90.5 minutes gives "90.50min" and 0.25 gives
        // "0.25min".
        pieChart.setCenterText(new DecimalFormat("##0.00").format(allTime) + "min"); // 中心文字

        totalDurationText.setText(new DecimalFormat("##0.00").format(allTime)); // 设置时间

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawValues(false);// 不显示高度
        dataSet.setSliceSpace(2f); // 设置值部分与图的间隔
        dataSet.setSelectionShift(6f); // 设置线长
        // Slice labels and values are placed outside the ring, since the hole radius of 75 leaves
        // little room inside.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); // 所有数据指示在线外
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueTextColor(Color.BLACK); // 数据值颜色
        ArrayList<Integer> colors = new ArrayList<>(); // 为data添加颜色
        colors.add(getResources().getColor(R.color.chart_color_1));
        colors.add(getResources().getColor(R.color.chart_color_2));
        colors.add(getResources().getColor(R.color.chart_color_3));
        colors.add(getResources().getColor(R.color.chart_color_4));
        colors.add(getResources().getColor(R.color.chart_color_5));
        colors.add(getResources().getColor(R.color.chart_color_6));
        colors.add(getResources().getColor(R.color.chart_color_7));
        colors.add(getResources().getColor(R.color.chart_color_8));
        colors.add(getResources().getColor(R.color.chart_color_9));
        colors.add(getResources().getColor(R.color.chart_color_10));
        colors.add(getResources().getColor(R.color.chart_color_11));
        colors.add(getResources().getColor(R.color.chart_color_12));
        // Twelve colours are given; the chart picks colours by index modulo the list size, so a
        // thirteenth slice reuses the first colour.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // 自定义百分比值格式化器
        data.setValueFormatter(new CustomPercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        pieChart.highlightValues(null);
        // Animates only after the data is set. This differs from the empty branch, which refreshes
        // without animating.
        pieChart.animateY(1000); // 动画
        pieChart.invalidate(); // 刷新
    }

    /**
     * 设置选中日期
     *
     * @param currentSelectDate 当前选中“日”
     */
    public final void setSelectedDate(Calendar currentSelectDate) {
        // 同步选中日期
        Calendar finalSelectedDate = (Calendar) currentSelectDate.clone();
        // Truncates the caller's own Calendar to midnight of its day, so the argument is changed
        // for the caller as well.
        currentSelectDate.clear();
        currentSelectDate.set(finalSelectedDate.get(Calendar.YEAR), finalSelectedDate.get(Calendar.MONTH),
                finalSelectedDate.get(Calendar.DAY_OF_MONTH));
        // The difference is divided by whole days and rounded, then applied to selectedDate with
        // add; a 23-hour day at a DST change still counts as one day.
        int oddDays = (int) Math.round((currentSelectDate.getTimeInMillis() - selectedDate.getTimeInMillis()) / (double) (24 * 60 * 60 * 1000L));
        // Moves selectedDate by whole days instead of replacing it, so this object stays the one
        // that both load methods read.
        selectedDate.add(Calendar.DATE, oddDays); // 修改

        // 更新图表数据
        loadBarChartData();

        // 动画
        barChart.animateY(1000);

        // 更新数据
        loadPieChartData();

        // 更新日期显示
        Calendar today = DateUtil.getTodayStart();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DATE, -1);

        boolean isToday;
        // Exact millisecond equality depends on selectedDate and today both being day starts.
        // selectedDate starts from getTodayStart and is only shifted by whole days.
        if (selectedDate.getTimeInMillis() == today.getTimeInMillis()) {
            dateText.setText("今天");
            isToday = true;
        } else if (selectedDate.getTimeInMillis() == yesterday.getTimeInMillis()) {
            dateText.setText("昨天");
            isToday = false;
        } else {
            // 其他日期
            int selectedYear = selectedDate.get(Calendar.YEAR);
            int currentYear = today.get(Calendar.YEAR);
            int month = selectedDate.get(Calendar.MONTH) + 1;
            int day = selectedDate.get(Calendar.DAY_OF_MONTH);
            // Within the current year the label omits the year, for example "3月8日". Other years
            // give "2023年3月8日".
            if (selectedYear == currentYear) {
                dateText.setText(month + "月" + day + "日");
            } else {
                dateText.setText(selectedYear + "年" + month + "月" + day + "日");
            }
            isToday = false;
        }

        // 更新向后按钮状态
        backButton.setEnabled(!isToday);
        // The back button is disabled and greyed only while today is shown.
        backButton.setIconTint(isToday ? ColorStateList.valueOf(Color.parseColor("#cccccc")) : ColorStateList.valueOf(Color.BLACK));

        // 更新向前按钮状态（选中日期加5天不早于今天时可用）
        Calendar maxSelectableDate = (Calendar) selectedDate.clone();
        maxSelectableDate.add(Calendar.DATE, 5);
        // Example with today on the 10th: selecting the 4th gives the 9th, which is before today,
        // so the button is disabled. Selecting the 5th gives the 10th, so it is enabled.
        forwardButton.setEnabled(!maxSelectableDate.before(today));
        // Reads the enabled state set on the line above, so the tint always matches it.
        forwardButton.setIconTint(forwardButton.isEnabled() ? ColorStateList.valueOf(Color.BLACK) : ColorStateList.valueOf(Color.parseColor("#cccccc")));

        // Starts a fresh UiTaskRunner thread after every date change, as onCreateView does on
        // creation.
        new Thread(new UiTaskRunner(this)).start();
    }

    @Override
    public int getLayoutId() {
        // Read through getLayoutId; every id that initData looks up must exist in this layout.
        return R.layout.fragment_tomato_statistics_day;
    }

    /**
     * 自定义百分比值格式化器
     */
    public class CustomPercentFormatter extends ValueFormatter {
        /**
         * Groups thousands and keeps exactly one decimal, for example 12.345 becomes "12.3" and
         * 1234.56 becomes "1,234.6".
         */
        public DecimalFormat decimalFormat;
        /**
         * Held so that getPieLabel can check the chart's percent mode each time it formats a
         * value.
         */
        public PieChart pieChart;

        /**
         * Each call to setData in loadPieChartData creates a new instance bound to the same chart.
         */
        public CustomPercentFormatter(PieChart pieChart) {
            this.decimalFormat = new DecimalFormat("###,###,##0.0");
            this.pieChart = pieChart;
        }

        @Override
        public String getFormattedValue(float value) {
            StringBuilder sb = new StringBuilder();
            // Appends a space and a percent sign, so 12.345 becomes "12.3 %".
            sb.append(decimalFormat.format(value)).append(" %");
            return sb.toString();
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            // 检查是否使用百分比值
            if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            } else {
                // 显示格式为 "数字min"
                return String.format("%dmin", (int) value);
            }
        }
    }
}
