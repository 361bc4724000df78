/*
 * Runnable that the drawer listener posts with a delay to close the schedule activity's drawer.
 * Types 0 to 4 come from different drawer items.
 */
package app.mapper;

import com.dradetra.Schedule.ScheduleActivity;

public final class ScheduleRefreshTask implements Runnable {
    public final ScheduleActivity activity;
    public final int type;

    public ScheduleRefreshTask(ScheduleActivity scheduleActivity, int i) {
        this.type = i;
        this.activity = scheduleActivity;
    }

    @Override
    public final void run() {
        // Every branch, including the default, only calls closeDrawer, so the type value does not
        // change the outcome.
        switch (this.type) {
            case 0:
                this.activity.drawer.closeDrawer();
                return;
            case 1:
                this.activity.drawer.closeDrawer();
                return;
            case 2:
                this.activity.drawer.closeDrawer();
                return;
            case 3:
                this.activity.drawer.closeDrawer();
                return;
            default:
                this.activity.drawer.closeDrawer();
                return;
        }
    }
}
