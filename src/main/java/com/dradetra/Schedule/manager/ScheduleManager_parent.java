/*
 * Broadcasts add, update, delete and finish-state changes of Schedule_Parent objects through one
 * lazily created shared instance. Listeners join and leave with addListener and removeListener.
 * Each notify method walks the synchronized set while holding its lock, which
 * Collections.synchronizedSet requires for iteration, so an add or remove from another thread
 * waits until the broadcast ends. Null entries are skipped.
 */
package com.dradetra.Schedule.manager;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScheduleManager_parent {

    public final Set<ScheduleOnChangeListener_parent> listeners = Collections
            .synchronizedSet(new HashSet<>());

    public static ScheduleManager_parent instance = null;

    public static ScheduleManager_parent getInstance() {
        if (instance == null) {
            instance = new ScheduleManager_parent();
        }
        return instance;
    }

    public void notifyAdded(@NonNull Schedule_Parent parent) {
        // Callbacks run on the calling thread inside the lock, in HashSet iteration order, which
        // is not registration order.
        synchronized (listeners) {
            for (ScheduleOnChangeListener_parent listener : listeners) {
                if (listener != null) {
                    listener.onAdded(parent);
                }
            }
        }
    }

    public boolean addListener(@NonNull ScheduleOnChangeListener_parent listener) {
        return this.listeners.add(listener);
    }

    public void notifyUpdated(@NonNull Schedule_Parent parent) {
        synchronized (listeners) {
            for (ScheduleOnChangeListener_parent listener : listeners) {
                if (listener != null) {
                    listener.onUpdated(parent);
                }
            }
        }
    }

    public void notifyDeleted(@NonNull Schedule_Parent parent) {
        synchronized (listeners) {
            for (ScheduleOnChangeListener_parent listener : listeners) {
                if (listener != null) {
                    listener.onDeleted(parent);
                }
            }
        }
    }

    /**
     * Sends one callback per uuid to every listener; an empty list sends nothing. This loop runs
     * while holding the set's lock.
     */
    public void notifyFinishChanged(@NonNull List<String> uuids, boolean finish) {
        synchronized (listeners) {
            // The outer loop is over uuids. For uuids [a, b] and listeners L1 and L2, both
            // listeners receive a before either receives b.
            for (String uuid : uuids) {
                for (ScheduleOnChangeListener_parent listener : listeners) {
                    if (listener != null) {
                        listener.onFinishChanged(uuid, finish);
                    }
                }
            }
        }
    }

    /**
     * Returns false when the listener was never registered.
     */
    public boolean removeListener(@NonNull ScheduleOnChangeListener_parent listener) {
        return this.listeners.remove(listener);
    }

}
