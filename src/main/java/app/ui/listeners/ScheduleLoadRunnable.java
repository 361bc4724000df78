/*
 * Loads a schedule's child steps in two steps: step 0 builds the adapter, fills it from the
 * database and posts step 1 on the root view, and any other step attaches the adapter to the list.
 */
package app.ui.listeners;

import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.Home.adapter.ScheduleChildAdapter_Home;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate_schedule;

import java.util.ArrayList;

import org.litepal.LitePal;

/** Loads the schedule's child steps and attaches them to the list in two posted steps. */
public final class ScheduleLoadRunnable implements Runnable {

  public final Tomato_dialog_relate_schedule dialog;
  public final int step;

  public ScheduleLoadRunnable(Tomato_dialog_relate_schedule dialog, int step) {
    this.step = step;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    switch (step) {
      case 0: {
        Tomato_dialog_relate_schedule k = dialog;
        k.adapter = new ScheduleChildAdapter_Home(2131558610);
        ArrayList<Schedule_Child> stepList = new ArrayList<>();
        // Selects the child rows whose parent_createTime equals this schedule's create time and
        // wraps each in a Schedule_Child; no match leaves the list empty.
        for (Table_Schedule_Child c : LitePal.where("parent_createTime = ?", k.schedule.createTime).find(Table_Schedule_Child.class)) {
          stepList.add(new Schedule_Child(c));
        }
        k.adapter.setList(stepList);
        k.rootView.post(new ScheduleLoadRunnable(k, 1));

        break;
      }
      default: {
        Tomato_dialog_relate_schedule k = dialog;
        k.recyclerView.setAdapter(k.adapter);
      }
    }
  }

}
