/*
 * Opens the edit picker for an existing reminder row, on either the habit add screen or the habit
 * edit screen. The constructor overload sets mode: 0 for the add-screen adapter and 1 for the
 * edit-screen adapter. The adapter is stored as Object and cast back in the matching branch. Each
 * branch builds a MaterialTimePicker preset to the row's hour and minute, and stores it on that
 * screen's picker field. It then wires a cancel listener, positive and negative listeners bound to
 * the row's Pair, and a lifecycle observer, and shows the picker.
 */
package app.habit.callback;

import android.view.View;

import androidx.core.util.Pair;

import app.days.listeners.LifecycleDispatchObserver;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.Util.Utils;
import com.google.android.material.timepicker.MaterialTimePicker;

public final class RemindPickerClickListener implements View.OnClickListener {
    /**
     * Held as Object because it may be either adapter type; mode tells which cast is valid.
     */
    public final Object adapter;
    public final int hour;
    public final int minute;
    /**
     * The row's current value, passed to the positive and negative listeners so they can find the
     * row to change or remove.
     */
    public final Pair time;

    public final int mode;

    public RemindPickerClickListener(HabitAddActivity.RemindRVAdapter adapter, int hour, int minute, Pair time) {
        this.mode = 0;
        this.adapter = adapter;
        this.hour = hour;
        this.minute = minute;
        this.time = time;
    }

    public RemindPickerClickListener(HabitEditActivity.RemindRVAdapter adapter, int hour, int minute, Pair time) {
        this.mode = 1;
        this.adapter = adapter;
        this.hour = hour;
        this.minute = minute;
        this.time = time;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                HabitAddActivity.RemindRVAdapter adapter1 = (HabitAddActivity.RemindRVAdapter) adapter;
                int hour1 = hour;
                int minute1 = minute;
                Pair time1 = time;

                if (Utils.isFastClick()) { // 防连击

                    // 初始化弹窗
                    MaterialTimePicker.Builder builder1 = new MaterialTimePicker.Builder(); // 时间选择器
                    builder1.setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK); // 时钟模式
                    builder1.setHour(hour1);
                    builder1.setTitleText("编辑提醒时间");
                    // The minute is reduced modulo 60 before presetting, so 75 becomes 15; the
                    // hour is passed unchanged.
                    builder1.setMinute(minute1 % 60);
                    // The add screen keeps its picker in remindTimePicker and uses the add-screen
                    // listener classes.
                    adapter1.activity.remindTimePicker = builder1.build();
                    adapter1.activity.remindTimePicker.addOnCancelListener(new RemindDialogCancelListener(adapter1, 1)); // 取消时释放实例
                    adapter1.activity.remindTimePicker.addOnPositiveButtonClickListener(new RemindItemClickListener(adapter1, time1, 0)); // 编辑
                    adapter1.activity.remindTimePicker.addOnNegativeButtonClickListener(new RemindItemClickListener(adapter1, time1, 1)); // 删除
                    adapter1.activity.remindTimePicker.getLifecycle().addObserver(new LifecycleDispatchObserver(adapter1)); // 监听生命周期

                    adapter1.activity.remindTimePicker.show(adapter1.activity.getSupportFragmentManager(), "fragment_remindTimePicker");
                }
                break;

            // Any mode other than 0 takes the edit-screen branch, so the adapter must be a
            // HabitEditActivity.RemindRVAdapter there.
            default:
            case 1:
                HabitEditActivity.RemindRVAdapter adapter2 = (HabitEditActivity.RemindRVAdapter) adapter;
                int hour2 = hour;
                int minute2 = minute;
                Pair time2 = time;

                if (Utils.isFastClick()) { // 防连击

                    // 初始化弹窗
                    MaterialTimePicker.Builder builder2 = new MaterialTimePicker.Builder(); // 时间选择器
                    builder2.setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK); // 时钟模式
                    builder2.setHour(hour2);
                    builder2.setTitleText("编辑提醒时间");
                    builder2.setMinute(minute2 % 60);
                    // The edit screen keeps the picker in timePicker. RemindSlotClickListener
                    // reads the chosen time from this field, and RemindPickerDismissListener
                    // clears it on cancel.
                    adapter2.activity.timePicker = builder2.build();
                    adapter2.activity.timePicker.addOnCancelListener(new RemindPickerDismissListener(adapter2, 1)); // 取消时释放实例
                    adapter2.activity.timePicker.addOnPositiveButtonClickListener(new RemindSlotClickListener(adapter2, time2, 0)); // 编辑
                    adapter2.activity.timePicker.addOnNegativeButtonClickListener(new RemindSlotClickListener(adapter2, time2, 1)); // 删除
                    adapter2.activity.timePicker.getLifecycle().addObserver(new LifecycleDispatchObserver(adapter2)); // 监听生命周期

                    adapter2.activity.timePicker.show(adapter2.activity.getSupportFragmentManager(), "fragment_remindTimePicker");
                }
                break;
        }
    }
}
