/*
 * Handles the action buttons of the unfinished-schedule fragment on its checked rows, each only
 * when Utils.isFastClick() is true and the adapter has a selection. Action 0 opens a date picker
 * to postpone them, leaving the update to DatePickerConfirmListener; action 1 sets their deadline
 * to now, action 2 marks them finished and any other action marks them deleted. The direct
 * branches update Table_Schedule_Parent rows by createTime, notify ScheduleManager_parent, remove
 * the rows from the adapter and uncheck the fragment's checkBox.
 */
package app.schedule.tasks;

import android.content.ContentValues;
import android.view.View;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.days.listeners.DayNavigationClickListener;
import app.days.listeners2.DatePickerConfirmListener;
import app.days.listeners2.DialogCancelListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.litepal.LitePal;

/**
 * 任务：视图点击监听器
 */
public final class UnfinishFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Schedule_unfinish_Fragment fragment;

    public UnfinishFragmentClickListener(Schedule_unfinish_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                if (Utils.isFastClick() && fragment.adapter.hasSelection()) {
                    // The local time zone offset is handed to the confirm listener, which takes it
                    // off the picked date (midnight UTC) to get local midnight.
                    long originDate = DateUtil.getZoneOffset(Calendar.getInstance());

                    // The picker starts on today's date, given in UTC milliseconds as
                    // MaterialDatePicker expects.
                    MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                    builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds());

                    CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
                    ArrayList<CalendarConstraints.DateValidator> listValidators = new ArrayList<>();
                    // DateValidatorPointForward.now() disables days before today, so a
                    // postponement cannot pick a past day; CompositeDateValidator.allOf accepts a
                    // day only when every validator in the list does.
                    listValidators.add(DateValidatorPointForward.now());
                    constraints.setValidator(CompositeDateValidator.allOf(listValidators));
                    builder.setCalendarConstraints(constraints.build());
                    // Input mode 0 opens the calendar view rather than text entry.
                    builder.setInputMode(0);
                    builder.setTitleText("选择代办延后日期");
                    builder.setNegativeButtonText("取消");

                    MaterialDatePicker picker = builder.build();
                    // Confirming hands the fragment and the zone offset to
                    // DatePickerConfirmListener; cancelling and the negative button use static
                    // listeners from the days packages.
                    picker.addOnPositiveButtonClickListener(new DatePickerConfirmListener(fragment, originDate));
                    picker.addOnCancelListener(DialogCancelListener.SCHEDULE_UNFINISH);
                    picker.addOnNegativeButtonClickListener(DayNavigationClickListener.scheduleUnfinishAction);

                    // The picker is shown in the fragment's child fragment manager, tagged with
                    // its own toString().
                    picker.show(fragment.getChildFragmentManager(), picker.toString());
                }
            }
            break;
            case 1: {
                if (Utils.isFastClick() && fragment.adapter.hasSelection()) {
                    ContentValues cv = new ContentValues();
                    // Sets each checked item's deadline to the current time in milliseconds, the
                    // same clock the loaders compare deadline against.
                    cv.put("deadline", DateUtil.getCurrentCalendar().getTimeInMillis());
                    String where = String.format("createTime in (%s)",
                            ArrayUtils.join(fragment.adapter.getCheckedCreateTimes(), ",", true));
                    LitePal.updateAll(Table_Schedule_Parent.class, cv, where);
                    // 更新视图
                    for (String createTime : fragment.adapter.getCheckedCreateTimes()) {
                        // Each changed item is reported separately as an update, built from its
                        // createTime alone.
                        ScheduleManager_parent.getInstance().notifyUpdated(new Schedule_Parent(createTime));
                    }
                    // Rows leave the adapter only after the database update and the notifications,
                    // which both read the same selection.
                    fragment.adapter.removeSelectedItems();
                    fragment.checkBox.setChecked(false);
                }
            }
            break;
            case 2: {
                if (Utils.isFastClick() && fragment.adapter.hasSelection()) {
                    ContentValues cv = new ContentValues();
                    // finish = 1 moves these rows to the finished list and out of the unfinished
                    // one, which loads only finish = 0.
                    cv.put("finish", 1);
                    String where = String.format("createTime in (%s)",
                            ArrayUtils.join(fragment.adapter.getCheckedCreateTimes(), ",", true));
                    LitePal.updateAll(Table_Schedule_Parent.class, cv, where);
                    // 更新视图
                    ScheduleManager_parent.getInstance().notifyFinishChanged(
                            new ArrayList<>(fragment.adapter.checkedCreateTimes),
                            true
                    );
                    fragment.adapter.removeSelectedItems();
                    fragment.checkBox.setChecked(false);
                }
            }
            break;
            default: {
                if (Utils.isFastClick() && fragment.adapter.hasSelection()) {
                    ContentValues cv = new ContentValues();
                    // Deletion sets del = 1 instead of removing the row, and both loaders skip any
                    // row whose del is not 0.
                    cv.put("del", 1);
                    String where = String.format("createTime in (%s)",
                            ArrayUtils.join(fragment.adapter.getCheckedCreateTimes(), ",", true));
                    LitePal.updateAll(Table_Schedule_Parent.class, cv, where);
                    // 更新视图
                    for (String createTime : fragment.adapter.getCheckedCreateTimes()) {
                        ScheduleManager_parent.getInstance().notifyDeleted(new Schedule_Parent(createTime));
                    }
                    fragment.adapter.removeSelectedItems();
                    fragment.checkBox.setChecked(false);
                }
            }
            break;
        }
    }
}
