package dialogs;

import android.view.View;

import com.dradetra.Home.dialog.Dialog_Home_Schedule;

public final class ScheduleDialogClickListener implements View.OnClickListener {
    public final Dialog_Home_Schedule dialog;
    public final int type;

    public ScheduleDialogClickListener(Dialog_Home_Schedule dialog_Home_Schedule, int i) {
        this.type = i;
        this.dialog = dialog_Home_Schedule;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 marks the schedule as finished before closing; every other type only closes the
        // dialog.
        switch (this.type) {
            case 0:
                Dialog_Home_Schedule dialog_Home_Schedule = this.dialog;
                dialog_Home_Schedule.checkFinish.setChecked(true);
                dialog_Home_Schedule.dialog.dismiss();
                return;
            default:
                this.dialog.dialog.dismiss();
                return;
        }
    }
}
