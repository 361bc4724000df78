/*
 * Collects the TomatoActivity callbacks in one object implementing five listener interfaces. Each
 * callback writes to the same activity: seek bar moves persist FocusTime, menu items open
 * statistics or settings, and dialog choices refresh icons or the focus time. The kind constructor
 * argument is not stored.
 */
package app.tomato.listener;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dradetra.CustomView.CircleSeekBar;
import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Tomato.activity.TomatoSettingActivity;
import com.dradetra.Tomato.activity.TomatoStatisticsActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus;
import com.dradetra.Tomato.dialog.Tomato_dialog_mode;
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise;

public final class TomatoActivityListener implements CircleSeekBar.EasySeekBarLister, Toolbar.OnMenuItemClickListener,
		Tomato_dialog_mode.ModeSelectListener, Tomato_dialog_whiteNoise.WhiteNoiseSelectListener,
		Tomato_dialog_commonFocus.SelectListener {
	public final TomatoActivity activity;
	
	public TomatoActivityListener(TomatoActivity tomatoActivity, int kind) {
		this.activity = tomatoActivity;
	}

	@Override
    public void onValueChanged(int progress, int intValue) {
        // apply writes asynchronously; this FocusTime key is the value that
        // TomatoActivityLifecycleObserver kind 1 reads on resume.
        this.activity.preferencesEditor.putInt("FocusTime", intValue).apply();
        this.activity.timeText.setText("" + intValue);
    }

	@Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent tmpIntent;
        TomatoActivity tmpActivity;
        tmpActivity = this.activity;
        // Items with other ids do nothing here.
        if (item.getItemId() == 2131362432) {
            tmpIntent = new Intent(tmpActivity, TomatoStatisticsActivity.class);
            tmpActivity.startActivity(tmpIntent);
        } else if (item.getItemId() == 2131362431) {
            tmpIntent = new Intent(tmpActivity, TomatoSettingActivity.class);
            tmpActivity.startActivity(tmpIntent);
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }
	
	@Override
	public final void onModeSelected(int mode) {
		TomatoActivity tmpActivity = this.activity;
	    // The selected mode is not read; only the icon is refreshed.
	    tmpActivity.updateFocusModeIcon();
	}
	
	@Override
	public final void onSelect(int focusTime) {
		TomatoActivity tmpActivity = this.activity;
	    // The seek bar animates to the chosen time, and the text is set to match.
	    tmpActivity.circleSeekBar.setValue_anim(focusTime);
	    tmpActivity.timeText.setText("" + focusTime);
	}
	
	@Override
	public final void onSelect2(int noiseType) {
		TomatoActivity tmpActivity = this.activity;
	    tmpActivity.updateWhiteNoiseIcon();
	}
}
