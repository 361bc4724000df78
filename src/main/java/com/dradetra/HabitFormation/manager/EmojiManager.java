/*
 * Keeps one lazily created EmojiManager that holds a set of emoji listeners and forwards a primary
 * type to each of them. Callers register with addListener, then trigger notifyChanged or
 * notifyApply. The single instance keeps every registered listener reachable until removeListener
 * drops it.
 */
package com.dradetra.HabitFormation.manager;

import androidx.annotation.NonNull;

import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;

import java.util.HashSet;
import java.util.Set;

public class EmojiManager {

    public static EmojiManager instance;
    /**
     * A HashSet, so adding the same listener twice returns false, and the order in which listeners
     * are notified is not defined.
     */
    public Set<EmojiOnchangeListener> listeners;

    public EmojiManager() {
        listeners = new HashSet<>();
    }

    /**
     * Creates the instance on the first call and afterwards returns that same object, unless
     * something reassigns the public field.
     */
    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public boolean addListener(@NonNull EmojiOnchangeListener l) {
        return listeners.add(l);
    }

    /**
     * Calls apply on each non-null listener; notifyChanged below does the same with onSelected.
     */
    public void notifyApply(int primaryType) {
        for (EmojiOnchangeListener l1 :
                listeners) {
            if (l1 != null) {
                l1.apply(primaryType);
            }
        }
    }

    public void notifyChanged(int primaryType) {
        for (EmojiOnchangeListener l1 :
                listeners) {
            if (l1 != null) {
                l1.onSelected(primaryType);
            }
        }
    }

    public boolean removeListener(EmojiOnchangeListener l) {
        return listeners.remove(l);
    }
}
