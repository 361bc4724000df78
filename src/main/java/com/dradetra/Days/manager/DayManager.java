/*
 * Lazily created singleton that keeps day listeners in a synchronized set and reports a changed
 * day to each of them through onDayDeleted.
 */
package com.dradetra.Days.manager;

import androidx.annotation.NonNull;

import com.dradetra.Days.entity.Day;
import com.dradetra.Days.manager.listener.DayOnChangeListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 日子信息变更管理
 */
public class DayManager {

    public static DayManager instance;

    public static DayManager getInstance() {
        if (instance == null) {
            instance = new DayManager();
        }
        return instance;
    }

    public final Set<DayOnChangeListener> listeners = Collections.synchronizedSet(new HashSet<>());

    public boolean addListener(@NonNull DayOnChangeListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(@NonNull DayOnChangeListener listener) {
        return listeners.remove(listener);
    }

    /**
     * 告诉监听的页面某个日子发生了变化
     *
     * @param day 变化的日子
     */
    public void notifyDayChanged(@NonNull Day day) {
        // Iterating a synchronizedSet requires holding its lock by hand. The lock is reentrant,
        // but a listener that adds or removes itself during the callback can still cause a
        // ConcurrentModificationException from the HashSet iterator.
        synchronized (listeners) {
            for (DayOnChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onDayDeleted(day);
                }
            }
        }

    }
}
