/*
 * Lazily created singleton that pushes a new style value to every registered style listener.
 */
package com.dradetra.Days.manager;

import com.dradetra.Days.manager.listener.DayStyleOnChangeListener;

import java.util.HashSet;
import java.util.Set;

public class DayStyleManager {

    public static DayStyleManager instance;
    public Set<DayStyleOnChangeListener> listeners = new HashSet<>();

    public static DayStyleManager getInstance() {
        if (instance == null) {
            instance = new DayStyleManager();
        }
        return instance;
    }

    /**
     * Null entries are skipped; the HashSet holds at most one null, and listeners are called in no
     * set order.
     */
    public void notifyStyleChanged(int newStyle) {
        for (DayStyleOnChangeListener listener : listeners) {
            if (listener != null) {
                listener.onStyleChanged(newStyle);
            }
        }
    }

}
