package com.dradetra.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * 通用工具：尺寸换算、防连点、提示条、状态栏与颜色。
 */
public final class Utils {

    /** Clicks closer together than this are treated as one. */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starts one interval back, so the first click passes even when uptime is under 500 ms.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    private Utils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest for positive values: 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when the click may go on, false for a repeat within MIN_CLICK_INTERVAL of the last allowed one. */
    public static synchronized boolean isFastClick() {
        // uptimeMillis is not moved by changes to the wall clock.
        long now = SystemClock.uptimeMillis();
        // A refused click leaves lastClickTime alone, so the interval counts from the last allowed
        // click.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return false;
        lastClickTime = now;
        return true;
    }

    /** Shows text under anchor for durationMs; a non-empty actionText adds a button that closes it. */
    public static void showSnackbar(View anchor, String text, int durationMs, String actionText) {
        Snackbar snackbar = Snackbar.make(anchor, text, durationMs);
        // The empty listener is enough; a Snackbar closes itself when its action is tapped.
        if (!TextUtils.isEmpty(actionText)) snackbar.setAction(actionText, v -> { });
        snackbar.show();
    }

    /** Mixes two colours channel by channel: ratio of the first, 1 - ratio of the second. */
    public static int blendColor(int color1, int color2, float ratio) {
        // Ratio 0.25 of white over black gives 64 in each colour channel (255 x 0.25 = 63.75,
        // rounded).
        float r2 = 1 - ratio;
        return Color.argb(
                Math.round(Color.alpha(color1) * ratio + Color.alpha(color2) * r2),
                Math.round(Color.red(color1) * ratio + Color.red(color2) * r2),
                Math.round(Color.green(color1) * ratio + Color.green(color2) * r2),
                Math.round(Color.blue(color1) * ratio + Color.blue(color2) * r2));
    }

    /** Dark status-bar icons when light is true (for light backgrounds). */
    public static void setLightStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    /** Lets the window draw under a transparent status bar; content, if given, keeps clear of the bar. */
    public static void setStatusBarTransparent(Window window, View content) {
        View decor = window.getDecorView();
        // ORs into the current flags, keeping those already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (content != null) content.setFitsSystemWindows(true);
    }
}
