/*
 * Prepares the day-label list in two steps: mode 0 builds an empty adapter and posts a mode 1 task
 * to the activity's handler, and mode 1 binds that adapter to the RecyclerView with drag support
 * and an empty view. Mode 1 reads activity.adapter, so it must run after a mode 0 run has set it.
 */
package app.days.listeners2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.R;

import java.util.ArrayList;

/**
 * 【日子标签活动】：使用的【准备任务】
 */
public final class DayLabelSetupRunnable implements Runnable {

    public final int mode;
    public final DayLabelActivity activity;

    /**
     * 【构造线程】
     *
     * @param activity 上下文活动
     */
    public DayLabelSetupRunnable(DayLabelActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.adapter = activity.new DayLabelRVAdapter(R.layout.day_item_label_edit, new ArrayList<>());
                // Posting the second step makes it run later on the handler's thread, after the
                // adapter field has been set.
                activity.handler.post(new DayLabelSetupRunnable(activity, 1));
                break;

            default:
                DayLabelActivity.DayLabelRVAdapter adapter = activity.adapter;
                RecyclerView recyclerView = activity.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                    // An ItemTouchHelper built from the adapter's own callback gives the list its
                    // touch gestures, and it is attached only when the RecyclerView exists.
                    new ItemTouchHelper(adapter.new ItemTouchCallBack(null)).attachToRecyclerView(recyclerView);
                }
                // The empty view is set even when there is no RecyclerView, so the adapter still
                // has it whenever it is attached later.
                activity.adapter.setEmptyView(R.layout.day_item_label_empty);
                break;
        }
    }
}
