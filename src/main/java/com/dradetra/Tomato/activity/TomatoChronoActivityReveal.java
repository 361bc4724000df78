package com.dradetra.Tomato.activity;

import android.content.Intent;
import android.view.ViewTreeObserver;

import app.tomato.listener.CircularRevealRunnable;

/**
 * Once the page is laid out, grows it as a circle out of the start button of the Tomato screen (the
 * intent's centerX, centerY, radiusStart, radiusEnd).
 */
public class TomatoChronoActivityReveal implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TomatoChronoActivity activity;

    public TomatoChronoActivityReveal(TomatoChronoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once: global layout fires on every layout pass, and the reveal must run only
        // once.
        activity.revealView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Intent intent = activity.getIntent();
        // Posted to run after the current layout pass; a missing extra counts as 0.
        activity.revealView.post(new CircularRevealRunnable(this, intent.getIntExtra("centerX", 0),
                intent.getIntExtra("centerY", 0), intent.getIntExtra("radiusStart", 0), intent.getIntExtra("radiusEnd", 0)));
    }
}
