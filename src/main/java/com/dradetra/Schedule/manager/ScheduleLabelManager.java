/*
 * Holds one lazily created ScheduleLabelManager with a public, unsynchronized hash set of label
 * listeners; no add or notify methods exist, so callers use the set directly.
 */
package com.dradetra.Schedule.manager;

import com.dradetra.Schedule.manager.listener.ScheduleLabelOnChangeListener;

import java.util.HashSet;
import java.util.Set;

public class ScheduleLabelManager {
    public Set<ScheduleLabelOnChangeListener> listeners = new HashSet<>();
    public static ScheduleLabelManager instance = null;
    public static ScheduleLabelManager getInstance() {
        if (instance == null) instance = new ScheduleLabelManager();
        return instance;
    }
}
