package com.dradetra.Tomato.manager;

import androidx.annotation.NonNull;

import com.dradetra.Tomato.manager.listener.RelateOnSelectListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands the item chosen in the relate dialog to the screens that start a focus.
 */
public class RelateManager {

    public final Set<RelateOnSelectListener> listeners = Collections.synchronizedSet(new HashSet<>());

    public static RelateManager instance = null;

    public static RelateManager getInstance() {
        if (instance == null) {
            instance = new RelateManager();
        }
        return instance;
    }

    public boolean addOnSelectListener(@NonNull RelateOnSelectListener listener) {
        return listeners.add(listener);
    }

    public void removeListener(RelateOnSelectListener listener) {
        listeners.remove(listener);
    }

    /** Relates the focus to the item (type 1 schedule, 2 habit), or clears it (0, null). */
    public void setRelate(int type, String createTime) {
        synchronized (listeners) {
            for (RelateOnSelectListener listener : listeners) {
                listener.onSelect(type, createTime);
            }
        }
    }
}
