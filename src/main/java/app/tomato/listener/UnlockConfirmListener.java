/*
 * Confirms a strict-mode exit: stores the unlock record with one fewer unlock remaining and closes
 * the focus screen.
 */
package app.tomato.listener;

import android.content.DialogInterface;

import com.dradetra.Tomato.activity.TomatoFocusActivity;

public final class UnlockConfirmListener implements DialogInterface.OnClickListener {
    public final TomatoFocusActivity activity;
    public final String[] unlockRecord;
    public final int remaining;

    public UnlockConfirmListener(TomatoFocusActivity activity, String[] unlockRecord, int remaining) {
        this.activity = activity;
        this.unlockRecord = unlockRecord;
        this.remaining = remaining;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.preferencesEditor.putString("unLock",
                unlockRecord[0] + "|" + (remaining - 1)).apply();
        activity.clearTaskState();
        activity.finish();
    }
}
