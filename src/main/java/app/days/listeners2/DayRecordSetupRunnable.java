/*
 * Sets up the record list in two steps. Mode 0 creates an empty DayRecordAdapter for
 * activity.dayCreateTime, then posts a second instance with MODE_CHILD to activity.handler3. That
 * second run attaches the adapter to recyclerView, sets the empty view and installs the long-press
 * menu. The second step relies on the adapter created by the first, so it must not run alone.
 */
package app.days.listeners2;

import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.Days.adapter.DayRecordAdapter;
import com.dradetra.R;

import java.util.ArrayList;

public final class DayRecordSetupRunnable implements Runnable {

    public final int mode;
    public final DayRecordActivity activity;

    public DayRecordSetupRunnable(DayRecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case MODE_DEFAULT:
                DayRecordActivity activity = this.activity;
                // The adapter starts with an empty list.
                activity.adapter = new DayRecordAdapter(activity.dayCreateTime, new ArrayList<>());
                // The view work is posted to handler3 rather than run here, so it happens later,
                // on that handler's queue.
                activity.handler3.post(new DayRecordSetupRunnable(activity, DayRecordSetupRunnable.MODE_CHILD));
                break;
            default:
                activity = this.activity;
                activity.recyclerView.setAdapter(activity.adapter);// 将适配器赋予滚动列表
                activity.adapter.setEmptyView(R.layout.view_empty);
                activity.registerForContextMenu(activity.recyclerView); // 注册子项长按弹出菜单
                // registerForContextMenu sets the activity as the view's menu listener. This call
                // then replaces it with DayRecordContextMenuListener, so the order of these two
                // lines matters.
                activity.recyclerView.setOnCreateContextMenuListener(new DayRecordContextMenuListener(activity)); // 创建长按菜单
                break;
        }
    }

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_CHILD = 1;
}
