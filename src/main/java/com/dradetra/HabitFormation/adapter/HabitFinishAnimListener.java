/*
 * Keeps the running finish tint animator in the icon view's tag while it plays and clears the tag
 * on end or cancel. HabitRVAdapter reads that tag to end an animation that is still running before
 * it starts a new one on the same row.
 */
package com.dradetra.HabitFormation.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.dradetra.HabitFormation.viewHolder.VH_habit;

public class HabitFinishAnimListener implements Animator.AnimatorListener {

    public final VH_habit viewHolder;
    public final ValueAnimator animator;
    public HabitFinishAnimListener(HabitRVAdapter adapter, VH_habit viewHolder_habit, ValueAnimator animator) {
        viewHolder = viewHolder_habit;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The tag is set only once the animator has really started, so a row that has never
        // animated has a null tag.
        viewHolder.tv_icon.setTag(animator);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewHolder.tv_icon.setTag(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        viewHolder.tv_icon.setTag(null);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
