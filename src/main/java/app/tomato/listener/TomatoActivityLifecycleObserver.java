/*
 * Reacts to TomatoActivity lifecycle events according to kind. Kind 0 refreshes the white-noise
 * icon on resume. Kind 1 resynchronises the focus-time controls on resume. Any other kind
 * unregisters the relate listener from RelateManager on destroy.
 */
package app.tomato.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Tomato.manager.RelateManager;

public final class TomatoActivityLifecycleObserver implements LifecycleEventObserver {
	public final int kind;
	public final TomatoActivity activity;
	
	public TomatoActivityLifecycleObserver(TomatoActivity tomatoActivity, int kind) {
		this.kind = kind;
		this.activity = tomatoActivity;
	}
	
	@Override
	public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
		TomatoActivity tmpActivity;
		switch (this.kind) {
		case 0:
			tmpActivity = this.activity;
		    if (event == Lifecycle.Event.ON_RESUME) {
		        tmpActivity.updateWhiteNoiseIcon();
		    }
			break;
		case 1:
			tmpActivity = this.activity;
		    if (event == Lifecycle.Event.ON_RESUME) {
		        int tmpInt = tmpActivity.preferences.getInt("FocusTime", 25);
		        // Both controls are updated only when the saved FocusTime, which defaults to 25,
		        // differs from the seek bar; a saved 30 against a shown 25 sets both to 30.
		        if (tmpInt != tmpActivity.circleSeekBar.getValue()) {
		            tmpActivity.circleSeekBar.setValue(tmpActivity.preferences.getInt("FocusTime", 25));
		            tmpActivity.timeText.setText("" + tmpActivity.preferences.getInt("FocusTime", 25));
		        }
		    }
			break;
		default:
			tmpActivity = this.activity;
		    if(event == Lifecycle.Event.ON_DESTROY) {
		    	// Without this step, the RelateManager singleton would still hold the destroyed
		    	// activity's listener.
		    	RelateManager.getInstance().removeListener(tmpActivity.relateOnSelectListener);
		    }
		} 
	}
}
