/*
 * Mode 0 waits for ON_DESTROY and unregisters the four adapter listeners from their manager
 * singletons. Any other mode, on each ON_RESUME, recomputes focus statistics from Table_TimeSpent
 * through LitePal and writes them into five text views. The destroy path needs the schedule, habit
 * and day adapters already assigned on the activity.
 */
package app.home.ui;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.MainActivity;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Util.DateUtil;

import org.litepal.LitePal;

/**
 * 主页生命周期观察者：恢复时刷新统计，销毁时移除监听
 */
public final class StatsRefreshObserver implements LifecycleEventObserver {

    public final MainActivity activity;
    public final int mode;

    public StatsRefreshObserver(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (mode) {
            case 0:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ScheduleManager_parent.getInstance().removeListener(activity.scheduleAdapter.changeListener);
                    HabitManager.getInstance().removeListener(activity.habitAdapter.habitListener);
                    EmojiManager.getInstance().removeListener(activity.habitAdapter.emojiListener);
                    DayManager.getInstance().removeListener(activity.dayAdapter.dayListener);
                }
                break;
            default:
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Sums today's duration for secondaryType 1 or 4. Integer division by 60
                    // truncates, so a sum of 3,725 gives 62.
                    int focusMinutes = LitePal.where(
                            "(secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ?",
                            "1", "4",
                            DateUtil.getTodayStart().getTimeInMillis() + "", DateUtil.getTodayEnd().getTimeInMillis() + ""
                        ).sum(Table_TimeSpent.class, "duration", Integer.class) / 60;
                    // From 600 upward the value switches to whole hours: 615 shows "10" with "h",
                    // while 599 shows "599" with "min".
                    activity.firstStatText.setText(focusMinutes >= 600 ? focusMinutes / 60 + "" : focusMinutes + "");
                    activity.secondStatText.setText(focusMinutes >= 600 ? "h" : "min");
                    // Counts distinct tomato_createTime values among today's type 1 rows, so rows
                    // sharing one creation time count once.
                    Cursor tomatoCountCursor = LitePal.findBySQL(
                            "select count(*) from (select tomato_createTime from Table_TimeSpent where secondaryType = ? and ? <= beginTime and beginTime < ? group by tomato_createTime)",
                            "1",
                            DateUtil.getTodayStart().getTimeInMillis() + "", DateUtil.getTodayEnd().getTimeInMillis() + "");
                    // An empty cursor shows 0. The cursor is closed right after reading, before
                    // the next query opens another.
                    activity.thirdStatText.setText(tomatoCountCursor.moveToFirst() ? tomatoCountCursor.getInt(0) + "" : "0");
                    tomatoCountCursor.close();
                    // Unlike the queries above, this one uses DateUtil's stats range rather than
                    // today, and it sums each tomato and chrono creation-time group before adding
                    // the groups.
                    Cursor chronoCursor = LitePal.findBySQL(
                            "select sum(duration) from (select sum(duration) as duration from Table_TimeSpent where (secondaryType = ? or secondaryType = ?) and ? <= beginTime and beginTime < ? group by tomato_createTime, chrono_createTime)",
                            "1", "4",
                            DateUtil.getStatsRangeStart().getTimeInMillis() + "", DateUtil.getStatsRangeEnd().getTimeInMillis() + "");
                    int focusTime = chronoCursor.moveToFirst() ? chronoCursor.getInt(0) : 0;
                    chronoCursor.close();
                    // The same 600 threshold applies after dividing by 60: a sum of 37,000 gives
                    // 616, shown as 10 with "h".
                    activity.fourthStatText.setText(focusTime / 60 >= 600 ? focusTime / 60 / 60 + "" : focusTime / 60 + "");
                    activity.fifthStatText.setText(focusTime / 60 < 600 ? "min" : "h");
                }
                break;
        }
    }
}
