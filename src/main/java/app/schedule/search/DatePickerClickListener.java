package app.schedule.search;

import android.view.View;

import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.dialog.Dialog_Schedule_add;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.days.listeners2.DatePickerConfirmListener;
import app.days.listeners2.DialogCancelListener;
import app.listeners.ClickDispatcher;

/**
 * Opens a date picker for either the edit activity (mode 0) or the add dialog (mode 1); target is
 * cast by mode, so the constructor used fixes the cast.
 */
public final class DatePickerClickListener implements View.OnClickListener{
    public final Object target;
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
                MaterialDatePicker.Builder b = MaterialDatePicker.Builder.b();
                // With no deadline the picker keeps its default selection; otherwise the stored
                // time is shifted by offset before preselecting.
                if (activity.schedule.deadline != null) {
                    b.f = activity.schedule.deadline.getTime() + offset;
                }
                b.g = 0;
                b.d = "选择代办截止日期";
                b.c = 0;
                b.e = "无日期";
                MaterialDatePicker picker = b.a();
                // Confirm, cancel and the negative button each get a listener bound to the same
                // target; the negative button clears the deadline through edit mode 4.
                picker.v0.add(new DatePickerConfirmListener(activity,offset));
                picker.x0.add(DialogCancelListener.SCHEDULE_EDIT);
                picker.w0.add(new ScheduleEditClickListener(activity, 4));
                // The edit activity supplies its own fragment manager here, while the dialog path
                // uses the manager the dialog holds.
                picker.o0(activity.q(), picker.toString());
                break;
            }
            default: {
                Dialog_Schedule_add dialog = (Dialog_Schedule_add) target;
                MaterialDatePicker.Builder b = MaterialDatePicker.Builder.b();
                if (dialog.schedule.deadline != null) {
                    b.f = dialog.schedule.deadline.getTime() + offset;
                }
                b.g = 0;
                b.d = "选择代办截止日期";
                b.c = 0;
                b.e = "无日期";
                MaterialDatePicker picker = b.a();
                picker.v0.add(new DatePickerConfirmListener(dialog,offset));
                picker.x0.add(DialogCancelListener.SCHEDULE_ADD_DIALOG);
                picker.w0.add(new ClickDispatcher(dialog));
                picker.o0(dialog.fragmentManager, picker.toString());
                break;
            }
        }
    }
}
