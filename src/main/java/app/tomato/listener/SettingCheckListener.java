/*
 * Saves a settings switch's new checked state to preferences under a key chosen by branch: 0
 * autoRest, 1 KeepScreenOn, 2 floatMemory, anything else autoFocus.
 */
package app.tomato.listener;

import android.widget.CompoundButton;

import com.dradetra.Tomato.activity.TomatoSettingActivity;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener{

    public final int branch;
    public final TomatoSettingActivity activity;

    public SettingCheckListener(TomatoSettingActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TomatoSettingActivity activity = this.activity;
        switch (branch) {
            case 0:
                // apply() queues the write without blocking the click callback.
                activity.preferencesEditor.putBoolean("autoRest", isChecked).apply();
                break;
            case 1:
                activity.preferencesEditor.putBoolean("KeepScreenOn", isChecked).apply();
                break;
            case 2:
                activity.preferencesEditor.putBoolean("floatMemory", isChecked).apply();
                break;
            // Any branch other than 0 to 2 writes autoFocus.
            default: // autoFocus
                activity.preferencesEditor.putBoolean("autoFocus", isChecked).apply();
        }
    }
}
