package com.dradetra.Schedule.fragment;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.dradetra.Util.DateUtil;

public class Schedule_unfinish_Fragment$3 extends ScheduleOnChangeListener_parent {
    public final Schedule_unfinish_Fragment fragment;

    public Schedule_unfinish_Fragment$3(Schedule_unfinish_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinishChanged(@NonNull String createTime, boolean isFinish) {
        // This mirrors the finished screen. It reacts only when an item is marked unfinished.
        if (!isFinish) {
            Schedule_Parent parent = Schedule_Parent.findByCreateTime(createTime);
            // The item is added only when its deadline is earlier than the current time from
            // DateUtil. The result of findByCreateTime is used without a null check.
            if (parent.deadline.getTime() < DateUtil.getCurrentCalendar().getTimeInMillis()) {
                fragment.adapter.addItem(parent);
            }
        }
    }
}
