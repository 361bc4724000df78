/*
 * Handles clicks on the add screen: mode 0 closes the activity, and any other mode opens a
 * calendar-mode date picker. A confirmed date goes to DatePickedListener, a cancel to
 * DialogCancelListener.DAY_RECORD_ADD, and the negative button to the shared
 * DayNavigationClickListener.dayRecordAddAction.
 */
package app.days.listeners2;

import android.app.Activity;
import android.view.View;

import com.dradetra.Days.activity.DayRecordAddActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.days.listeners.DayNavigationClickListener;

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
            // Ends the activity directly; nothing is saved in this branch.
            case MODE_DEFAULT:
                Activity activity = this.activity;
                activity.finish();
                break;
            default:
                activity = this.activity;
                // The picker's initial selection comes from the static MaterialDatePicker.todayInUtcMilliseconds(),
                // not from any stored record date.
                long selectedDate = MaterialDatePicker.todayInUtcMilliseconds();
                MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                // No zone offset is added here, unlike the edit screen, so the picker starts on
                // its own UTC value for today.
                builder.setSelection(selectedDate);
                builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
                builder.setTitleText("选择日子关联日期");
                MaterialDatePicker picker = builder.build();
                picker.addOnPositiveButtonClickListener(new DatePickedListener((DayRecordAddActivity) activity));
                picker.addOnCancelListener(DialogCancelListener.DAY_RECORD_ADD);
                picker.addOnNegativeButtonClickListener(DayNavigationClickListener.dayRecordAddAction);
                // The picker's toString result serves as the fragment tag, giving each shown
                // instance its own tag.
                picker.show(((DayRecordAddActivity) activity).getSupportFragmentManager(), picker.toString());
                break;
        }
    }

    private static final int MODE_DEFAULT = 0;
}
