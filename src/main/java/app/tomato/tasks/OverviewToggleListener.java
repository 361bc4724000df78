/*
 * Switches the statistics overview charts between week and month data when a toggle button is
 * checked. Mode 0 drives weekChart from the time-span group, and any other mode drives monthChart
 * from the trend group. Each branch shows cached data only when the data object is non-null and
 * its label array is non-empty. In that case it redraws the chart and replays an 800 ms vertical
 * animation; otherwise it calls the fragment's loader instead. Events for a button losing its
 * check do nothing.
 */
package app.tomato.tasks;

import com.dradetra.R;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Overview_Fragment;
import com.dradetra.Util.ArrayUtils;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Objects;

/**
 * 数据统计概览界面切换按钮组的选择监听器
 * 根据选中的按钮切换图表数据
 */
public final class OverviewToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    // 监听器模式：0=第一个图表的切换，其他=第二个图表的切换
    public final int mode;
    // 关联的概览Fragment
    public final Tomato_Statistics_Overview_Fragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 概览Fragment
     * @param mode 监听器模式
     */
    public OverviewToggleListener(Tomato_Statistics_Overview_Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * 按钮选中状态变化回调
     *
     * @param toggleGroup 按钮组
     * @param checkedId 当前选中按钮的ID
     * @param isChecked 是否选中
     */
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup toggleGroup, int checkedId, boolean isChecked) {
        switch (mode) {
            case 0: {
                // 处理第一个图表的切换
                Tomato_Statistics_Overview_Fragment fragment = this.fragment;
                final int motionOffScreenTime = Tomato_Statistics_Overview_Fragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);

                // The toggle group also reports the button being unchecked; only the newly checked
                // button is handled, so one switch does the work once.
                if (isChecked) {
                    // Only the week id is tested; every other checked id in this group takes the
                    // month branch.
                    if (checkedId == R.id.tomato_stats_time_span_week) {
                        // A cache hit needs both the LineData and its labels; a missing or empty
                        // label array forces a reload even when data exists.
                        if (fragment.weekLineData != null && !ArrayUtils.isEmpty(fragment.weekLabels)) {
                            // 数据已加载完毕，直接使用缓存
                            fragment.weekChart.setData(fragment.weekLineData);
                            // invalidate redraws the chart with the data just set, and animateY
                            // replays the vertical rise over 800 ms.
                            fragment.weekChart.invalidate();
                            fragment.weekChart.animateY(800);
                        } else {
                            // 数据未加载或为空，重新加载
                            fragment.loadWeekData();
                        }
                    } else {
                        // Month data is put on the same weekChart, so both spans share one chart
                        // and each switch replaces what it shows.
                        if (fragment.monthLineData != null && !ArrayUtils.isEmpty(fragment.monthLabels)) {
                            // 数据已加载完毕，直接使用缓存
                            fragment.weekChart.setData(fragment.monthLineData);
                            fragment.weekChart.invalidate();
                            fragment.weekChart.animateY(800);
                        } else {
                            // 数据未加载或为空，重新加载
                            fragment.loadWeekData();
                        }
                    }
                }
                break;
            }
            default: {
                // 处理第二个图表的切换
                Tomato_Statistics_Overview_Fragment fragment = this.fragment;
                final int motionOffScreenTime = Tomato_Statistics_Overview_Fragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);

                if (isChecked) {
                    // The week button selects weekTrendData here, and the other button selects
                    // monthTrendData. Both go to monthChart.
                    if (checkedId == R.id.tomato_trend_week) {
                        // The cache test mirrors the first group: weekTrendData plus a non-empty
                        // weekDayLabels array.
                        if (fragment.weekTrendData != null && !ArrayUtils.isEmpty(fragment.weekDayLabels)) {
                            // 数据已加载，直接使用缓存
                            fragment.monthChart.setData(fragment.weekTrendData);
                            fragment.monthChart.invalidate();
                            fragment.monthChart.animateY(800);
                        } else {
                            // 数据未加载或为空，重新加载
                            fragment.loadMonthData();
                        }
                    } else {
                        // A miss in either trend branch calls the same loadMonthData loader.
                        if (fragment.monthTrendData != null && !ArrayUtils.isEmpty(fragment.monthDayLabels)) {
                            // 数据已加载，直接使用缓存
                            fragment.monthChart.setData(fragment.monthTrendData);
                            fragment.monthChart.invalidate();
                            fragment.monthChart.animateY(800);
                        } else {
                            // 数据未加载或为空，重新加载
                            fragment.loadMonthData();
                        }
                    }
                }
                break;
            }
        }
    }
}
