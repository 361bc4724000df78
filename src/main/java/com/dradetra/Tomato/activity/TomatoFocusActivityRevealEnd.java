package com.dradetra.Tomato.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The page is fully shown: the timing starts.
 */
public class TomatoFocusActivityRevealEnd extends AnimatorListenerAdapter {
    public final TomatoFocusActivityReveal reveal;

    public TomatoFocusActivityRevealEnd(TomatoFocusActivityReveal reveal) {
        this.reveal = reveal;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Starting only when the animation ends keeps the clock still while the page is growing.
        reveal.activity.startFocus();
    }
}
