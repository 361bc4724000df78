/*
 * Reacts to label-day changes for one Days_display_Fragment. When the changed label's createTime
 * equals the fragment's labelCreateTime, it starts a DispatchRunnable on a new thread; changes to
 * any other label are ignored.
 */
package com.dradetra.Days.fragment;

import androidx.annotation.NonNull;

import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.listener.DayLabelOnChangeListener;

import app.anim.DispatchRunnable;

/**
 * Reloads a label's list when the days linked to that label change.
 */
public class DaysDisplayLabelListener extends DayLabelOnChangeListener {
    public final Days_display_Fragment fragment;

    public DaysDisplayLabelListener(Days_display_Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLabelDaysChanged(@NonNull Day_Label day_label) {
        if (day_label.createTime.equals(fragment.labelCreateTime)) {
            new Thread(new DispatchRunnable(this)).start();
        }
    }
}
