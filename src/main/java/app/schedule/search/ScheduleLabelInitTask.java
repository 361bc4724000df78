/*
 * Sets up the label list of ScheduleLabelActivity in two steps. Mode 0 builds the adapter, then
 * posts mode 1 to the activity's handler, which attaches it to the RecyclerView along with an
 * ItemTouchHelper and sets the empty view.
 */
package app.schedule.search;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.dradetra.Schedule.activity.ScheduleLabelActivity;

public final class ScheduleLabelInitTask implements Runnable{
    public final int mode;
    public final ScheduleLabelActivity activity;

    public ScheduleLabelInitTask(ScheduleLabelActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:{
                activity.labelAdapter = activity.new ScheduleLabelRVAdapter(2131558611);
                activity.handler.post(new ScheduleLabelInitTask(activity, 1));
                break;
            }

            default:{
                // Without a RecyclerView, neither the adapter nor the touch helper is attached,
                // yet the empty view below is still set, so labelAdapter must already exist.
                if (activity.recyclerView != null) {
                    activity.recyclerView.setAdapter(activity.labelAdapter);
                    new ItemTouchHelper(activity.labelAdapter.new ItemTouchCallBack(null)).attachToRecyclerView(activity.recyclerView);
                }
                activity.labelAdapter.setEmptyView(2131558556);
                break;
            }
        }
    }
}
