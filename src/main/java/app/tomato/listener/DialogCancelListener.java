package app.tomato.listener;

import android.content.DialogInterface;

import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivity;

/**
 * Turns a dialog cancel into a button click. The constructor that is used sets kind, and kind
 * tells onCancel how to cast target. For TomatoChronoActivity the start button is clicked. For
 * TomatoFocusActivity the center button is clicked.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final int kind;
	public final Object target;
	
	public DialogCancelListener(TomatoChronoActivity chronoActivity) {
		this.kind = 0;
		this.target = chronoActivity;
	}
	public DialogCancelListener(TomatoFocusActivity focusActivity) {
		this.kind = 1;
		this.target = focusActivity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		TomatoChronoActivity tmpActivity;
		TomatoFocusActivity tmpActivity2;
		switch (this.kind) {
		case 0:
			tmpActivity = (TomatoChronoActivity) this.target;
			tmpActivity.startButton.performClick();
			break;
		default:
			tmpActivity2 = (TomatoFocusActivity) this.target;
			tmpActivity2.centerButton.performClick();
		} 
	}
}
