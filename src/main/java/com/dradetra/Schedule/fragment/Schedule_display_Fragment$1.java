package com.dradetra.Schedule.fragment;

import android.view.ViewTreeObserver;

import runnables.PreDrawRunnable;

/**
 * Runs once before the first draw of the list, then hands the real work to the fragment's handler.
 */
public class Schedule_display_Fragment$1 implements ViewTreeObserver.OnPreDrawListener {
    public final Schedule_display_Fragment fragment;

    public Schedule_display_Fragment$1(Schedule_display_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        fragment.handler.postDelayed(new PreDrawRunnable(this), 0L);
        // 只监听一次
        fragment.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this drawing pass. The listener is already removed, so later
        // frames draw normally.
        return false;
    }
}
