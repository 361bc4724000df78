/*
 * Handles the schedule dialog's buttons: type 0 marks the schedule finished, reports its create
 * time to the schedule manager and closes the dialog, and any other type only closes it.
 */
package app.ui.listeners;

import android.view.View;

import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate_schedule;

import java.util.Collections;

/** Click listener for the schedule relation dialog's buttons. */
public final class ScheduleClickListener implements View.OnClickListener {

  public final Tomato_dialog_relate_schedule dialog;
  public final int type;

  public ScheduleClickListener(Tomato_dialog_relate_schedule dialog, int type) {
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0: {
        Tomato_dialog_relate_schedule k = dialog;
        k.schedule.setFinish(true);
        // Passes a one-element list of create times and the same true flag given to setFinish.
        ScheduleManager_parent.getInstance().notifyFinishChanged(Collections.singletonList(k.schedule.createTime), true);
        k.dialog.dismiss();

        break;
      }
      default:
        dialog.dialog.dismiss();
    }

  }
}
