/*
 * Keeps the running forward tint animator in the icon view's tag, storing it at start and clearing
 * it on end or cancel. The adapter reads that tag before starting another fade, so it can cancel
 * the old one first.
 */
package com.dradetra.Home.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.dradetra.Home.viewHolder.VH_Habit_Home;

public class HabitHomeFinishAnimListener implements Animator.AnimatorListener {
  public final VH_Habit_Home holder;
  public final ValueAnimator animator;

  public HabitHomeFinishAnimListener(HabitRVAdapter_Home adapter, VH_Habit_Home holder, ValueAnimator animator) {
    this.holder = holder;
    this.animator = animator;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    holder.tv_icon.setTag(animator);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    holder.tv_icon.setTag(null);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    holder.tv_icon.setTag(null);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
