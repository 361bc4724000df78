package com.dradetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dradetra.Days.manager.CoverSelectManager;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Days.manager.DayRecordManager;
import com.dradetra.Days.manager.DayStyleManager;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.Schedule.manager.ScheduleLabelManager;
import com.dradetra.Schedule.manager.ScheduleManager_child;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Tomato.TomatoFloatingWindow;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.dialog.Tomato_dialog_lock;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.RelateManager;
import com.dradetra.Util.Utils;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test support: starts the app as a user does, from the manifest's launcher, and follows started screens. */
public final class AppLaunch {
    private AppLaunch() {
    }

    /**
     * The launcher's screen, with the consent dialog accepted through its own views. Each test is a new start of
     * the app in the same JVM, so the process-wide state starts anew too.
     */
    public static MainActivity startHome() {
        // Singletons are cleared before the launch, so the new activity builds its managers
        // afresh.
        freshProcess();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent is null when the manifest declares no launcher activity.
        assertNotNull("the manifest names a launcher", launcher);
        // The cast fails unless the launcher activity is MainActivity.
        MainActivity home = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idle first, so a dialog posted during startup is already showing when it is looked for.
        idle();
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // When no dialog is shown, nothing is clicked and the home screen is returned as is.
        if (consent != null && consent.isShowing()) {
            // The box is ticked before confirm is pressed, as a user would do it.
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
        // Comparing class names makes a wrong navigation fail here rather than at the build below.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return activity;
    }

    /** Empties the app's singletons and clears Utils.isFastClick's memory of an earlier test's click. */
    public static void freshProcess() {
        ScheduleManager_parent.instance = null;
        ScheduleManager_child.instance = null;
        ScheduleLabelManager.instance = null;
        HabitManager.instance = null;
        EmojiManager.instance = null;
        DayManager.instance = null;
        DayLabelManger.instance = null;
        DayRecordManager.instance = null;
        DayStyleManager.instance = null;
        CoverSelectManager.instance = null;
        Tomato_whiteNoise_Player.instance = null;
        RelateManager.instance = null;
        CountManager.instance = null;
        TomatoFloatingWindow.instance = null;
        Tomato_dialog_lock.instance = null;
        // -1000 puts the remembered click well in the past, so a test's first tap is not taken as
        // a fast repeat.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", -1000L);
    }

    /** Runs what the main thread has queued, and lets the clock pass the fast-click guard of Utils.isFastClick. */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each call moves the clock one second and runs the main-thread tasks due within it.
        looper.idleFor(Duration.ofSeconds(1));
    }
}
