/*
 * Runs a search when Enter is pressed in the input of ScheduleRecycleActivity or
 * ScheduleSearchActivity, with the constructor choosing which one through mode.
 */
package app.schedule.search;

import android.view.KeyEvent;
import android.view.View;

import com.dradetra.Schedule.activity.ScheduleRecycleActivity;
import com.dradetra.Schedule.activity.ScheduleSearchActivity;

public final class ScheduleKeyListener implements View.OnKeyListener{
    public final int mode;
    /**
     * Cast back to the activity type that matches mode.
     */
    public final Object target;

    public ScheduleKeyListener(ScheduleRecycleActivity target){
        this.mode = 0;
        this.target = target;
    }

    public ScheduleKeyListener(ScheduleSearchActivity target){
        this.mode = 1;
        this.target = target;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode){
            case 0:{
                ScheduleRecycleActivity activity = (ScheduleRecycleActivity) target;
                // Checking ACTION_DOWN keeps one Enter press from searching twice, once on press
                // and once on release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                    activity.search();
                // Every branch returns false, so the key event is never consumed and the view's
                // default handling still runs.
                return false;
            }

            case 1: {
                ScheduleSearchActivity activity= (ScheduleSearchActivity) target;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 如果要查询的内容为空，则不进行查询
                    if(!activity.searchInput.getText().toString().trim().isEmpty())
                        activity.search();
                }
                return false;
            }
            default:
                return false;
        }
    }
}
