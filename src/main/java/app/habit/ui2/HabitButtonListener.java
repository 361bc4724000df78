/*
 * Click handler for a HabitActivity button: an action code of 0 closes the activity, and any other
 * code opens HabitStoreActivity from it.
 */
package app.habit.ui2;

import android.content.Intent;
import android.view.View;

import com.dradetra.HabitFormation.HabitActivity;
import com.dradetra.HabitFormation.activity.HabitStoreActivity;

public final class HabitButtonListener implements View.OnClickListener {
    public final int action;
    public final HabitActivity activity;

    public HabitButtonListener(final HabitActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            // Every non-zero action, including negative codes, takes this branch.
            default:
                activity.startActivity(new Intent(activity, HabitStoreActivity.class));
                break;
        }
    }
}
