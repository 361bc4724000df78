/*
 * Drops the activity's remindTimePicker reference when the reminder time picker is cancelled; mode
 * 0 does only that, while other modes also print a line to standard output first.
 */
package app.habit.callback;

import android.content.DialogInterface;

import com.dradetra.HabitFormation.activity.HabitAddActivity;

import java.util.Objects;

public final class RemindDialogCancelListener implements DialogInterface.OnCancelListener {
    public final HabitAddActivity.RemindRVAdapter adapter;
    public final int mode;

    public RemindDialogCancelListener(HabitAddActivity.RemindRVAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                adapter.activity.remindTimePicker = null;
                break;
            }
            default: {
                HabitAddActivity.RemindRVAdapter adapter = this.adapter;
                Objects.requireNonNull(adapter);
                System.out.println("onCancel");
                adapter.activity.remindTimePicker = null;
            }
        }
    }
}
