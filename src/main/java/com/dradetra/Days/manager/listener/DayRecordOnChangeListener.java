/*
 * Empty callbacks for record insert, update, delete and image-change events, each given a non-null
 * record; subclasses override only what they handle.
 */
package com.dradetra.Days.manager.listener;

import androidx.annotation.NonNull;

import com.dradetra.Days.entity.Day_Record;

/**
 * 时光记录变化监听，空的默认实现。
 */
public class DayRecordOnChangeListener {

    public void onRecordInserted(@NonNull Day_Record record) {
    }

    public void onRecordUpdated(@NonNull Day_Record record) {
    }

    public void onRecordDeleted(@NonNull Day_Record record) {
    }

    /** The record's merged image has been written. */
    public void onRecordChanged(@NonNull Day_Record record) {
    }
}
