/*
 * Handles the buttons of ScheduleSearchActivity: mode 0 clears the search box, and any other mode
 * runs a search.
 */
package app.schedule.search;

import android.view.View;

import com.dradetra.Schedule.activity.ScheduleSearchActivity;

public final class ScheduleSearchClickListener implements View.OnClickListener{
    public final ScheduleSearchActivity activity;
    public final int mode;

    public ScheduleSearchClickListener(ScheduleSearchActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (mode){
            case 0: activity.searchInput.setText("");break;
            // Unlike the Enter key path, this runs even when the input is blank.
            default: activity.search();
        }
    }
}
