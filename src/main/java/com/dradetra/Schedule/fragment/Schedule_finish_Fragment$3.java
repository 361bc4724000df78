package com.dradetra.Schedule.fragment;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.dradetra.Util.DateUtil;

public class Schedule_finish_Fragment$3 extends ScheduleOnChangeListener_parent {
    public final Schedule_finish_Fragment fragment;

    public Schedule_finish_Fragment$3(Schedule_finish_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinishChanged(@NonNull String createTime, boolean isFinish) {
        // Only events that mark an item finished are handled here. Events that mark it unfinished
        // are ignored.
        if (isFinish) {
            Schedule_Parent parent = Schedule_Parent.findByCreateTime(createTime);
            // The item is added only when its deadline is earlier than the current time from
            // DateUtil. The result of findByCreateTime is used without a null check.
            if (parent.deadline.getTime() < DateUtil.getCurrentCalendar().getTimeInMillis()) {
                fragment.adapter.addItem(parent);
            }
        }
    }
}
