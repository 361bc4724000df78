package com.dradetra.Days.fragment;

import android.view.ViewTreeObserver;

import app.anim.DispatchRunnable;

/**
 * Closes the Days drawer once the list has been laid out for its first draw.
 */
public class DaysDisplayPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Days_display_Fragment fragment;

    public DaysDisplayPreDrawListener(Days_display_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Work is posted to the handler rather than run inside the pre-draw pass.
        this.fragment.handler.postDelayed(new DispatchRunnable(this), 0L);
        this.fragment.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Removing itself makes this run once; returning false cancels the current frame's draw.
        return false;
    }
}
