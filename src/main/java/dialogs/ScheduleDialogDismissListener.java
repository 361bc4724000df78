/*
 * Forwards the dialog's dismissal to the optional DismissListener held by Dialog_Home_Schedule.
 */
package dialogs;

import android.content.DialogInterface;

import com.dradetra.Home.dialog.Dialog_Home_Schedule;

public final class ScheduleDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog_Home_Schedule dialog;

    public ScheduleDialogDismissListener(Dialog_Home_Schedule dialog_Home_Schedule) {
        this.dialog = dialog_Home_Schedule;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The field is read at dismiss time, so a listener set after this object was built is
        // still used.
        Dialog_Home_Schedule.DismissListener dismissListener = this.dialog.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
