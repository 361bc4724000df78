package app.days.listeners2;

import android.app.Activity;
import android.view.View;

import com.dradetra.Days.activity.DayRecordAddActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.days.listeners.DayNavigationClickListener;

/**
 * Mode 0 closes the add screen; any other mode opens a date picker for the new record.
 */
public final class DayRecordAddClickListener implements View.OnClickListener {

    public final int mode;
    public final DayRecordAddActivity activity;

    public DayRecordAddClickListener(DayRecordAddActivity activity, int mode) {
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
                // The picker's initial selection comes from the static MaterialDatePicker.u0(),
                // not from any stored record date.
                long selectedDate = MaterialDatePicker.u0();
                MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.b();
                builder.f = selectedDate;
                builder.g = 0;
                builder.d = "选择日子关联日期";
                builder.c = 0;
                MaterialDatePicker picker = builder.a();
                // The confirm, cancel and navigation callbacks are attached before the picker is
                // shown, so none of its events is missed.
                picker.v0.add(new DatePickedListener((DayRecordAddActivity) activity));
                picker.x0.add(DialogCancelListener.DAY_RECORD_ADD);
                picker.w0.add(DayNavigationClickListener.dayRecordAddAction);
                // The picker's own toString() is used as the fragment tag.
                picker.o0(((DayRecordAddActivity) activity).q(), picker.toString());
                break;
        }
    }

    private static final int MODE_DEFAULT = 0;
}
