/*
 * Keeps one lazily created HabitManager holding an ordered list of habit listeners. It broadcasts
 * a checked habit, with its date and primary type, to them through onChecked. Listeners stay
 * referenced by the single instance from addListener until removeListener.
 */
package com.dradetra.HabitFormation.manager;

import androidx.annotation.NonNull;

import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HabitManager {

    public static HabitManager instance;
    /**
     * An ArrayList, so the same listener may be added more than once and is then called once per
     * entry, in insertion order; removeListener drops only the first match.
     */
    public List<HabitOnChangeListener> listeners;

    public HabitManager() {
        listeners = new ArrayList<>();
    }

    public static HabitManager getInstance() {
        if (instance == null) {
            instance = new HabitManager();
        }
        return instance;
    }

    public boolean addListener(@NonNull HabitOnChangeListener l) {
        return listeners.add(l);
    }

    public boolean removeListener(HabitOnChangeListener l) {
        return listeners.remove(l);
    }

    /**
     * Only onChecked is invoked here; the other HabitOnChangeListener hooks are not triggered by
     * this method.
     */
    public void notifyHabitChanged(@NonNull Habit habit, Calendar date, int primaryType) {
        for (HabitOnChangeListener l : listeners) {
            if (l != null) {
                l.onChecked(habit, date, primaryType);
            }
        }
    }
}
