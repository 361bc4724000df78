package com.dradetra.Tomato.manager;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Tomato.manager.listener.RelateOnSelectListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands the item chosen in the relate dialog to the screens that start a focus.
 */
public class RelateManager {

    /**
     * Same locking as CountManager: add, remove and setRelate all lock the set. Duplicates are
     * ignored, and the order of calls is unspecified.
     */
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

    /** The related item's title (type 1 schedule, 2 habit), or 关联事件 when there is none. */
    public static String relateTitle(Pair<Integer, String> relate) {
        String text = null;
        // relate.first is unboxed for the comparison, so a null first throws NullPointerException.
        // Types other than 1 and 2 get the default title.
        if (relate.first == 1) {
            Schedule_Parent schedule = Schedule_Parent.findByCreateTime(relate.second);
            if (schedule != null) text = schedule.content;
        } else if (relate.first == 2) {
            Habit habit = Habit.findByCreateTime(relate.second);
            if (habit != null) text = habit.content;
        }
        return text == null ? "关联事件" : text;
    }

    /** Relates the focus to the item (type 1 schedule, 2 habit), or clears it (0, null). */
    public void setRelate(int type, String createTime) {
        synchronized (listeners) {
            for (RelateOnSelectListener listener : listeners) {
                // Listeners run on the caller's thread under the set's lock. One that removes
                // itself here ends the loop with ConcurrentModificationException.
                listener.onSelect(type, createTime);
            }
        }
    }
}
