/*
 * A single Runnable type carries four separate jobs, chosen by the constructor used. Kind 0 runs a
 * schedule search for a keyword, and kind 1 hands the result to the adapter. Kind 2 starts an
 * activity from a lock dialog's context, and kind 3 shows a count from a cursor on a statistics
 * fragment. Kind 0 blocks its own thread while five ScheduleLoader threads each fill one group
 * list, then builds the boxes and posts a kind 1 task through the activity's handler.
 */
package app.schedule.search;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import app.mapper.ScheduleLoader;

import com.dradetra.Schedule.ScheduleRVAdapter;
import com.dradetra.Schedule.activity.ScheduleSearchActivity;
import com.dradetra.Schedule.entity.Schedule_Box;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Tomato.dialog.Tomato_dialog_lock;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ScheduleSearchTask implements Runnable {
    /**
     * Set only by the constructors: 0 search, 1 deliver results, 2 start activity, 3 show count.
     * run casts target and argument according to this value.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ScheduleSearchActivity activity = (ScheduleSearchActivity) target;
                String keyword = (String) argument;
                ScheduleRVAdapter adapter = activity.adapter;
                List<Schedule_Box> boxList = new ArrayList<>();
                // An empty or null keyword skips loading entirely, and an empty box list is still
                // posted.
                if (!TextUtils.isEmpty(keyword)) {
                    // each of the five groups is loaded on its own thread
                    CountDownLatch countDownLatch = new CountDownLatch(5);
                    ArrayList<Schedule_Parent> planList = new ArrayList<>();
                    ArrayList<Schedule_Parent> alertList = new ArrayList<>();
                    ArrayList<Schedule_Parent> completeList = new ArrayList<>();
                    ArrayList<Schedule_Parent> expiredList = new ArrayList<>();
                    ArrayList<Schedule_Parent> deleteList = new ArrayList<>();
                    // Cleared on this thread before any loader thread is started.
                    adapter.parentBoxType.clear();
                    // Each loader gets its own list and an index from 0 to 4, in the same order
                    // the lists are later passed to buildBoxes.
                    new Thread(new ScheduleLoader(adapter, keyword, planList, countDownLatch, 0)).start();
                    new Thread(new ScheduleLoader(adapter, keyword, alertList, countDownLatch, 1)).start();
                    new Thread(new ScheduleLoader(adapter, keyword, completeList, countDownLatch, 2)).start();
                    new Thread(new ScheduleLoader(adapter, keyword, expiredList, countDownLatch, 3)).start();
                    new Thread(new ScheduleLoader(adapter, keyword, deleteList, countDownLatch, 4)).start();
                    try {
                        // If the wait is interrupted, the stack trace is printed and the boxes are
                        // built anyway from whatever the lists hold at that moment.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    boxList = adapter.buildBoxes(planList, alertList, completeList, expiredList, deleteList);
                }
                // The keyword is stored in labelCreateTime even when it is empty, and before the
                // result is posted.
                activity.adapter.labelCreateTime = keyword;
                // The results travel in a new kind 1 task, so the adapter update runs on the
                // handler's thread rather than this one.
                activity.handler.post(new ScheduleSearchTask(activity, boxList));
                return;
            }
            case 1: {
                ScheduleSearchActivity activity = (ScheduleSearchActivity) target;
                List<Schedule_Box> list = (List<Schedule_Box>) argument;
                // The adapter receives its own ArrayList copy of the list, with null as the second
                // argument.
                activity.adapter.setDiffNewData(new ArrayList<>(list), null);
                return;
            }
            case 2: {
                Tomato_dialog_lock dialog = (Tomato_dialog_lock) target;
                Intent intent = (Intent) argument;
                // The activity is started from the dialog's context.
                dialog.getContext().startActivity(intent);
                return;
            }
            default:  {
                Tomato_Statistics_Day_Fragment fragment = (Tomato_Statistics_Day_Fragment) target;
                Cursor cursor = (Cursor) argument;
                // Shows the first column of the first row as an integer, or "0" when the cursor
                // has no rows; for example, a single row holding 7 shows "7".
                fragment.summaryText.setText((cursor.moveToFirst() ? cursor.getInt(0) : 0) + "");
            }
        }
    }

    public ScheduleSearchTask(ScheduleSearchActivity activity, String keyword) {
        this.kind = 0;
        this.target = activity;
        this.argument = keyword;
    }

    public ScheduleSearchTask(ScheduleSearchActivity activity, List<Schedule_Box> boxList) {
        this.kind = 1;
        this.target = activity;
        this.argument = boxList;
    }

    public ScheduleSearchTask(Tomato_dialog_lock dialog, Intent intent) {
        this.kind = 2;
        this.target = dialog;
        this.argument = intent;
    }

    public ScheduleSearchTask(Tomato_Statistics_Day_Fragment fragment, Cursor cursor) {
        this.kind = 3;
        this.target = fragment;
        this.argument = cursor;
    }
}
