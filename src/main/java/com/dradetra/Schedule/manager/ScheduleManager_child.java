/*
 * Registry of child-row listeners reached through one static instance. It only registers listeners
 * and has no notify methods, so any caller iterating the set must synchronize on it, as
 * Collections.synchronizedSet requires.
 */
package com.dradetra.Schedule.manager;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_child;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds child listeners in a synchronized set; the shared instance is created lazily by
 * getInstance.
 */
public class ScheduleManager_child {

    public final Set<ScheduleOnChangeListener_child> listeners = Collections
            .synchronizedSet(new HashSet<>());

    public static ScheduleManager_child instance = null;

    public static ScheduleManager_child getInstance() {
        if (instance == null) {
            instance = new ScheduleManager_child();
        }
        return instance;
    }

    /**
     * Returns false and changes nothing when an equal listener is already registered, as with any
     * Set add.
     */
    public boolean addListener(@NonNull ScheduleOnChangeListener_child listener) {
        return this.listeners.add(listener);
    }

}
