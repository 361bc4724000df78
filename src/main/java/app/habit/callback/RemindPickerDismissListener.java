/*
 * Clears the edit screen's stored time picker when the picker dialog is cancelled, so later
 * callbacks no longer see it. Modes 0 and 1 and any other value all do the same.
 */
package app.habit.callback;

import android.content.DialogInterface;

import com.dradetra.HabitFormation.activity.HabitEditActivity;

public final class RemindPickerDismissListener implements DialogInterface.OnCancelListener {
    public final HabitEditActivity.RemindRVAdapter adapter;
    public final int mode;

    public RemindPickerDismissListener(HabitEditActivity.RemindRVAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            default:
            case 0:
                adapter.activity.timePicker = null;
                break;

            case 1:
                adapter.activity.timePicker = null;
                break;
        }
    }
}
