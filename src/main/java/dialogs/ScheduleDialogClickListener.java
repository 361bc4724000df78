/*
 * Handles button clicks in the home screen's schedule dialog. Each action finds the schedule
 * through its createTime value.
 */
package dialogs;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Home.dialog.Dialog_Home_Schedule;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.manager.ScheduleManager_parent;

import org.litepal.LitePal;

public final class ScheduleDialogClickListener implements View.OnClickListener {
    public final Dialog_Home_Schedule dialog;
    public final int type;

    public ScheduleDialogClickListener(Dialog_Home_Schedule dialog_Home_Schedule, int i) {
        this.type = i;
        this.dialog = dialog_Home_Schedule;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 opens the schedule for editing, 1 moves it to the bin (del = 1, as the Schedule
        // screens delete), 2 marks it finished; each closes the dialog, and every other type only
        // closes it.
        switch (this.type) {
            case 0: {
                Intent intent = new Intent(this.dialog.context, ScheduleEditActivity.class);
                // createTime acts as the schedule's key; the edit screen receives it under
                // "schedule_createTime".
                intent.putExtra("schedule_createTime", this.dialog.parent.createTime);
                this.dialog.context.startActivity(intent);
                this.dialog.dialog.dismiss();
                return;
            }
            case 1: {
                ContentValues values = new ContentValues();
                values.put("del", 1);
                // This is a soft delete: rows stay in the table with del set to 1, and every row
                // whose createTime matches is marked.
                LitePal.updateAll(Table_Schedule_Parent.class, values, "createTime = ?", this.dialog.parent.createTime);
                // The manager is told only after the database write, so anything it notifies sees
                // the row already marked.
                ScheduleManager_parent.getInstance().notifyDeleted(this.dialog.parent);
                this.dialog.dialog.dismiss();
                return;
            }
            case 2:
                Dialog_Home_Schedule dialog_Home_Schedule = this.dialog;
                // Finishing only ticks the dialog's checkbox. Any OnCheckedChangeListener on that
                // box runs during setChecked, before the dismiss.
                dialog_Home_Schedule.checkFinish.setChecked(true);
                dialog_Home_Schedule.dialog.dismiss();
                return;
            default:
                this.dialog.dialog.dismiss();
                return;
        }
    }
}
