/*
 * Shows the detail screen for one habit, found by the create time passed in the intent: all-time
 * and current streak counts, a month calendar marked with each day's completion percentage, the
 * month's check-in progress, and, for custom-target habits only, a bar chart of daily amounts with
 * a goal line. onCreate loads the habit, builds the toolbar menu, binds views in initData, fills
 * the stats in initData2, then sets up the calendar schemes and the chart. Day selection and
 * habitListener keep the calendar, chart and stats in step through the shared currentDate,
 * barMonth and barEntries fields. LitePal sign records keyed by the habit's createTime supply all
 * the numbers.
 */
package com.dradetra.HabitFormation.activity;

import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.dradetra.Base.BaseActivity;
import com.dradetra.CustomView.ProgressMonthView;
import com.dradetra.CustomView.ReverseMonthView;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.ToolBar_Util;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.haibin.calendarview.CalendarView;

import app.habit.callback.HabitDetailHandler;

import app.listeners.ClickDispatcher;

import app.days.listeners.LifecycleDispatchObserver;

import app.callback2.ScrollToItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class HabitDetailActivity extends BaseActivity implements View.OnClickListener {
    public static int defaultFlag;
    public Toolbar toolbar;
    public Habit habit;
    public TextView nameView,monthTitleView,totalCountView,curConsistentView,maxConsistentView;
    public MaterialButton nextButton,prevButton;
    public CalendarView calendarView;
    public TextView monthProgressView;
    public LinearProgressIndicator progressIndicator;
    public TextView monthCountView,maxConsistentMonthView;
    public TextView dailyGoalView,emptyView;
    public BarChart barChart;
    public List<BarEntry> barEntries = new ArrayList<>();
    /**
     * Day the user last tapped on the calendar, starting at the start of today; month stats are
     * recomputed for it after every edit or check-in, and it is updated in place so every holder
     * of this reference sees the change.
     */
    public Calendar currentDate=DateUtil.getTodayStart();
    /**
     * Month whose bars are in barEntries; onChecked compares against it before patching a single
     * bar.
     */
    private Calendar barMonth=DateUtil.getTodayStart();



    /**
     * Only binds views, so it must run before initData2, mpchart_init or any listener that touches
     * these fields.
     */
    @Override
    public void initData() {
        nameView=(TextView) findViewById(R.id.textView_title_habit_detail);
        monthTitleView=(TextView) findViewById(R.id.tv_month_day);
        totalCountView=(TextView) findViewById(R.id.textView_total_count_habit_detail);
        curConsistentView=(TextView) findViewById(R.id.textView_cur_consistent_habit_detail);
        maxConsistentView=(TextView) findViewById(R.id.textView_best_month_habit_detail);
        nextButton=(MaterialButton) findViewById(R.id.button_bottom_habit_detail_next);
        prevButton=(MaterialButton) findViewById(R.id.button_bottom_habit_detail_pre);
        calendarView=(CalendarView) findViewById(R.id.calendar2);
        monthProgressView=(TextView) findViewById(R.id.textView_bottom_habit_detail);
        progressIndicator=(LinearProgressIndicator) findViewById(R.id.progress_horizontal);
        monthCountView=(TextView) findViewById(R.id.textView_month_insist_count_habit_detail);
        maxConsistentMonthView=(TextView) findViewById(R.id.textView_month_consistent_habit_detail);
        dailyGoalView=(TextView) findViewById(R.id.textView_serials_chart_habit_detail);
        barChart=(BarChart) findViewById(R.id.barChart);
        emptyView=(TextView) findViewById(R.id.textView_empty_chart_remind);
    }
    
    
    /**
     * Builds one calendar scheme for every day of the given month, where month is 1-based as the
     * calendar widget reports it. The query bounds run from the month's first millisecond to one
     * second before the next month: for month 2, from is the 1st of February at midnight and to is
     * the last second of February. Records come back sorted by date, so the loop can consume them
     * from the head one day at a time. Days with no record get "0".
     */
    public final Map<String, com.haibin.calendarview.Calendar> buildSchemeMap(int year, int month) {
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        int color = 0xff13acf0;
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(year, month - 1, 1);
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(year, month - 1, 1);
        to.add(Calendar.MONTH, 1);
        to.add(Calendar.SECOND, -1);
        List<Table_Habit_SignRecord> records = LitePal.where("habit_createTime= ? and date between ? and ?",
                        habit.createTime,
                        String.valueOf(from.getTimeInMillis()),
                        String.valueOf(to.getTimeInMillis()))
                .order("date asc").find(Table_Habit_SignRecord.class);
        // getActualMaximum gives the real month length, so February of a leap year yields 29
        // schemes.
        for (int i = 1;i <= from.getActualMaximum(Calendar.DATE); i++) {
            com.haibin.calendarview.Calendar cd;
            // getDate on java.util.Date is the day of the month, so the head record is consumed
            // only when its day matches the day being built.
            if (!records.isEmpty() && records.get(0).getDate().getDate() == i) {
                Table_Habit_SignRecord record = records.remove(0);
                if (record.getCompleted_amount() == 0) {
                    cd=newScheme(year, month, i, color, "0");
                } else if (record.getCompleted_amount() == -1) {
                    cd=newScheme(year, month, i, color, "100");
                } else {
                    // Percentage of the daily goal, capped at 100 and truncated: 3 done of an
                    // amount of 5 gives 60, and 15 of 10 gives 100.
                    cd=newScheme(year, month, i, color, String.valueOf((int) (100 * Math.min(1, record.getCompleted_amount() * 1.0f / habit.amount))));
                }
            } else {
                cd = newScheme(year, month, i, color, "0");
            }
            // The map key is the scheme's own toString, so a later entry for the same day replaces
            // the earlier one.
            map.put(cd.toString(), cd);
        }
        return map;
    }
    
    public final com.haibin.calendarview.Calendar newScheme(int year, int month, int day, int color, String scheme) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        return calendar;
    }
    
    /**
     * Rebuilds the bar chart for the month containing date: one bar per day, x equal to the day
     * number, y equal to the completed amount. It also records that month in barMonth, so later
     * check-ins can update a single bar instead of reloading.
     */
    public final void loadBarData(Calendar date){
        barMonth = (Calendar) date.clone();
        Pair<Calendar, Calendar> thatMonth = DateUtil.getMonthRange(date);
        List<Table_Habit_SignRecord> record = LitePal.where("habit_createTime = ? and date between ? and ?",
                habit.createTime,
                String.valueOf(thatMonth.first.getTimeInMillis()),
                String.valueOf(thatMonth.second.getTimeInMillis())).find(Table_Habit_SignRecord.class);
        emptyView.setVisibility(View.VISIBLE);
        barEntries = new ArrayList<>();
        int maxCount = 0;
        for (Table_Habit_SignRecord table_record : record
        ) {
            int day = table_record.getDate().getDate();
            // Pads with zero bars up to the record's day so index day-1 exists before set; with an
            // empty list and a first record on day 3, bars 1, 2 and 3 are added at 0 and bar 3 is
            // then replaced. This works whatever order the records arrive in.
            if (day > barEntries.size()) {
                for (int i = barEntries.size(); i < day; i++) {
                    barEntries.add(new BarEntry(barEntries.size() + 1, 0));
                }
            }
            barEntries.set(day - 1, new BarEntry(day, table_record.getCompleted_amount()));
            maxCount = Math.max(maxCount, table_record.getCompleted_amount());
        }
        // The empty-chart notice stays visible unless some day has a positive amount.
        emptyView.setVisibility(maxCount > 0 ? View.GONE : View.VISIBLE);
        int max = Math.max(habit.amount, maxCount);
        // Fills the remaining days of the month with zero bars, so the list always holds one entry
        // per day, which onChecked relies on.
        for (int i = barEntries.size(); i < date.getActualMaximum(Calendar.DATE); i++) {
            barEntries.add(new BarEntry(i + 1, 0));
        }
        YAxis leftYAxis = barChart.getAxisLeft();
        // Rounds the axis top up to a multiple of 25 above 25, or else to a multiple of 5: a peak
        // of 30 gives 50, and a peak of 7 gives 10. Because max includes habit.amount, the goal
        // line always fits on the axis.
        leftYAxis.setAxisMaximum(max > 25 ? (float) (Math.ceil(max / 25f) * 25) : (float) (Math.ceil(max / 5f) * 5));
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(!true);
        barDataSet.setColor(getResources().getColor(R.color.baseBlue));
        List<IBarDataSet> dataSet = new ArrayList<>();
        dataSet.add(barDataSet);
        BarData data = new BarData(dataSet);
        data.setDrawValues(!true);
        data.setValueTextSize(10f);
        data.setBarWidth(0.5f);
        barChart.setData(data);
        barChart.animateY(1000);
        barChart.invalidate();
    }
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Everything below reads habit, so the lookup by the intent's create time has to happen
        // first.
        habit=Habit.findByCreateTime(getIntent().getStringExtra("habit_createTime"));
        Toolbar toolbar=findViewById(R.id.toolbar_habit_detail);
        ToolBar_Util.applyStatusBarPadding(this,toolbar);
        this.toolbar=toolbar;
        toolbar.setNavigationIcon(R.drawable.ic_ios_arrow_back);
        toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        // Finished and unfinished habits get different menus, and the count subtracted just below
        // depends on which one was inflated.
        int menuFlag = habit.finished ? R.menu.habit_detail_finished : R.menu.habit_detail_unfinished;
        toolbar.inflateMenu(menuFlag);
        // The first itemCount items are left alone. When the toolbar has an overflow icon, the
        // last one item (finished) or two items (unfinished) onward get their icons shown and
        // padded; without an overflow icon, the loop covers no items.
        int itemCount = toolbar.getMenu().size()-(toolbar.getOverflowIcon() == null?0:habit.finished?1:2);
        if (toolbar.getMenu() instanceof MenuBuilder) {
            MenuBuilder builder = ((MenuBuilder)toolbar.getMenu());
            builder.setOptionalIconsVisible(true);
            for (int i = itemCount;i < builder.getVisibleItems().size(); i++) {
                MenuItem item = builder.getItem(i);
                // 8dp converted to pixels for the horizontal inset on both sides of each menu
                // icon.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8f,getResources().getDisplayMetrics());
                if (item.getIcon() != null) {
                    if (Build.VERSION.SDK_INT > 21) {
                        item.setIcon(new InsetDrawable(item.getIcon(), padding,0,padding,0));
                    } else {
                        // On API 21 and below, the inset drawable reports its width as its height
                        // plus both insets, instead of relying on the default width.
                        item.setIcon(new InsetDrawable(item.getIcon(), padding,0,padding,0) {
                            @Override
                            public int getIntrinsicWidth() {
                                return getIntrinsicHeight() + padding + padding;
                            }
                        });
                    }
                }
            }
        }
        // The same handler class serves both the toolbar menu, here with 1, and the calendar month
        // change, with 0.
        toolbar.setOnMenuItemClickListener(new HabitDetailHandler(this,1));
        initData();
        initData2();
        // Custom-target habits use the progress-style month view; all others use ReverseMonthView.
        calendarView.setMonthView((habit.customTarget ? ProgressMonthView.class : ReverseMonthView.class));
        calendarView.setOnMonthChangeListener(new HabitDetailHandler(this,0));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            
            }
            
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Ignores selections not made by a tap, so programmatic scrolling does not reload
                // the chart or the stats.
                if (!isClick) {
                    return;
                }
                currentDate.setTimeInMillis(DateUtil.getCalendar(calendar.getYear(),calendar.getMonth(),calendar.getDay()).getTimeInMillis());
                if (habit.customTarget) {
                    loadBarData(currentDate);
                }
                refreshMonthStats(currentDate);
            }
        });
        // Marks the current month and then adds the previous one, wrapping month 1 back to month
        // 12 of the year before, so scrolling back one month already shows its marks.
        calendarView.setSchemeDate(buildSchemeMap(calendarView.getCurYear(), calendarView.getCurMonth()));
        calendarView.addSchemeDate(buildSchemeMap(calendarView.getCurMonth() - 1 < 1?calendarView.getCurYear() - 1:calendarView.getCurYear(),calendarView.getCurMonth() - 1 < 1?12:calendarView.getCurMonth() - 1));
        monthTitleView.setText(String.format("%d年%d月",calendarView.getCurYear(),calendarView.getCurMonth()));
        if(habit.customTarget){
            dailyGoalView.setText(String.format("每日完成量(%s)",habit.unit));
            dailyGoalView.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.VISIBLE);



            mpchart_init();
        }
        // Zooms the x axis by 2.3 so only part of the month's bars is on screen at once. The move
        // below then starts the view 6 days before today, or at 0 early in the month: day 20 gives
        // 14, day 3 gives 0.
        barChart.zoom(2.3f,1f,0,0);
        // move the visible range so that the days up to today are shown
        BarChart chart = barChart;
        float xValue = Math.max(0, calendarView.getCurDay()-6);
        chart.moveViewToX(xValue);

        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
    }
    /**
     * Configures the chart once and ends by loading today's month. It must run after initData, and
     * it is called only for custom-target habits.
     */
    private void mpchart_init(){
        /**初始化所有属性**/
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setMaxVisibleValueCount(0);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setExtraLeftOffset(6f);
        barChart.setExtraBottomOffset(6f);
        barChart.setNoDataText("暂无数据");
        barChart.setNoDataTextColor(Color.parseColor("#cccccc"));
        {
            //initMPXAxis

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(24);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // X labels are the day numbers as whole integers.
                    return new StringBuilder("").append((int) (value)).toString();
                }
            });
            xAxis.setTextColor(getResources().getColor(R.color.primary));
            xAxis.setHighlightValue(calendarView.getCurDay());
            xAxis.setTextSize(12f);
            xAxis.setDrawAxisLine(false);
            xAxis.setAxisMinimum(0.1f);
        }
        {
            //init Y Axis
            YAxis leftYAxis = barChart.getAxisLeft();
            leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // Forces exactly six evenly spaced labels, so with an axis top of 10 from loadBarData
            // they fall at 0, 2, 4, 6, 8 and 10.
            leftYAxis.setLabelCount(6, true);
            leftYAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.format("%d", (int) value);
                }
            });
            leftYAxis.setTextSize(12f);
            leftYAxis.setAxisMinimum(0f);
            leftYAxis.setDrawAxisLine(false);
            leftYAxis.enableGridDashedLine(10f,5f,0f);
            leftYAxis.setGridColor(Color.GRAY);
            //initLimitLine
            {
                // The horizontal line at habit.amount marks the daily goal and is drawn behind the
                // bars.
                LimitLine baseGoal=new LimitLine(habit.amount,"");
                baseGoal.setLineColor(getResources().getColor(R.color.primary_darker));
                leftYAxis.addLimitLine(baseGoal);
                if (leftYAxis.getLimitLines().size() > 6) {
                    Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
                }
            }
            leftYAxis.setDrawLimitLinesBehindData(true);
        }
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        // The first bar data is for the month of the calendar's current day.
        loadBarData(DateUtil.getCalendar( calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay()));
    }

    /**
     * Needs habit and the bound views. It fills the all-time stats and the month stats for now,
     * then routes the month buttons and title taps to onClick.
     */
    public void initData2() {
        nameView.setText(habit.content);
        refreshStats();
        refreshMonthStats(Calendar.getInstance());
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        monthTitleView.setOnClickListener(this);
    }

    public final void refreshStats(){
        totalCountView.setText(""+Table_Habit_SignRecord.getTotalInsisted(habit.createTime));
        curConsistentView.setText(""+Table_Habit_SignRecord.getCurConsistent(habit.createTime));
        maxConsistentView.setText(""+Table_Habit_SignRecord.getMaxConsistent(habit.createTime));
    }
    /**
     * Percentage of days in the month that were checked in, truncated: 12 of 30 days gives 40.
     */
    public final void refreshMonthStats(Calendar date){
        int monthCount=Table_Habit_SignRecord.getCountOfRecord_Month_completed(habit.createTime,date);
        int percent=(int) (monthCount*1f/date.getActualMaximum(Calendar.DATE)*100);
        // Calendar.MONTH is zero-based, so 1 is added for display, and again for the 1-based month
        // DateUtil.getCalendar takes below.
        monthProgressView.setText(String.format("%d月打卡进度：%d%%",date.get(Calendar.MONTH)+1,percent));
        monthCountView.setText(String.format("共打卡%d天",monthCount));
        maxConsistentMonthView.setText(String.format("最高连续打卡%d天",Table_Habit_SignRecord.getMaxConsistent_month(habit.createTime,DateUtil.getCalendar(date.get(Calendar.YEAR),date.get(Calendar.MONTH)+1,date.get(Calendar.DATE)))));
        // Posts a ScrollToItem built with the percentage to the handler, so it runs after the
        // current message rather than inline.
        handler.post(new ScrollToItem(this,percent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_habit_detail;
    }

    @Override
    public void onClick(View view) {
        // Prev and next scroll the calendar by one month, and tapping the month title scrolls back
        // to the current month.
        if(view==prevButton){
            calendarView.scrollToPre(true);
        }else if(view==nextButton){
            calendarView.scrollToNext(true);
        }else if(view==monthTitleView){
            calendarView.scrollToCurrent(true);
        }
    }
    /**
     * Callbacks that refresh this screen after the habit is edited or checked in.
     */
    public HabitOnChangeListener habitListener=new HabitOnChangeListener() {
        @Override
        public void onEdited(@NonNull Habit habit) {
            // Reloads the stored row by createTime and shows its content and unit. The activity's
            // habit field itself is not replaced.
            Table_Habit table_habit= LitePal.where("createTime = ?",habit.createTime).findFirst(Table_Habit.class);
            Habit check=new Habit(table_habit);
            nameView.setText(check.content);
            dailyGoalView.setText(String.format("每日完成量(%s)",check.unit));
            refreshStats();
            refreshMonthStats(currentDate);
        }
        
        // Re-marks the checked day on the calendar, patches its bar if that day lies in the
        // charted month, then refreshes every stat for the selected day's month.
        @Override
        public void onChecked(@NonNull Habit habit, Calendar date, int completed) {
            if(habit.customTarget){
                // Same capped percentage as buildSchemeMap, but built with a different scheme
                // color; addSchemeDate replaces the entry for that day.
                String scheme=String.valueOf((int) (100*Math.min(1,completed*1.0f/habit.amount)));
                calendarView.addSchemeDate(newScheme(date.get(Calendar.YEAR),date.get(Calendar.MONTH)+1,date.get(Calendar.DATE),0x00ffffff,scheme));
            }else{
                // Non-custom habits are binary: -1 marks the day as "100", and any other value as
                // "0".
                String scheme=completed == -1? "100":"0";
                calendarView.addSchemeDate(newScheme(date.get(Calendar.YEAR),date.get(Calendar.MONTH)+1,date.get(Calendar.DATE),0x00ffffff,scheme));
            }
            if(habit.customTarget){
                if(DateUtil.isSameMonth(date,barMonth)){
                    // This assumes barEntries already holds a slot for every day of the displayed
                    // month, as filled by loadBarData. It only runs when the checked date is in
                    // the month whose bars are loaded.
                    barEntries.set(date.get(Calendar.DATE)-1,new BarEntry(date.get(Calendar.DATE),completed));
                    // Recomputes the peak over all bars, then applies the same empty-notice rule
                    // and axis rounding as loadBarData, with a shorter animation.
                    int maxY=0;
                    for (int i = 0; i < barEntries.size(); i++) {
                        maxY=Math.max(maxY, (int) barEntries.get(i).getY());
                    }
                    emptyView.setVisibility(maxY > 0 ? View.GONE : View.VISIBLE);
                    maxY=Math.max(habit.amount, maxY);
                    YAxis leftYAxis = barChart.getAxisLeft();
                    leftYAxis.setAxisMaximum(maxY > 25 ? (float) (Math.ceil(maxY / 25f) * 25) : (float) (Math.ceil(maxY / 5f) * 5));
                    BarDataSet barDataSet = new BarDataSet(barEntries, "");
                    barDataSet.setDrawValues(!true);
                    barDataSet.setColor(getResources().getColor(R.color.baseBlue));
                    List<IBarDataSet> dataSet = new ArrayList<>();
                    dataSet.add(barDataSet);
                    BarData data = new BarData(dataSet);
                    data.setDrawValues(!true);
                    data.setValueTextSize(10f);
                    data.setBarWidth(0.5f);
                    barChart.setData(data);
                    barChart.animateY(500);
                    barChart.invalidate();
                }
            }
            refreshStats();
            refreshMonthStats(currentDate);
        }
    };
    
}
