/*
 * Maps one animated float onto the focus activity's control views, with kind choosing which views
 * move or fade. Even kinds 0, 2, 4 and 6 slide a pair of views in opposite directions by the same
 * offset. Kinds 1, 3 and 5, and any value from 7 up, set button alphas and fade infoView the other
 * way.
 */
package app.tomato.listener;

import android.animation.ValueAnimator;

import com.dradetra.Tomato.activity.TomatoFocusActivity;

public final class FocusAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Values 7 and above all take the default branch.
     */
    public final int kind;
    public final TomatoFocusActivity activity;

    public FocusAnimatorListener(TomatoFocusActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(@androidx.annotation.NonNull ValueAnimator animation) {
        switch (kind){
            case 0: {
                // The animator must produce Float values, or each cast here throws
                // ClassCastException.
                activity.centerButton.setTranslationX((Float) animation.getAnimatedValue());
                // Negating the value moves the left button the same distance the opposite way; for
                // example, 40 puts the centre button at +40 px and the left button at -40 px.
                activity.leftButton.setTranslationX(-(Float) animation.getAnimatedValue());
                break;
            }
            case 1: {
                activity.centerButton.setAlpha((Float) animation.getAnimatedValue());
                activity.leftButton.setAlpha((Float) animation.getAnimatedValue());
                // infoView gets 1 minus the value, so 0.25 gives the buttons alpha 0.25 and
                // infoView 0.75; abs keeps the result non-negative if the value goes above 1.
                activity.infoView.setAlpha(Math.abs(1 - (Float) animation.getAnimatedValue()));
                break;
            }
            case 2: {
                activity.centerButton.setTranslationX( (Float) animation.getAnimatedValue());
                activity.rightButton.setTranslationX(-(Float) animation.getAnimatedValue());
                break;
            }
            case 3: {
                activity.centerButton.setAlpha((Float) animation.getAnimatedValue());
                activity.rightButton.setAlpha((Float) animation.getAnimatedValue());
                activity.infoView.setAlpha(Math.abs(1 - (Float) animation.getAnimatedValue()));
                break;
            }
            case 4: {
                activity.restButton.setTranslationX( (Float) animation.getAnimatedValue());
                activity.nextButton.setTranslationX(-(Float) animation.getAnimatedValue());
                break;
            }
            case 5: {
                activity.restButton.setAlpha((Float) animation.getAnimatedValue());
                activity.nextButton.setAlpha((Float) animation.getAnimatedValue());
                activity.infoView.setAlpha(Math.abs(1 - (Float) animation.getAnimatedValue()));
                break;
            }
            case 6: {
                // This kind moves views vertically: topButton goes up by the value and nextButton
                // goes down by it.
                activity.topButton.setTranslationY(-(Float) animation.getAnimatedValue());
                activity.nextButton.setTranslationY( (Float) animation.getAnimatedValue());
                break;
            }
            default: {
                // The default fade covers three buttons plus infoView.
                activity.topButton.setAlpha((Float) animation.getAnimatedValue());
                activity.nextButton.setAlpha((Float) animation.getAnimatedValue());
                activity.rightButton.setAlpha((Float) animation.getAnimatedValue());
                activity.infoView.setAlpha(Math.abs(1 - (Float) animation.getAnimatedValue()));
            }
        }
    }
}
