/*
 * Three empty callbacks for a day being inserted, updated or deleted; subclasses override just
 * those they need.
 */
package com.dradetra.Days.manager.listener;

import androidx.annotation.NonNull;

import com.dradetra.Days.entity.Day;

/**
 * 日子变化监听，空的默认实现。
 */
public class DayOnChangeListener {

    public void onDayInserted(@NonNull Day day) {
    }

    public void onDayUpdated(@NonNull Day day) {
    }

    public void onDayDeleted(@NonNull Day day) {
    }
}
