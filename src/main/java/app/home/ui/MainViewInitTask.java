/*
 * Builds the home screen's three list adapters in two stages. Modes 0, 1 and 2 create the habit,
 * schedule or day adapter on the activity, then post a follow-up task through activity.handler
 * with mode 4, 3 or 5. The follow-up binds that adapter to its RecyclerView and hides the view
 * when the adapter has no data.
 */
package app.home.ui;

import android.view.View;

import com.dradetra.Home.adapter.DayRVAdapter_Home;
import com.dradetra.Home.adapter.HabitRVAdapter_Home;
import com.dradetra.Home.adapter.ScheduleAdapter_Home;
import com.dradetra.MainActivity;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;

/**
 * 主页控件初始化任务
 */
public final class MainViewInitTask implements Runnable {

    public final MainActivity activity;
    public final int mode;

    public MainViewInitTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 is the value of View.VISIBLE, so a list with data is shown and an empty one gets GONE.
        int visibility = 0;
        switch (mode) {
            case 0:
                activity.habitAdapter = new HabitRVAdapter_Home(2131558600, DateUtil.getTodayStart());
                // The follow-up reads activity.habitAdapter, so the field must be assigned before
                // the task is posted.
                activity.handler.post(new MainViewInitTask(activity, 4));
                break;
            case 1:
                activity.scheduleAdapter = new ScheduleAdapter_Home();
                activity.handler.post(new MainViewInitTask(activity, 3));
                break;
            case 2:
                activity.dayAdapter = new DayRVAdapter_Home(2131558597);
                activity.handler.post(new MainViewInitTask(activity, 5));
                break;
            case 3:
                activity.scheduleRecyclerView.setAdapter(activity.scheduleAdapter);
                activity.scheduleRecyclerView.setVisibility(ArrayUtils.isEmpty(activity.scheduleAdapter.getData()) ? View.GONE : visibility);
                break;
            case 4:
                activity.habitRecyclerView.setAdapter(activity.habitAdapter);
                activity.habitRecyclerView.setVisibility(ArrayUtils.isEmpty(activity.habitAdapter.getData()) ? View.GONE : visibility);
                break;
            // Mode 5, and any mode above 5, lands here and binds the day adapter.
            default:
                activity.topRecyclerView.setAdapter(activity.dayAdapter);
                activity.topRecyclerView.setVisibility(ArrayUtils.isEmpty(activity.dayAdapter.getData()) ? View.GONE : visibility);
                break;
        }
    }
}
