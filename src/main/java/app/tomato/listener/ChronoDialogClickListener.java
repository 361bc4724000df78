package app.tomato.listener;

import android.content.DialogInterface;

import com.dradetra.Tomato.activity.TomatoChronoActivity;

/**
 * Handles a dialog button on the chrono screen by clicking a control for the user. Kind 0 clicks
 * the finish button and then triggers a back press through the dispatcher. Any other kind clicks
 * the start button. Both constructor branches store the activity the same way.
 */
public final class ChronoDialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final TomatoChronoActivity activity;
	
	public ChronoDialogClickListener(TomatoChronoActivity chronoActivity, int kind) {
		this.kind = kind;
		switch (kind) {
		case 0:
			this.activity = chronoActivity;
			break;
		default:
			this.activity = chronoActivity;
		} 
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TomatoChronoActivity tmpActivity;
		switch (this.kind) {
		case 0:
			tmpActivity = this.activity;
			tmpActivity.finishButton.performClick();
			tmpActivity.getOnBackPressedDispatcher().onBackPressed();
			break;
		default:
			tmpActivity = this.activity;
			tmpActivity.startButton.performClick();
		} 
	}
}
