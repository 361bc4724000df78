/*
 * Handles the add, confirm and cancel buttons of the reminder-time picker on the habit edit
 * screen, with mode choosing the role. Mode 0 builds a MaterialTimePicker preset to the current
 * time, stores it in the activity's timePicker field and registers new listeners of mode 1 and 2
 * on it. Mode 1 reads the chosen time back from that field, so the field must still hold the
 * picker, and inserts the time into the adapter's ordered items. Every path that closes the picker
 * sets the field back to null.
 */
package app.habit.callback;

import android.view.View;

import androidx.core.util.Pair;

import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.Util.Utils;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Calendar;

public final class RemindEditClickListener implements View.OnClickListener {
    public final HabitEditActivity.RemindRVAdapter adapter;

    public final int mode;

    public RemindEditClickListener(HabitEditActivity.RemindRVAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                HabitEditActivity.RemindRVAdapter adapter0 = adapter;

                // Work is done only when isFastClick returns true; otherwise the click is ignored.
                if (Utils.isFastClick()) { // 防连击
                    // At exactly 11 items a snackbar is shown instead of opening the picker.
                    if (adapter0.items.size() == 11) {
                        Utils.showSnackbar(v, "提醒数已达到上限:(", 2000, "知道了");
                    } else {
                        Calendar calendar = Calendar.getInstance();

                        // 初始化弹窗
                        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder(); // 时间选择器
                        builder.setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK); // 时钟模式
                        builder.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                        builder.setTitleText("新增提醒时间");
                        builder.setMinute(calendar.get(Calendar.MINUTE));
                        adapter0.activity.timePicker = builder.build();
                        adapter0.activity.timePicker.addOnCancelListener(new RemindPickerDismissListener(adapter0, 0)); // 取消时释放实例
                        adapter0.activity.timePicker.addOnPositiveButtonClickListener(new RemindEditClickListener(adapter0, 1)); // 确认回调
                        adapter0.activity.timePicker.addOnNegativeButtonClickListener(new RemindEditClickListener(adapter0, 2)); // 取消回调
                        adapter0.activity.timePicker.setCancelable(true);
                        adapter0.activity.timePicker.show(adapter0.activity.getSupportFragmentManager(), "fragment_remindTimePicker");
                    }
                }
                break;

            case 1: // 保存
                Integer hour1 = adapter.activity.timePicker.getHour();
                Integer minute1 = adapter.activity.timePicker.getMinute();
                // The hour and minute are boxed as Integers, so this Pair is equal, through
                // equals, to any stored pair with the same hour and minute.
                Pair time = new Pair<>(hour1, minute1);
                if (!adapter.items.contains(time)) { // 不包括相同时间的
                    int index = 0;
                    // Inserts before the first null placeholder or the first later time, which
                    // keeps the list ordered by hour, then minute. For example, with items
                    // [(8,0),(12,30),null] and new (9,15): index 0 has 8 < 9, and index 1 has 12 >
                    // 9. The list becomes [(8,0),(9,15),(12,30),null], and row 1 is reported as
                    // inserted.
                    for (int i = 0; i < adapter.items.size(); i++) { // 查找要插入到的位置
                        Pair anotherTime = adapter.items.get(i);
                        if (anotherTime == null || (Integer) anotherTime.first > (Integer) time.first // 遇到null/hour>hour1
                                || (anotherTime.first.equals(time.first) && (Integer) anotherTime.second > (Integer) time.second)) { // hour==hour1&&minute>minute1
                            adapter.items.add(i, time);
                            index = i;
                            break;
                        }
                    }
                    adapter.notifyItemInserted(index);
                    if (adapter.items.size() > 9) { // 超过9项时移除第10项
                        adapter.items.remove(9);
                        adapter.notifyItemRemoved(9);
                    }
                } else { // 相同时间提示
                    Utils.showSnackbar(v, "你已经添加过这个提醒时间啦:)", 2000, "知道了");
                }
                adapter.activity.timePicker = null; // 释放实例
                break;

            // Any mode other than 0 or 1 acts as cancel and only drops the picker reference.
            default:
            case 2: // 取消
                adapter.activity.timePicker = null;
                break;
        }
    }
}
