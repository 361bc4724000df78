package com.dradetra.Days.activity;

import com.google.android.material.snackbar.Snackbar;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import app.listeners.ClickDispatcher;

/**
 * The calendar permission asked for when the sync-to-calendar switch is turned on: without it the
 * switch turns off, and the snackbar's action opens the app's settings page.
 */
public class DayEditActivityPermissionListener implements OnPermissionCallback {
    public final DayEditActivity activity;

    public DayEditActivityPermissionListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        // The switch stays on only if every requested calendar permission was granted. A partial
        // grant turns it off.
        activity.calendarSwitch.setChecked(allGranted);
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        // Snackbar takes 3000 as a custom duration in milliseconds.
        activity.calendarSwitch.setChecked(false);
        Snackbar.make(activity.calendarSwitch, "没有日历权限，无法同步到系统日历", 3000)
                .setAction("去设置", new ClickDispatcher(this)).show();
    }
}
