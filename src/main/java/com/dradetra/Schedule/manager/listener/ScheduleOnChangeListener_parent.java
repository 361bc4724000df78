package com.dradetra.Schedule.manager.listener;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Parent;

/**
 * Every callback is empty by default, so subclasses override only the events they need.
 */
abstract public class ScheduleOnChangeListener_parent {

    //通知: Schedule_Parent 被添加
    public void onAdded(@NonNull Schedule_Parent parent) {}

    //通知: Schedule_Parent 被更新
    public void onUpdated(@NonNull Schedule_Parent parent) {}

    //通知: Schedule_Parent 被删除
    public void onDeleted(@NonNull Schedule_Parent parent) {}

    //通知: finish状态被改动
    public void onFinishChanged(@NonNull String labelUuid, boolean finish) {}

}
