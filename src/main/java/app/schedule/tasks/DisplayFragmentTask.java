/*
 * Builds and attaches the schedule list for a display fragment in two steps chosen by action:
 * action 0 creates the adapter from the fragment's mode and loadArg, registers a pre-draw listener
 * on its RecyclerView and posts action 1 through the fragment's handler; any other action attaches
 * that adapter and its empty view.
 */
package app.schedule.tasks;

import com.dradetra.R;
import com.dradetra.Schedule.ScheduleRVAdapter;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;

/**
 * 任务：显示日程内容
 */
public final class DisplayFragmentTask implements Runnable {
    public final int action;
    public final Schedule_display_Fragment fragment;

    public DisplayFragmentTask(Schedule_display_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                fragment.adapter = new ScheduleRVAdapter(fragment.mode, fragment.loadArg);
                // 注册预绘制监听器
                fragment.recyclerView.getViewTreeObserver().addOnPreDrawListener(
                        new Schedule_display_Fragment.PreDrawListener(fragment)
                );
                // 通过 handler 设置适配器
                fragment.handler.post(new DisplayFragmentTask(fragment, 1));
            }
            break;
            default: {
                // Relies on action 0 having set fragment.adapter first; run alone it attaches
                // whatever adapter the fragment already holds.
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.setEmptyView(R.layout.schedule_rv_empty_view);
            }
            break;
        }
    }
}
