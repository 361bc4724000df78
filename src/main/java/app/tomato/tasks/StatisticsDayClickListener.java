/*
 * Handles date navigation clicks in the day statistics view; the mode fixes the action. Modes 0
 * and 1 clone the fragment's selectedDate, move the copy one day back or forward, and pass it to
 * setSelectedDate. Any other mode opens a calendar-style MaterialDatePicker limited to dates from
 * six days before the start of today up to today. Its confirm, cancel and negative actions go to
 * listeners in other packages.
 */
package app.tomato.tasks;

import android.view.View;

import app.days.listeners.DayNavigationClickListener;
import app.days.listeners2.DatePickedListener;
import app.days.listeners2.DialogCancelListener;

import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;
import com.dradetra.Util.DateUtil;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * 数据统计日界面日期切换按钮的点击监听器
 * 用于处理日期导航切换事件
 */
public final class StatisticsDayClickListener implements View.OnClickListener {

    // 监听器模式：0=加载前一天数据，1=加载后一天数据，其他=显示日期选择器
    public final int mode;
    // 关联的统计日Fragment
    public final Tomato_Statistics_Day_Fragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 统计日Fragment实例
     * @param mode 监听器模式(0: 前一天, 1: 后一天, 其他: 日期选择)
     */
    public StatisticsDayClickListener(Tomato_Statistics_Day_Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * 处理点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // 加载前一天数据
                Tomato_Statistics_Day_Fragment fragment = this.fragment;
                // 获取当前选择日期并减一天
                Calendar prevDay = (Calendar) fragment.selectedDate.clone();
                // Working on a clone leaves selectedDate unchanged until setSelectedDate gets the
                // new value; add crosses months, so the first of a month becomes the last day of
                // the previous one.
                prevDay.add(Calendar.DATE, -1);

                // 设置为新的选择日期
                fragment.setSelectedDate(prevDay);
                break;
            }
            case 1: {
                // 加载后一天数据
                Tomato_Statistics_Day_Fragment fragment = this.fragment;
                // 获取当前选择日期并加一天
                Calendar nextDay = (Calendar) fragment.selectedDate.clone();
                // Adds one day to the clone; the last day of a month rolls over to the first of
                // the next.
                nextDay.add(Calendar.DATE, 1);

                // 设置为新的选择日期
                fragment.setSelectedDate(nextDay);
                break;
            }
            default: {
                // 显示日期选择器
                Tomato_Statistics_Day_Fragment fragment = this.fragment;
                final int motionOffScreenTime = Tomato_Statistics_Day_Fragment.INITIAL_INDEX;
                Objects.requireNonNull(fragment);

                // 获取可用日期范围
                Calendar.getInstance();
                // Start of the current day; the earliest selectable date is counted back from this
                // point.
                Calendar timeLimit = DateUtil.getTodayStart();  // 起始边界的基准日期

                // 创建日期选择器
                MaterialDatePicker.todayInUtcMilliseconds();
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                // Opens on the calendar grid rather than on text entry.
                builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
                builder.setTitleText("选择数据统计日期");

                // 设置日期约束
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();

                // 设置可选日期范围
                List<CalendarConstraints.DateValidator> validators = new ArrayList<>();
                // 518400000 ms is 6 × 86,400,000 ms, six whole days. Together with the backward
                // validator at today's UTC midnight, this leaves the span from six days back up to
                // today.
                validators.add(DateValidatorPointForward.from(timeLimit.getTimeInMillis() - 518400000L));  // 不早于基准日期前六天
                validators.add(DateValidatorPointBackward.before(MaterialDatePicker.todayInUtcMilliseconds()));  // 不晚于今天

                // 组合日期验证器
                constraintsBuilder.setValidator(CompositeDateValidator.allOf(validators));

                // 应用约束
                builder.setCalendarConstraints(constraintsBuilder.build());

                // 构建日期选择器并添加监听器
                MaterialDatePicker<Long> picker = builder.build();
                // The confirm listener is built for this fragment on each click, while the cancel
                // and negative listeners are shared constant instances.
                picker.addOnPositiveButtonClickListener(new DatePickedListener(fragment));  // 日期选择监听
                picker.addOnCancelListener(DialogCancelListener.TOMATO_STATISTICS_DAY);
                picker.addOnNegativeButtonClickListener(DayNavigationClickListener.statisticsDayAction);

                // 显示日期选择器
                picker.show(fragment.getChildFragmentManager(), picker.toString());
                break;
            }
        }
    }
}
