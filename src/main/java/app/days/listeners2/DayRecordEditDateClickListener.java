/*
 * Handles clicks on the edit screen's date control: mode 0 closes the activity, and any other mode
 * opens a date picker on the record's current date. The local offset added to that date is handed
 * to DatePickerConfirmListener, which subtracts it from the confirmed value before storing it in
 * dayRecord.date. Cancel and negative-button events go to DialogCancelListener.DAY_RECORD_EDIT and
 * DayNavigationClickListener.dayRecordEditAction.
 */
package app.days.listeners2;

import android.app.Activity;
import android.view.View;

import com.dradetra.Days.activity.DayRecordEditActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Calendar;

import app.days.listeners.DayNavigationClickListener;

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
                // The offset is taken for the current moment, not for the record's own date.
                Calendar calendar = Calendar.getInstance();
                // local time zone offset, removed again when the picked date is stored
                long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                // For example, at UTC+8 the offset is 28,800,000, so a stored time T is shown as T
                // + 28,800,000. The picker, which works in UTC, then lands on the record's local
                // calendar day.
                long selectedDate = ((DayRecordEditActivity) activity).dayRecord.date.getTime() + offset;
                MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                builder.setSelection(selectedDate);
                builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
                builder.setTitleText("选择日子关联日期");
                MaterialDatePicker picker = builder.build();
                // The same offset goes to the confirm listener, so confirming an unchanged day
                // restores a value shifted by exactly this amount.
                picker.addOnPositiveButtonClickListener(new DatePickerConfirmListener((DayRecordEditActivity) activity, offset));
                picker.addOnCancelListener(DialogCancelListener.DAY_RECORD_EDIT);
                picker.addOnNegativeButtonClickListener(DayNavigationClickListener.dayRecordEditAction);
                picker.show(((DayRecordEditActivity) activity).getSupportFragmentManager(), picker.toString());
                break;
        }
    }

    private static final int MODE_DEFAULT = 0;
}
