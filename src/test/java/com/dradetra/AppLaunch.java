package com.dradetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test support: starts the app as a user does, from the manifest's launcher, and follows started screens. */
public final class AppLaunch {
    private AppLaunch() {
    }

    /** The launcher's screen, with the consent dialog accepted through its own views. */
    public static MainActivity startHome() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher", launcher);
        MainActivity home = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.check_box_agree).performClick();
            consent.findViewById(R.id.btn_confirm).performClick();
            idle();
        }
        return home;
    }

    /** The screen that from started last, created and resumed with the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has queued, and lets the clock pass the fast-click guard of Utils.isFastClick. */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(1));
    }
}
