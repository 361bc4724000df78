/*
 * Drives adding a reminder time: mode 0 opens a MaterialTimePicker, stores it on the activity and
 * wires its cancel, positive and negative buttons; mode 1 puts the picker's hour and minute into
 * the sorted reminder list; other modes only drop the picker reference. After an insert, mode 1
 * trims the list so it holds at most nine entries.
 */
package app.habit.callback;

import android.view.View;

import androidx.core.util.Pair;

import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.Util.Utils;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Calendar;
import java.util.Objects;

public final class RemindTimeClickListener implements View.OnClickListener {
    public final HabitAddActivity.RemindRVAdapter adapter;
    public final int mode;

    public RemindTimeClickListener(HabitAddActivity.RemindRVAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                HabitAddActivity.RemindRVAdapter adapter = this.adapter;
                Objects.requireNonNull(adapter);
                if (Utils.isFastClick()) {
                    // Nine reminders and the add slot block new reminders and show a limit snackbar.
                    if (adapter.remindTimes.size() > 9) {
                        Utils.showSnackbar(adapter.activity.iconEmojiText, "提醒数已达到上限:(", 2000, "知道了");
                    } else {
                        // The picker starts at the current hour and minute.
                        final Calendar now = Calendar.getInstance();
                        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
                        builder.setInputMode(0);
                        builder.setHour(now.get(Calendar.HOUR_OF_DAY));
                        builder.setTitleText("新增提醒时间");
                        builder.setMinute(now.get(Calendar.MINUTE));
                        // The picker is kept on the activity because the positive handler reads
                        // its hour and minute from there, not from the click.
                        adapter.activity.remindTimePicker = builder.build();
                        adapter.activity.remindTimePicker.addOnCancelListener(new RemindDialogCancelListener(adapter, 0));
                        adapter.activity.remindTimePicker.addOnPositiveButtonClickListener(new RemindTimeClickListener(adapter, 1));
                        adapter.activity.remindTimePicker.addOnNegativeButtonClickListener(new RemindTimeClickListener(adapter, 2));
                        adapter.activity.remindTimePicker.setCancelable(true);
                        adapter.activity.remindTimePicker.show(adapter.activity.getSupportFragmentManager(), "fragment_remindTimePicker");
                    }
                }
                break;
            }
            case 1: {
                HabitAddActivity.RemindRVAdapter adapter = this.adapter;
                // Pair equality compares hour and minute, so contains rejects a time already in
                // the list.
                final Pair<Integer, Integer> p = new Pair<>(adapter.activity.remindTimePicker.getHour(), adapter.activity.remindTimePicker.getMinute());
                if (!adapter.remindTimes.contains(p)) {
                    //按时间顺序插入，未插入时不通知
                    int inserted = -1;
                    for (int index = 0; index < adapter.remindTimes.size(); index++) {
                        Pair<Integer, Integer> pair = adapter.remindTimes.get(index);
                        // The new time goes before the first null slot or first later time. For
                        // [(8,0),(12,30),null] and 12:15, index 1 matches on equal hour with 30 >
                        // 15, giving [(8,0),(12,15),(12,30),null].
                        if (pair == null || pair.first > p.first || pair.first.equals(p.first) && pair.second > p.second) {
                            adapter.remindTimes.add(index, p);
                            inserted = index;
                            break;
                        }
                    }
                    // If no slot matched, nothing is added or notified.
                    if (inserted >= 0) {
                        adapter.notifyItemInserted(inserted);
                    }
                    // With eight times plus the null slot, an insert makes ten entries and
                    // removing index 9 drops the null slot, so the list holds nine times and no
                    // add slot.
                    if (adapter.remindTimes.size() > 9) {
                        adapter.remindTimes.remove(9);
                        adapter.notifyItemRemoved(9);
                    }
                } else {
                    Utils.showSnackbar(adapter.activity.iconEmojiText, "你已经添加过这个提醒时间啦:)", 2000, "知道了");
                }
                // The reference is cleared after both a successful insert and a duplicate.
                adapter.activity.remindTimePicker = null;
                break;
            }
            default: {
                adapter.activity.remindTimePicker = null;
            }
        }
    }
}
