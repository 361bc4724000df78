/*
 * Handles the controls on an existing reminder time in the add-habit list, found by the Pair it
 * was built with. Mode 0 replaces that time with the one in the activity's open picker and
 * re-sorts the list; other modes delete it and make sure the null add slot is present.
 */
package app.habit.callback;

import android.view.View;

import androidx.core.util.Pair;

import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.Util.Utils;

import java.util.Collections;

import app.sort.RemindTimeComparators;

public final class RemindItemClickListener implements View.OnClickListener {
    public final int mode;
    public final HabitAddActivity.RemindRVAdapter adapter;
    public final Pair<Integer, Integer> original;

    public RemindItemClickListener(HabitAddActivity.RemindRVAdapter adapter, Pair<Integer, Integer> original, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.original = original;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                HabitAddActivity.RemindRVAdapter adapter = this.adapter;
                Pair<Integer, Integer> original = this.original;
                final Pair<Integer, Integer> p = new Pair<>(adapter.activity.remindTimePicker.getHour(), adapter.activity.remindTimePicker.getMinute());
                // indexOf finds the entry by Pair equality, that is equal hour and minute.
                int index = adapter.remindTimes.indexOf(original);
                // An unchanged time does nothing and a duplicate only shows a snackbar; in both
                // cases the picker reference is kept.
                if (!p.equals(original))
                    if (!adapter.remindTimes.contains(p)) {
                        adapter.updateItem(index, p);
                        adapter.notifyItemChanged(index);
                        // After sorting, indexOf(p) gives the new position, and notifyItemMoved
                        // moves the row from the old index to it.
                        Collections.sort(adapter.remindTimes, RemindTimeComparators.INTEGER_PAIR_ORDER);
                        adapter.notifyItemMoved(index, adapter.remindTimes.indexOf(p));
                        adapter.activity.remindTimePicker = null;
                    } else {
                        Utils.showSnackbar(adapter.activity.iconEmojiText, "你已经添加过这个提醒时间啦:)", 2000, "知道了");
                    }
                break;
            }
            default: {
                HabitAddActivity.RemindRVAdapter adapter = this.adapter;
                Pair<Integer, Integer> original = this.original;
                int index = adapter.remindTimes.indexOf(original);
                adapter.remindTimes.remove(index);
                adapter.notifyItemRemoved(index);
                // Deleting frees a place, so a missing add slot is appended again; for nine times
                // with no null, removal leaves eight and the null goes in at index 8.
                if (!adapter.remindTimes.contains(null)) {
                    adapter.remindTimes.add(null);
                    adapter.notifyItemInserted(adapter.remindTimes.size() - 1);
                }
                adapter.activity.remindTimePicker = null;
            }
        }
    }
}
