/*
 * Routes clicks from the schedule screen's navigation drawer and toolbar into actions on the
 * ScheduleActivity it holds. Drawer clicks are dispatched by the item's numeric identifier.
 * Identifiers 1 and 2 and the frequent-label sub-items swap the displayed fragment and retitle the
 * toolbar. Identifiers 3, 4, 6 and 8 open another activity, and those four plus 7 post a
 * ScheduleRefreshTask that closes the drawer 100 ms later. The toolbar's sort item opens a sort
 * popup bound to the fragment currently on screen.
 */
package app.mapper;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dradetra.R;
import com.dradetra.Schedule.ScheduleActivity;
import com.dradetra.Schedule.activity.ScheduleLabelActivity;
import com.dradetra.Schedule.activity.SchedulePastActivity;
import com.dradetra.Schedule.activity.ScheduleRecycleActivity;
import com.dradetra.Schedule.activity.ScheduleSearchActivity;
import com.dradetra.Schedule.dialog.Dialog_Schedule_sort;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.Objects;

import app.callback.AdapterAttachListener;

public final class ScheduleNavigationListener implements Toolbar.OnMenuItemClickListener, Drawer.OnDrawerItemClickListener {
    public final ScheduleActivity activity;

    /**
     * The int argument is ignored; only the activity is kept.
     */
    public ScheduleNavigationListener(ScheduleActivity scheduleActivity, int i) {
        this.activity = scheduleActivity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        ScheduleActivity scheduleActivity = this.activity;
        int i = ScheduleActivity.DEFAULT_INDEX;
        // Throws NullPointerException here if the listener was built with a null activity, before
        // any item is handled.
        Objects.requireNonNull(scheduleActivity);
        long i2 = drawerItem.getIdentifier();
        // Identifiers 1 and 2 both load a display fragment in mode 0, passing the identifier as a
        // string, so the fragment can tell the two lists apart.
        if (i2 == 1) {
            scheduleActivity.switchFragment(Schedule_display_Fragment.newInstance(0, "1"));
            scheduleActivity.toolbar.setTitle("全部");
        } else if (i2 == 2) {
            scheduleActivity.switchFragment(Schedule_display_Fragment.newInstance(0, "2"));
            scheduleActivity.toolbar.setTitle("收集箱");
        } else if (i2 == 3) {
            // The activity is started first, and the drawer is closed 100 ms later on handler4,
            // not within this call.
            scheduleActivity.startActivity(new Intent(scheduleActivity, ScheduleSearchActivity.class));
            scheduleActivity.handler4.postDelayed(new ScheduleRefreshTask(scheduleActivity, 0), 100);
        } else if (i2 == 4) {
            scheduleActivity.startActivity(new Intent(scheduleActivity, SchedulePastActivity.class));
            scheduleActivity.handler4.postDelayed(new ScheduleRefreshTask(scheduleActivity, 1), 100);
        } else if (i2 == 6) {
            scheduleActivity.startActivity(new Intent(scheduleActivity, ScheduleRecycleActivity.class));
            scheduleActivity.handler4.postDelayed(new ScheduleRefreshTask(scheduleActivity, 2), 100);
        } else if (i2 == 7) {
            // Identifier 7 starts no activity and only schedules the drawer close.
            scheduleActivity.handler4.postDelayed(new ScheduleRefreshTask(scheduleActivity, 3), 100);
        } else if (i2 == 8) {
            scheduleActivity.startActivity(new Intent(scheduleActivity, ScheduleLabelActivity.class));
            scheduleActivity.handler4.postDelayed(new ScheduleRefreshTask(scheduleActivity, 4), 100);
        } else if (scheduleActivity.frequentLabelItem.getSubItems().contains(drawerItem)) {
            scheduleActivity.switchFragment(Schedule_display_Fragment.newInstance(1, String.valueOf(drawerItem.getIdentifier())));
            scheduleActivity.toolbar.setTitle(((PrimaryDrawerItem) drawerItem).getName().toString());
        }
        // Returns true for every drawer click, matched or not.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ScheduleActivity scheduleActivity = this.activity;
        int i = ScheduleActivity.DEFAULT_INDEX;
        Objects.requireNonNull(scheduleActivity);
        // Returns false for any other menu id, so the toolbar's other handling can still process
        // it.
        if (menuItem.getItemId() != R.id.schedule_sort_item) {
            return false;
        }
        Fragment fragment = scheduleActivity.currentFragment;
        // When the current fragment is not a schedule list, the click still counts as handled, but
        // no dialog appears.
        if (!(fragment instanceof Schedule_display_Fragment)) {
            return true;
        }
        Schedule_display_Fragment schedule_display_Fragment2 = (Schedule_display_Fragment) fragment;
        XPopup.Builder builder = new XPopup.Builder(scheduleActivity);
        // The popup receives the fragment's pageIndex and an AdapterAttachListener that wraps the
        // same fragment.
        BasePopupView dialog_Schedule_sort = new Dialog_Schedule_sort(scheduleActivity, schedule_display_Fragment2.pageIndex, new AdapterAttachListener(schedule_display_Fragment2));
        builder.asCustom(dialog_Schedule_sort);
        dialog_Schedule_sort.show();
        return true;
    }
}
