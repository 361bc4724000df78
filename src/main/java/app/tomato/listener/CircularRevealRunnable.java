/*
 * Runs a circular reveal animation for one of two reveal helper objects, a chrono one or a focus
 * one, chosen by the constructor that built the runnable. The constructor stores the helper as an
 * Object with kind 0 or 1. run casts it back and animates the helper's activity revealView from
 * startRadius to endRadius around (centerX, centerY) over 500 ms. It then attaches the matching
 * end listener and starts the animation.
 */
package app.tomato.listener;

import android.animation.Animator;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dradetra.Tomato.activity.TomatoChronoActivityReveal;
import com.dradetra.Tomato.activity.TomatoChronoActivityRevealEnd;
import com.dradetra.Tomato.activity.TomatoFocusActivityReveal;
import com.dradetra.Tomato.activity.TomatoFocusActivityRevealEnd;

public final class CircularRevealRunnable implements Runnable {
    /**
     * 0 means target is a TomatoChronoActivityReveal and 1 a TomatoFocusActivityReveal; the cast
     * in run depends on this pairing.
     */
    public final int kind;
    public final Object target;
    public final int centerX;
    public final int centerY;
    /**
     * Radii and centre are in the revealView's own pixel coordinates, as createCircularReveal
     * expects.
     */
    public final float startRadius;
    public final float endRadius;

    public CircularRevealRunnable(TomatoChronoActivityReveal activity$2, int centerX, int centerY, float startRadius, float endRadius) {
        this.kind = 0;
        target = activity$2;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    public CircularRevealRunnable(TomatoFocusActivityReveal focusActivity$5, int centerX, int centerY, float startRadius, float endRadius) {
        this.kind = 1;
        target = focusActivity$5;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    @Override
    public void run() {
        // Any kind other than 0 is treated as the focus case.
        switch (kind){
            case 0: {
                TomatoChronoActivityReveal activity$2 = (TomatoChronoActivityReveal) target;
                // 创建一个圆形揭露动画
                Animator revealAnimator = ViewAnimationUtils.createCircularReveal(activity$2.activity.revealView, centerX, centerY, startRadius, endRadius).setDuration(500);
                // Accelerate-decelerate easing starts and ends the radius change slowly.
                revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // 添加动画监听器
                revealAnimator.addListener(new TomatoChronoActivityRevealEnd(activity$2));
                // 启动动画
                revealAnimator.start();
                break;
            }
            default:{
                TomatoFocusActivityReveal focusActivity$5 = (TomatoFocusActivityReveal) target;
                // 创建一个圆形揭露动画
                Animator revealAnimator = ViewAnimationUtils.createCircularReveal(focusActivity$5.activity.revealView, centerX, centerY, startRadius, endRadius).setDuration(500);
                revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // 添加动画监听器
                revealAnimator.addListener(new TomatoFocusActivityRevealEnd(focusActivity$5));
                // 启动动画
                revealAnimator.start();
                break;
            }
        }
    }
}
