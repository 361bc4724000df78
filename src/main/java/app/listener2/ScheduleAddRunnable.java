/*
 * A Runnable whose mode chooses the work done on the add-schedule dialog. Modes 0 and 1 both raise
 * the soft keyboard for the dialog, and any other mode attaches the dialog's childAdapter to its
 * recyclerView.
 */
package app.listener2;

import com.dradetra.Schedule.dialog.Dialog_Schedule_add;
import com.lxj.xpopup.util.KeyboardUtils;

public final class ScheduleAddRunnable implements Runnable {
    public final Dialog_Schedule_add dialog;
    public final int mode;

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                KeyboardUtils.showSoftInput(dialog); return;
            }
            case 1: {
                KeyboardUtils.showSoftInput(dialog); return;
            }
            // Every mode other than 0 or 1 lands here; for example, mode 2 sets the adapter.
            default:  {
                Dialog_Schedule_add d = dialog;
                d.recyclerView.setAdapter(d.childAdapter);
            }
        }
    }

    public ScheduleAddRunnable(Dialog_Schedule_add dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }
}
