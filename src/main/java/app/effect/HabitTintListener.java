/*
 * Animator update listener that applies each animated color to the habit row's icon background
 * tint.
 */
package app.effect;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.dradetra.Home.viewHolder.VH_Habit_Home;

public final class HabitTintListener implements ValueAnimator.AnimatorUpdateListener {

    private final int kind;

    private final VH_Habit_Home holder;

    public HabitTintListener(VH_Habit_Home holder, int kind){
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values for this cast; each frame's color becomes a
        // single-color tint list.
        holder.tv_icon.setBackgroundTintList(ColorStateList.valueOf((Integer) animation.getAnimatedValue()));
    }
}
