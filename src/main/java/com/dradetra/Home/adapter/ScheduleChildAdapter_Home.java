/*
 * Binds Schedule_Child items as rows with a finish checkbox and content text; row clicks go to
 * AdapterAttachListener, and checkbox changes go to a ChildCheckListener built for each bound row.
 */
package com.dradetra.Home.adapter;

import androidx.annotation.NonNull;

import app.callback.AdapterAttachListener;
import app.effect.ChildCheckListener;
import com.dradetra.Home.viewHolder.VH_Schedule_child_Home;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ScheduleChildAdapter_Home extends BaseQuickAdapter<Schedule_Child, VH_Schedule_child_Home> {
    public ScheduleChildAdapter_Home(int layoutResId) {
        super(layoutResId, null);
        setOnItemClickListener(new AdapterAttachListener(this));
    }

    @Override
    public void convert(@NonNull VH_Schedule_child_Home helper, Schedule_Child item) {
        // The listener is attached before setChecked, so a checked-state change during binding
        // reaches it.
        helper.ck_finish.setOnCheckedChangeListener(new ChildCheckListener(helper, item));
        helper.ck_finish.setChecked(item.finish);
        helper.tv_content.setText(item.content);
    }
}
