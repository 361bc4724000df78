package app.days.listeners2;

import android.app.Activity;
import android.view.View;

import com.dradetra.Days.activity.DayRecordEditActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Calendar;

import app.days.listeners.DayNavigationClickListener;

/**
 * Mode 0 closes the edit screen; any other mode opens a date picker seeded with the record's
 * stored date.
 */
public final class DayRecordEditDateClickListener implements View.OnClickListener {

    public final int mode;
    public final DayRecordEditActivity activity;

    public DayRecordEditDateClickListener(DayRecordEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case MODE_DEFAULT:
                Activity activity = this.activity;
                activity.finish();
                break;
            default:
                activity = this.activity;
                Calendar calendar = Calendar.getInstance();
                // local time zone offset, removed again when the picked date is stored
                long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                // Shifts the stored date by the local offset before it is given to the picker as
                // the initial selection.
                long selectedDate = ((DayRecordEditActivity) activity).dayRecord.date.getTime() + offset;
                MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.b();
                builder.f = selectedDate;
                builder.g = 0;
                builder.d = "选择日子关联日期";
                builder.c = 0;
                MaterialDatePicker picker = builder.a();
                // The listener gets the same offset so the picked value is shifted back by exactly
                // what was added.
                picker.v0.add(new DatePickerConfirmListener((DayRecordEditActivity) activity, offset));
                picker.x0.add(DialogCancelListener.DAY_RECORD_EDIT);
                picker.w0.add(DayNavigationClickListener.dayRecordEditAction);
                picker.o0(((DayRecordEditActivity) activity).q(), picker.toString());
                break;
        }
    }

    private static final int MODE_DEFAULT = 0;
}
