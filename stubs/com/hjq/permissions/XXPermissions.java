// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry), for the permissions the app
// asks for: the overlay-window permission, checked with Settings.canDrawOverlays and granted on the system's
// settings screen (the request opens it and reports the outcome when the user comes back), and the settings
// screen of other permissions.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Opens the overlay settings screen for what is not granted yet and reports the outcome on return. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        ComponentActivity activity = (ComponentActivity) findActivity(context);
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> settings = activity.getActivityResultRegistry().register(
                "XXPermissions#" + System.nanoTime(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
                    for (String permission : permissions) {
                        (isGranted(context, permission) ? granted : denied).add(permission);
                    }
                    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                    // doNotAskAgain is always false in this stub, unlike XXPermissions, which
                    // reports true for a permission the user has denied for good.
                    if (!denied.isEmpty()) callback.onDenied(denied, false);
                });
        launcher[0] = settings;
        // Each permission not yet granted goes to a settings screen in this stub, so the calendar
        // group opens the app details screen, unlike XXPermissions, which shows the system
        // permission dialog for such runtime permissions.
        settings.launch(permissionIntent(context, permissions));
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted = Permission.SYSTEM_ALERT_WINDOW.equals(permission) ? Settings.canDrawOverlays(context)
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) return false;
        }
        return true;
    }

    /** A permission granted on a settings screen (the overlay one) can always be asked for again. */
    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!Permission.SYSTEM_ALERT_WINDOW.equals(permission) && !isGranted(activity, permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)) return true;
        }
        return false;
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        Intent intent = permissionIntent(context, Arrays.asList(permissions));
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions, int requestCode) {
        activity.startActivityForResult(permissionIntent(activity, permissions), requestCode);
    }

    private static Intent permissionIntent(Context context, List<String> permissions) {
        Uri app = Uri.parse("package:" + context.getPackageName());
        return permissions.contains(Permission.SYSTEM_ALERT_WINDOW)
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
