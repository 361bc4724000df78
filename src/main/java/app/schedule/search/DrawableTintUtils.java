/*
 * Tints the given drawable in place with a color resource resolved through the activity's
 * resources.
 */
package app.schedule.search;

import android.graphics.drawable.Drawable;

import com.dradetra.Schedule.activity.ScheduleEditActivity;

public final class DrawableTintUtils {
    public static void tintDrawable(ScheduleEditActivity activity, int color, Drawable drawable){
        drawable.setTint(activity.getResources().getColor(color));
    }
}
