package callbacks;

import com.dradetra.Days.activity.DayDetailActivity;

import app.days.listeners2.DayDetailLifecycleObserver;

/**
 * Ties one part of the day detail screen to its lifecycle: mode 0 the count-up timer, 1 the
 * countdown timer, 2 the day change listener (see DayDetailLifecycleObserver). Runs on the main
 * thread, as Lifecycle.addObserver requires.
 */
public final class DayDetailTask implements Runnable {
    public final DayDetailActivity activity;
    public final int mode;

    public DayDetailTask(DayDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Adding an observer after the activity has started still delivers the missed lifecycle
        // events, so the observer sees ON_CREATE and ON_START either way.
        activity.getLifecycle().addObserver(new DayDetailLifecycleObserver(activity, mode));
    }
}
