/*
 * Holds a lazily created singleton with a public HashSet of day-record listeners, which starts
 * empty and is exposed directly instead of through add or remove methods.
 */
package com.dradetra.Days.manager;

import com.dradetra.Days.manager.listener.DayRecordOnChangeListener;

import java.util.HashSet;
import java.util.Set;

public class DayRecordManager {

    public static DayRecordManager instance;
    public Set<DayRecordOnChangeListener> listeners = new HashSet<>();

    public static DayRecordManager getInstance() {
        if (instance == null) {
            instance = new DayRecordManager();
        }
        return instance;
    }

}
