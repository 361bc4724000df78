/*
 * Callbacks for a label being added, updated, relinked to days or removed, all empty so a subclass
 * overrides only the events it handles.
 */
package com.dradetra.Days.manager.listener;

import androidx.annotation.NonNull;

import com.dradetra.Days.entity.Day_Label;

/**
 * 日子标签变化监听，空的默认实现。
 */
public class DayLabelOnChangeListener {

    public void onLabelAdded(@NonNull Day_Label label) {
    }

    public void onLabelUpdated(@NonNull Day_Label label) {
    }

    /** A label whose day links changed (DayLabelManger.notifyLabelDaysChanged). */
    public void onLabelDaysChanged(@NonNull Day_Label label) {
    }

    public void onLabelRemoved(@NonNull Day_Label label) {
    }
}
