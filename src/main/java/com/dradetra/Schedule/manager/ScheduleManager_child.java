package com.dradetra.Schedule.manager;

import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_child;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds child listeners in a synchronized set; it has no getInstance, so instance stays null
 * unless assigned elsewhere.
 */
public class ScheduleManager_child {

    /**
     * Iterating over this set must hold its lock, as the parent manager does.
     */
    public final Set<ScheduleOnChangeListener_child> listeners = Collections
            .synchronizedSet(new HashSet<>());

    public static ScheduleManager_child instance = null;

}
