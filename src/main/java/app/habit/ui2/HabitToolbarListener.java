/*
 * Listener for a HabitActivity's toolbar and scroll view: scrolling hides or shows the activity's
 * floatingButton, and the toHabitList menu item opens HabitSetActivity.
 */
package app.habit.ui2;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.dradetra.HabitFormation.HabitActivity;
import com.dradetra.HabitFormation.activity.HabitSetActivity;
import com.dradetra.R;

public final class HabitToolbarListener implements Toolbar.OnMenuItemClickListener, NestedScrollView.OnScrollChangeListener {
    public final HabitActivity activity;

    public HabitToolbarListener(final HabitActivity activity, final int variant) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical delta counts: any positive change hides the button, while zero or a
        // negative change shows it, e.g. scrollY 40 after oldScrollY 40 gives 0 and shows it.
        final HabitActivity activity = this.activity;
        // Scrolling down and scrolling up toggle the floating button differently
        if (scrollY - oldScrollY > 0) activity.floatingButton.hide();
        else activity.floatingButton.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final HabitActivity activity = this.activity;
        if (item.getItemId() == R.id.toHabitList) activity.startActivity(new Intent(activity, HabitSetActivity.class));
        // Returns false for every item, including toHabitList, so the click is reported as not
        // consumed.
        return false;
    }
}
