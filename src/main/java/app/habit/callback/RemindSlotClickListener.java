/*
 * Acts on the edit-screen picker's buttons for an existing reminder. Mode 0 replaces the row's
 * time with the picked one, and any other mode deletes the row.
 */
package app.habit.callback;

import android.view.View;

import androidx.core.util.Pair;

import app.sort.RemindTimeComparators;
import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.Util.Utils;

import java.util.Collections;

public final class RemindSlotClickListener implements View.OnClickListener {
    public final HabitEditActivity.RemindRVAdapter adapter;
    public final Pair time;

    public final int mode;

    public RemindSlotClickListener(HabitEditActivity.RemindRVAdapter adapter, Pair time, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.time = time;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: // 点击保存
                HabitEditActivity.RemindRVAdapter adapter0 = adapter;
                Pair time0 = time;

                Integer hour = adapter0.activity.timePicker.getHour();
                Integer minute = adapter0.activity.timePicker.getMinute();
                Pair newTime = new Pair<>(hour, minute);
                int index0 = adapter0.items.indexOf(time0);
                // If the picked time equals the old one, nothing changes and the picker field
                // stays set.
                if (!newTime.equals(time0)) {
                    if (adapter0.items.contains(newTime)) { // 已存在相同时间，提示
                        Utils.showSnackbar(v, "你已经添加过这个提醒时间啦:)", 2000, "知道了");
                    } else {
                        // After the in-place replace, the list is re-sorted and the row is
                        // reported as moved from its old index to its sorted one. For example,
                        // [(8,0),(12,30),(18,0)] with (8,0) changed to (13,0) becomes
                        // [(12,30),(13,0),(18,0)], a move from 0 to 1.
                        adapter0.replaceItem(index0, newTime);
                        adapter0.notifyItemChanged(index0);

                        // 排序
                        Collections.sort(adapter0.items, RemindTimeComparators.INTEGER_PAIR_ORDER);
                        adapter0.notifyItemMoved(index0, adapter0.items.indexOf(newTime));
                        adapter0.activity.timePicker = null; // 释放实例
                    }
                }
                break;

            default:
            case 1: // 点击删除
                HabitEditActivity.RemindRVAdapter adapter1 = adapter;
                Pair time1 = time;

                int index = adapter1.items.indexOf(time1);
                adapter1.items.remove(index);
                adapter1.notifyItemRemoved(index);

                // After a removal the list keeps one null placeholder at its end, added only if
                // none is present.
                if (adapter1.items.contains(null)); // 不做
                else {
                    adapter1.items.add(null);
                    adapter1.notifyItemInserted(adapter1.items.size() - 1); // 插到最后一项
                }
                adapter1.activity.timePicker = null;
                break;
        }
    }
}
