package com.dradetra.HabitFormation.manager.listener;

import androidx.annotation.NonNull;

import com.dradetra.HabitFormation.entity.Habit;

import java.util.Calendar;

/**
 * Every callback has an empty body, so subclasses override only the events they handle.
 */
public abstract class HabitOnChangeListener {
    /**
     * 进行添加操作
     * @param habit 参数依次是添加的习惯对象
     */
    public void onAdd(@NonNull Habit habit){}

    /**
     * 编辑保存后进行的操作
     * @param habit 参数依次是编辑后的习惯对象
     */
    public void onEdited(@NonNull Habit habit){}

    /**
     * 完成习惯时进行的操作
     * @param habit 参数依次是完成的习惯对象
     */
    public void onFinish(@NonNull Habit habit){}

    /**
     * 进行归档操作
     * @param habit 参数依次是归档的习惯对象
     */
    public void onArchive(@NonNull Habit habit){}

    /**
     * 从存档中恢复时触发的操作。
     * @param habit 参数依次是恢复的习惯对象
     */
    public void onRestore(@NonNull Habit habit){}

    /**
     * 由HabitManager通知所有监听器时调用
     * @param habit 选中进行操作的习惯对象
     */
    public void onChecked(@NonNull Habit habit, Calendar date, int primaryType){}
}
