/*
 * Switches the stored focus mode when an option is tapped: mode 0, mode 1 and any other value
 * (stored as 2) each animate a constraint set onto the dialog's root, schedule dismissal, save the
 * new mode and tell the listener. Mode 1 also needs the overlay permission and, without it, asks
 * for it instead.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.transition.TransitionManager;

import com.dradetra.Tomato.dialog.Tomato_dialog_mode;
import com.hjq.permissions.XXPermissions;

import app.callback2.DayRecordDeleteConfirmListener;

/** Click listener for the focus mode options. */
public final class ModeClickListener implements View.OnClickListener {

  public final Tomato_dialog_mode dialog;
  public final int mode;

  public ModeClickListener(Tomato_dialog_mode dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        Tomato_dialog_mode d = dialog;
        // The delayed transition must begin before the set is applied so the layout change
        // animates.
        TransitionManager.beginDelayedTransition(d.rootLayout, null);
        d.normalSet.applyTo(d.rootLayout);
        // The stored mode is read before the write below, so a change passes 300 and re-tapping
        // the current mode passes 100.
        d.delayDismiss(d.preferences.getInt("FocusMode", 0) != 0 ? 300L : 100L);
        d.editor.putInt("FocusMode", 0).apply();
        if (d.listener != null) {
          d.listener.onModeSelected(0);
        }
        break;
      }
      case 1: {
        Tomato_dialog_mode d = dialog;
        Context context = d.getContext();
        if (XXPermissions.isGranted(context, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
          TransitionManager.beginDelayedTransition(d.rootLayout, null);
          d.focusSet.applyTo(d.rootLayout);
          d.delayDismiss(d.preferences.getInt("FocusMode", 0) != 1 ? 300L : 100L);
          d.editor.putInt("FocusMode", 1).apply();
          if (d.listener != null) {
            d.listener.onModeSelected(1);
          }
        } else {
          if (d.preferences.getInt("FocusMode", 0) == 1) {
            // A saved mode 1 without the permission falls back to 0, written at once with commit.
            d.editor.putInt("FocusMode", 0).commit();
          }
          Toast.makeText(d.getContext(), "请授予悬浮窗所需权限:(", Toast.LENGTH_LONG).show();
          // Requires the dialog's context to be an Activity, since it is cast here.
          if (XXPermissions.isPermanentDenied((Activity) d.getContext(), Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            XXPermissions.startPermissionActivity(d.getContext(), Manifest.permission.SYSTEM_ALERT_WINDOW);
            d.dismiss();
          } else {
            XXPermissions x = XXPermissions.with(d.getContext());
            x.permission(Manifest.permission.SYSTEM_ALERT_WINDOW);
            // Results go to the callback built from the dialog and the tapped view.
            x.request(new DayRecordDeleteConfirmListener(d, view));
          }
        }
        break;
      }
      default: {
        Tomato_dialog_mode d = dialog;
        TransitionManager.beginDelayedTransition(d.rootLayout, null);
        d.breakSet.applyTo(d.rootLayout);
        d.delayDismiss(d.preferences.getInt("FocusMode", 0) != 2 ? 300L : 100L);
        d.editor.putInt("FocusMode", 2).apply();
        if (d.listener != null) {
          d.listener.onModeSelected(2);
        }
        break;
      }
    }

  }
}
