/*
 * Opens a Material date picker for the deadline of a schedule held by either ScheduleEditActivity
 * or Dialog_Schedule_add, pre-selecting the current deadline shifted by offset. The constructor
 * used fixes mode, and onClick casts target back to the matching type, so the two must stay in
 * step. The confirm, cancel and "无日期" buttons are routed to listeners built from the same target.
 */
package app.schedule.search;

import android.view.View;

import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.dialog.Dialog_Schedule_add;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.days.listeners2.DatePickerConfirmListener;
import app.days.listeners2.DialogCancelListener;
import app.listeners.ClickDispatcher;

public final class DatePickerClickListener implements View.OnClickListener{
    public final Object target;
    /**
     * 0 when target is a ScheduleEditActivity and 1 when it is a Dialog_Schedule_add; onClick
     * treats every value other than 0 like 1.
     */
    public final int mode;
    public final long offset;

    public DatePickerClickListener(ScheduleEditActivity target, long offset){
        this.mode =0;
        this.target = target;
        this.offset = offset;
    }

    public DatePickerClickListener(Dialog_Schedule_add target, long offset){
        this.mode = 1;
        this.target = target;
        this.offset = offset;
    }


    @Override
    public void onClick(View v) {
        switch (mode){
            case 0: {
                ScheduleEditActivity activity = (ScheduleEditActivity) target;
                MaterialDatePicker.Builder b = MaterialDatePicker.Builder.datePicker();
                if (activity.schedule.deadline != null) {
                    // Adds offset to the stored time, so a deadline at 1000 ms with offset 500
                    // pre-selects 1500; the same offset is handed to DatePickerConfirmListener
                    // below. With no deadline, no selection is set.
                    b.setSelection(activity.schedule.deadline.getTime() + offset);
                }
                // 0 opens the calendar view rather than text input.
                b.setInputMode(0);
                b.setTitleText("选择代办截止日期");
                b.setNegativeButtonText("无日期");
                MaterialDatePicker picker = b.build();
                picker.addOnPositiveButtonClickListener(new DatePickerConfirmListener(activity,offset));
                picker.addOnCancelListener(DialogCancelListener.SCHEDULE_EDIT);
                // Mode 4 falls into ScheduleEditClickListener's default branch, which clears the
                // deadline and shows "无日期".
                picker.addOnNegativeButtonClickListener(new ScheduleEditClickListener(activity, 4));
                picker.show(activity.getSupportFragmentManager(), picker.toString());
                break;
            }
            default: {
                Dialog_Schedule_add dialog = (Dialog_Schedule_add) target;
                MaterialDatePicker.Builder b = MaterialDatePicker.Builder.datePicker();
                if (dialog.schedule.deadline != null) {
                    b.setSelection(dialog.schedule.deadline.getTime() + offset);
                }
                b.setInputMode(0);
                b.setTitleText("选择代办截止日期");
                b.setNegativeButtonText("无日期");
                MaterialDatePicker picker = b.build();
                picker.addOnPositiveButtonClickListener(new DatePickerConfirmListener(dialog,offset));
                picker.addOnCancelListener(DialogCancelListener.SCHEDULE_ADD_DIALOG);
                picker.addOnNegativeButtonClickListener(new ClickDispatcher(dialog));
                picker.show(dialog.fragmentManager, picker.toString());
                break;
            }
        }
    }
}
