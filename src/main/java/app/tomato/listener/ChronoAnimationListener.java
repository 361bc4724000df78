/*
 * Applies the value of a running ValueAnimator to the chrono activity's buttons. Kind 0 slides the
 * start and finish buttons apart in opposite directions; any other kind fades start and finish to
 * the value and pause to its complement. For example, a value of 0.25 gives start and finish an
 * alpha of 0.25 and pause 0.75. The animated value must be a Float.
 */
package app.tomato.listener;

import android.animation.ValueAnimator;

import com.dradetra.Tomato.activity.TomatoChronoActivity;

public final class ChronoAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final int kind;
	public final TomatoChronoActivity activity;
	
	
	public ChronoAnimationListener(TomatoChronoActivity chronoActivity, int kind) {
		this.kind = kind;
		this.activity = chronoActivity;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		TomatoChronoActivity tmpActivity;
		switch(this.kind) {
		case 0:
			tmpActivity = this.activity;
            tmpActivity.startButton.setTranslationX((Float) animator.getAnimatedValue());
            tmpActivity.finishButton.setTranslationX(-((Float) animator.getAnimatedValue()));
			break;
		default:
			tmpActivity = this.activity;
            tmpActivity.startButton.setAlpha((Float) animator.getAnimatedValue());
            tmpActivity.finishButton.setAlpha((Float) animator.getAnimatedValue());
            tmpActivity.pauseButton.setAlpha((float) Math.abs(1 - ((Float) animator.getAnimatedValue())));
		} 
	}
}
