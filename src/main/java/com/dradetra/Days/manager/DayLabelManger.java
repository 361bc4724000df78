/*
 * Broadcasts label changes to registered listeners through a lazily created singleton. Listeners
 * are kept in a HashSet, so equal listeners are stored once and delivery order is undefined;
 * notifyLabelChanged sends onLabelUpdated, and notifyLabelDaysChanged sends onLabelDaysChanged for
 * each label.
 */
package com.dradetra.Days.manager;

import androidx.annotation.NonNull;

import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.listener.DayLabelOnChangeListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签修改回调管理器
 */
public class DayLabelManger {

    public static DayLabelManger instance;
    public Set<DayLabelOnChangeListener> listeners = new HashSet<>();

    public static DayLabelManger getInstance() {
        if (instance == null) {
            instance = new DayLabelManger();
        }
        return instance;
    }

    /**
     * 添加一个监听器开始监听
     *
     * @param listener 关心某方面数据变化的接口实现类
     */
    public boolean addListener(@NonNull DayLabelOnChangeListener listener) {
        // Returns false when an equal listener is already registered.
        return listeners.add(listener);
    }

    public boolean removeListener(@NonNull DayLabelOnChangeListener listener) {
        // Returns false when the listener was not registered.
        return listeners.remove(listener);
    }

    /**
     * 告诉监听的页面某个标签信息被修改了
     *
     * @param newDay_label 被修改的label信息
     */
    public void notifyLabelChanged(@NonNull Day_Label newDay_label) {
        for (DayLabelOnChangeListener listener : listeners) {
            if (listener != null) {
                listener.onLabelUpdated(newDay_label);
            }
        }
    }

    /**
     * Every listener receives onLabelDaysChanged once per non-null label, so n listeners and m
     * labels give n×m calls.
     */
    public void notifyLabelDaysChanged(@NonNull List<Day_Label> labels) {
        for (DayLabelOnChangeListener listener : listeners) {
            if (listener != null) {
                // The label loop sits inside the listener loop, so one listener receives every
                // label before the next listener starts; null labels are skipped.
                for (Day_Label label : labels) {
                    if (label != null) {
                        listener.onLabelDaysChanged(label);
                    }
                }
            }
        }
    }

}
