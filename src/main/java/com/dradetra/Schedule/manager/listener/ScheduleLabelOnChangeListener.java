/*
 * Abstract callback base for Schedule_Label changes. All four methods default to doing nothing, so
 * subclasses override only what they need; ScheduleLabelManager keeps instances in its listener
 * set.
 */
package com.dradetra.Schedule.manager.listener;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Label;

abstract public class ScheduleLabelOnChangeListener {

    //通知: Schedule_Label 被添加
    public void onAdded(@NonNull Schedule_Label scheduleLabel) { }

    //通知: Schedule_Label 被更新
    public void onUpdated(@NonNull Schedule_Label scheduleLabel) { }

    //通知: Schedule_Label 被删除
    public void onDeleted(@NonNull Schedule_Label scheduleLabel) { }

    public void onStatusChanged(@NonNull Schedule_Label scheduleLabel, int scheduleStatus) { }

}
