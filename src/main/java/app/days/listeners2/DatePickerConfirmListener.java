/*
 * Applies a confirmed date-picker selection to one of four targets, chosen by which constructor
 * built the listener. Each constructor stores a mode, the target object and a millisecond offset.
 * onPositiveButtonClick reads the selection as milliseconds, subtracts the offset and writes the
 * resulting Date into the target. For the schedule list fragment, it writes the date to the
 * database for every checked row instead. DayRecordEditDateClickListener passes the local zone
 * plus DST offset it added to the picker's initial value, so subtracting it here undoes that
 * shift.
 */
package app.days.listeners2;

import android.content.ContentValues;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Days.activity.DayRecordEditActivity;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.dialog.Dialog_Schedule_add;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Util.ArrayUtils;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.LitePal;

public final class DatePickerConfirmListener implements MaterialPickerOnPositiveButtonClickListener {

    /**
     * Picks the branch in onPositiveButtonClick. Only the constructors set it, and each
     * constructor pairs it with a matching target type, so the casts below agree with the stored
     * object.
     */
    public final int mode;
    public final Object target;
    /**
     * Milliseconds removed from the picked value. For example, with an offset of 28,800,000 a
     * selection of 86,400,000 becomes a Date of 57,600,000.
     */
    public final long offset;

    public DatePickerConfirmListener(DayRecordEditActivity activity, long offset) {
        this.mode = MODE_DAY_RECORD_EDIT;
        this.target = activity;
        this.offset = offset;
    }

    public DatePickerConfirmListener(ScheduleEditActivity activity, long offset) {
        this.mode = MODE_SCHEDULE_EDIT;
        this.target = activity;
        this.offset = offset;
    }

    public DatePickerConfirmListener(Dialog_Schedule_add dialog, long offset) {
        this.mode = MODE_ADD_DIALOG;
        this.target = dialog;
        this.offset = offset;
    }

    public DatePickerConfirmListener(Schedule_unfinish_Fragment fragment, long offset) {
        this.mode = MODE_SCHEDULE_FRAGMENT;
        this.target = fragment;
        this.offset = offset;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        // MODE_SCHEDULE_FRAGMENT has no case label of its own and is handled by the default
        // branch, as is any other value.
        switch (mode) {
            case MODE_ADD_DIALOG:
                Dialog_Schedule_add dialog = (Dialog_Schedule_add) this.target;
                long deadline = this.offset;
                // The selection is parsed from its string form, so a value that is not a whole
                // number throws NumberFormatException.
                Date date = new Date(Long.parseLong(String.valueOf(selection)) - deadline);
                dialog.schedule.deadline = date;
                dialog.dateButton.setSelected(true);
                dialog.dayText.setSelected(true);
                // getDate gives the day of the month in the default time zone, so the button text
                // shows only that day number.
                dialog.dayText.setText(String.valueOf(date.getDate()));
                break;
            case MODE_DAY_RECORD_EDIT:
                DayRecordEditActivity activity = (DayRecordEditActivity) this.target;
                deadline = this.offset;
                // Changes the record's existing Date object in place rather than replacing it, so
                // every holder of that reference sees the new time.
                activity.dayRecord.date.setTime(Long.parseLong(String.valueOf(selection)) - deadline);
                // Month and day are not zero-padded, so a single-digit month prints as one digit.
                activity.dateText.setText(new SimpleDateFormat("yyyy年M月d日").format(activity.dayRecord.date));
                break;
            case MODE_SCHEDULE_EDIT:
                ScheduleEditActivity activity1 = (ScheduleEditActivity) this.target;
                deadline = this.offset;
                date = new Date(Long.parseLong(String.valueOf(selection)) - deadline);
                activity1.schedule.deadline = date;
                activity1.dateView.setSelected(true);
                activity1.dateView.setText(new SimpleDateFormat("yyyy年M月d日").format(date));
                break;
            default:
                Schedule_unfinish_Fragment fragment = (Schedule_unfinish_Fragment) this.target;
                deadline = this.offset;
                date = new Date(Long.parseLong(String.valueOf(selection)) - deadline);
                ContentValues values = new ContentValues();
                values.put("deadline", date.getTime());
                // A single update sets the deadline column on every row whose createTime is in the
                // checked list, joined with commas into an IN clause.
                LitePal.updateAll(Table_Schedule_Parent.class, values, String.format("createTime in (%s)", ArrayUtils.join(fragment.adapter.getCheckedCreateTimes(), ",", true)));
                for (String createTime : fragment.adapter.getCheckedCreateTimes()) {
                    ScheduleManager_parent.getInstance().notifyUpdated(new Schedule_Parent(createTime));
                }
                // Removing the items and clearing checkBox comes after the update and the
                // notifications, which both read the checked createTimes.
                fragment.adapter.removeSelectedItems();
                fragment.checkBox.setChecked(false);
                break;
        }
    }

    private static final int MODE_DAY_RECORD_EDIT = 0;
    private static final int MODE_SCHEDULE_EDIT = 1;
    private static final int MODE_ADD_DIALOG = 2;
    private static final int MODE_SCHEDULE_FRAGMENT = 3;
}
