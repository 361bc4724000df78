package com.dradetra.Tomato.activity;

import android.widget.CompoundButton;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import app.callback2.DayRecordDeleteConfirmListener;

/**
 * The floating-window switch: on needs the overlay permission (asked for when missing; the switch
 * turns on once it is granted). Saved as showFloat; the position row follows it.
 */
public class TomatoSettingActivityListener implements CompoundButton.OnCheckedChangeListener {
    public final TomatoSettingActivity activity;

    public TomatoSettingActivityListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !XXPermissions.isGranted(activity, Permission.SYSTEM_ALERT_WINDOW)) {
            // This call re-enters the listener with false, which saves showFloat off and disables
            // the position row before the request. The button is handed to the callback so it can
            // be turned on once permission is granted.
            buttonView.setChecked(false);
            XXPermissions.with(activity).permission(Permission.SYSTEM_ALERT_WINDOW)
                    .request(new DayRecordDeleteConfirmListener(this, buttonView));
            return;
        }
        activity.preferencesEditor.putBoolean("showFloat", isChecked).apply();
        activity.floatWindowOption.setEnabled(isChecked);
        activity.extraSwitch.setEnabled(isChecked);
    }
}
