/*
 * Waits for the reveal animation to end, then starts the count-up through the activity held by the
 * reveal listener, so counting begins only once the page is fully shown.
 */
package com.dradetra.Tomato.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The page is fully shown: the timing starts.
 */
public class TomatoChronoActivityRevealEnd extends AnimatorListenerAdapter {
    public final TomatoChronoActivityReveal reveal;

    public TomatoChronoActivityRevealEnd(TomatoChronoActivityReveal reveal) {
        this.reveal = reveal;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        reveal.activity.startChrono();
    }
}
