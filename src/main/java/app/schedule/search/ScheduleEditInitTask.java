/*
 * Sets up the child list of ScheduleEditActivity in two steps. Mode 0 builds the adapter and loads
 * the children stored under the schedule's createTime, then posts mode 1 to the activity's
 * handler, which attaches the adapter to the RecyclerView.
 */
package app.schedule.search;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Schedule.Schedule_ChildRVAdapter;
import com.dradetra.Schedule.activity.ScheduleEditActivity;

public final class ScheduleEditInitTask implements Runnable{
    public final int mode;
    public final ScheduleEditActivity activity;

    public ScheduleEditInitTask(ScheduleEditActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:{
                activity.childAdapter = new Schedule_ChildRVAdapter(2131558609);
                activity.childAdapter.setList(Table_Schedule_Parent.getChildren(activity.schedule.createTime));
                // Posted only after childAdapter is assigned, so mode 1 reached this way finds it
                // set.
                activity.handler.post(new ScheduleEditInitTask(activity, 1));
                break;
            }

            default:{
                activity.childRecyclerView.setAdapter(activity.childAdapter);break;
            }
        }
    }
}
