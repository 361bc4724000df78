/*
 * Handles the day-record screen's buttons: mode 0 opens the add-record screen for the current day,
 * and any other mode closes the screen.
 */
package app.days.listeners2;

import android.content.Intent;
import android.view.View;

import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.Days.activity.DayRecordAddActivity;

/**
 * 【日子记录活动】的【点击监听器】
 */
public final class DayRecordClickListener implements View.OnClickListener {

    public final int mode;
    public final DayRecordActivity activity;

    /**
     * 【构造点击监听器】
     *
     * @param activity 上下文
     */
    public DayRecordClickListener(DayRecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(activity, DayRecordAddActivity.class);
                // The add screen receives only the day's createTime, the key it uses to attach the
                // new record to that day.
                intent.putExtra("dayCreateTime", activity.dayCreateTime);
                activity.startActivity(intent);
                break;

            default:
                activity.finish();
                break;
        }
    }
}
