/*
 * Sets up the result list of ScheduleSearchActivity in two steps. Mode 0 creates the adapter, then
 * posts mode 1 to the activity's handler, which attaches it to resultList and sets its empty view;
 * mode 1 relies on the adapter that mode 0 assigned.
 */
package app.schedule.search;

import com.dradetra.Schedule.ScheduleRVAdapter;
import com.dradetra.Schedule.activity.ScheduleSearchActivity;

public final class ScheduleSearchInitTask implements Runnable{
    public final int mode;
    public final ScheduleSearchActivity activity;

    public ScheduleSearchInitTask(ScheduleSearchActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:{
                activity.adapter = new ScheduleRVAdapter(2, "");
                activity.handler.post(new ScheduleSearchInitTask(activity,1));
                break;
            }

            default:{
                activity.resultList.setAdapter(activity.adapter);
                activity.adapter.setEmptyView(2131558555);
                break;
            }

        }
    }
}
