/*
 * Handles clicks in ScheduleEditActivity, with mode choosing the action: add a child row, close,
 * show the priority menu, pick labels, or clear the deadline.
 */
package app.schedule.search;

import android.view.View;

import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select;
import com.dradetra.Schedule.entity.Schedule_Child;

public final class ScheduleEditClickListener implements View.OnClickListener{
    public final int mode;
    public final ScheduleEditActivity activity;

    public ScheduleEditClickListener(ScheduleEditActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            // The adapter is built by ScheduleEditInitTask, so a click before that happens does
            // nothing.
            case 0:if (activity.childAdapter != null) activity.childAdapter.addData(new Schedule_Child());break;
            case 1: activity.finish();break;
            case 2:activity.priorityMenu.show();break;
            case 3:
                // The chosen labels come back through ScheduleEditMenuCallbacks.onLabelsSelected.
                new Dialog_ScheduleLabel_select(activity,
                        activity.schedule.labels,
                        new ScheduleEditMenuCallbacks(activity, 2)).dialog.show();
                break;
            // Reached by mode 4, which the date picker's "无日期" button uses.
            default: {
                activity.schedule.deadline = null;
                activity.dateView.setSelected(false);
                activity.dateView.setText("无日期");}
                break;
        }
    }
}
