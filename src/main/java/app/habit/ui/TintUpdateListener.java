/*
 * Animator update listener that, on each frame, reads the animated value as an Integer color and
 * sets it as the background tint of the view holder's tv_icon. Both switch branches make the same
 * call, so kind does not change the result.
 */
package app.habit.ui;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.dradetra.HabitFormation.viewHolder.VH_habit;

/** Applies the animated color value as the background tint of the habit icon. */
public final class TintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VH_habit viewHolder;

    public TintUpdateListener(VH_habit vH_habit, int i) {
        this.kind = i;
        this.viewHolder = vH_habit;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // The animated value must be an Integer, as ValueAnimator.ofArgb or ofInt produce;
                // any other type throws ClassCastException here.
                this.viewHolder.tv_icon.setBackgroundTintList(
                        ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                return;
            default:
                this.viewHolder.tv_icon.setBackgroundTintList(
                        ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                return;
        }
    }
}
