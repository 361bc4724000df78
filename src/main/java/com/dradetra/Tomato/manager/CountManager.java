package com.dradetra.Tomato.manager;

import androidx.annotation.NonNull;

import com.dradetra.Tomato.manager.listener.CountListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fans the running timer's clock out to the floating window, the full-screen clock and the lock.
 */
public class CountManager {

    /**
     * Adds and removes lock on the set, as do the notify loops, so a listener added from another
     * thread during a broadcast waits. A duplicate is ignored, and addListener then returns false.
     * The order of calls is unspecified.
     */
    public final Set<CountListener> listeners = Collections.synchronizedSet(new HashSet<>());

    public static CountManager instance = null;

    public static CountManager getInstance() {
        if (instance == null) {
            instance = new CountManager();
        }
        return instance;
    }

    public boolean addListener(@NonNull CountListener listener) {
        return listeners.add(listener);
    }

    public void removeListener(CountListener listener) {
        listeners.remove(listener);
    }

    /** The state changed (paused, rest over...): text and state go to updateButton. */
    public void notifyStatus(String text, int state) {
        // A callback must not add or remove listeners. Its thread already holds the lock, so the
        // change goes through and the loop throws ConcurrentModificationException.
        synchronized (listeners) {
            for (CountListener listener : listeners) {
                listener.updateButton(text, state);
            }
        }
    }

    /** One tick of the running timer; a running timer shows the pause icon (state 101). */
    public void notifyTime(String text, int value, boolean isCountDown) {
        synchronized (listeners) {
            for (CountListener listener : listeners) {
                listener.onCountChanged(text, value, isCountDown);
                listener.updateButton(text, 101);
            }
        }
    }
}
