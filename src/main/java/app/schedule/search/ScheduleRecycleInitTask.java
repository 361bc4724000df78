/*
 * Sets up the list of ScheduleRecycleActivity in two steps. Mode 0 builds the selectable adapter
 * from Schedule_Parent.searchByContent with an empty query and attaches the select-all listener.
 * It then posts mode 1 to the handler, which sets the adapter on the list and adds the empty view.
 */
package app.schedule.search;

import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.activity.ScheduleRecycleActivity;
import com.dradetra.Schedule.entity.Schedule_Parent;

public final class ScheduleRecycleInitTask implements Runnable{

    public final int mode;
    public final ScheduleRecycleActivity activity;

    public ScheduleRecycleInitTask(ScheduleRecycleActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:{
                activity.adapter = new Schedule_select_RVAdapter(2131558614,
                        Schedule_Parent.searchByContent(""));
                // Linked before mode 1 is posted, so the adapter that reaches the list already
                // carries it.
                activity.adapter.selectListener = new ScheduleRecycleActivity.SelectAllListener(activity);
                activity.handler.post(new ScheduleRecycleInitTask(activity, 1));
                break;
            }

            default:{
                activity.scheduleList.setAdapter(activity.adapter);
                activity.adapter.setEmptyView(2131558555);
                break;
            }
        }
    }
}
