package com.dradetra.Tomato;

import static com.dradetra.Tomato.TomatoJobsTest.minutes;
import static com.dradetra.Tomato.TomatoJobsTest.openTomato;
import static com.dradetra.Tomato.TomatoJobsTest.prefs;
import static com.dradetra.Tomato.TomatoJobsTest.savedRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.dradetra.AppLaunch;
import com.dradetra.R;
import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_lock;
import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.Collections;

/** The rules the focus-timer jobs rest on, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.dradetra", "app"})
public class TomatoRulesTest {

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        TomatoJobsTest.reset();
    }

    /** The screen the given one started, kept under the test's control (to pause it, as leaving the app does). */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** A focus of the stored length (25 minutes unless set), started from the Tomato screen. */
    static ActivityController<TomatoFocusActivity> focus() {
        TomatoActivity tomato = openTomato();
        tomato.startFab.performClick();
        ActivityController<TomatoFocusActivity> focus = started(tomato, TomatoFocusActivity.class);
        // the focus starts once the page has grown out of the start button
        for (int i = 0; i < 100 && !focus.get().countDownTimer.running; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertTrue(focus.get().countDownTimer.running);
        return focus;
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the alert shown last (its listener runs from the main looper). */
    static void press(int which) {
        latestAlert().getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void stoppingKeepsPiecesOfTwentySecondsAndBackAsksFirst() {
        TomatoFocusActivity focus = focus().get();
        minutes(1);
        // back while timing pauses and asks; 继续 goes on
        focus.onBackPressed();
        assertEquals("已暂停", focus.stateText.getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("专注中", focus.stateText.getText().toString());
        minutes(0.5);
        focus.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(focus.isFinishing());
        assertEquals(Arrays.asList("1:60", "1:30"), savedRows());

        // a last piece under 20 seconds is dropped when the focus is stopped
        focus = focus().get();
        minutes(2);
        focus.infoView.performClick();
        focus.centerButton.performClick();
        minutes(10 / 60.0);
        focus.infoView.performClick();
        focus.leftButton.performClick();
        assertTrue(focus.isFinishing());
        assertEquals(Arrays.asList("1:60", "1:30", "1:120"), savedRows());
    }

    @Test
    public void strictModeSpendsOneOfThreeMonthlyUnlocksAndKeepsNothing() {
        prefs().edit().putInt("FocusMode", 1).putString("unLock", "0|0").commit();
        TomatoFocusActivity focus = focus().get();
        minutes(3);
        // a record of an earlier month counts as three unlocks left
        focus.onBackPressed();
        assertEquals("本月还剩3次解锁机会", ((android.widget.TextView) latestAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(focus.isFinishing());
        assertTrue(prefs().getString("unLock", "").endsWith("|2"));
        assertEquals(Collections.emptyList(), savedRows());

        String month = prefs().getString("unLock", "").split("\\|")[0];
        prefs().edit().putString("unLock", month + "|0").commit();
        focus = focus().get();
        AlertDialog before = latestAlert();
        focus.onBackPressed();
        assertEquals(before, latestAlert());
        assertFalse(focus.isFinishing());
        assertEquals("专注中", focus.stateText.getText().toString());
    }

    @Test
    public void everyIntervalthRestIsLongAndAutoStartsChainTheCycle() {
        prefs().edit().putInt("FocusTime", 5).putInt("LongRestInterval", 2).putInt("LongRestTime", 10)
                .putInt("ShortRestTime", 3).putBoolean("autoRest", true).putBoolean("autoFocus", true).commit();
        TomatoFocusActivity focus = focus().get();
        minutes(5.05);
        // the first rest is short and starts by itself, then the next focus
        assertEquals(102, focus.countDownTimer.mode);
        assertEquals("休息中", focus.stateText.getText().toString());
        minutes(3);
        assertEquals(101, focus.countDownTimer.mode);
        assertEquals("专注中", focus.stateText.getText().toString());
        minutes(5);
        // the second is long
        assertEquals(103, focus.countDownTimer.mode);
        minutes(10);
        focus.infoView.performClick();
        focus.leftButton.performClick();
        assertEquals(Arrays.asList("1:300", "2:180", "1:300", "2:600"), savedRows());
    }

    @Test
    public void inTheBackgroundTheLockAndFloatingWindowShowTheClockAndLeadBack() {
        ShadowSettings.setCanDrawOverlays(true);
        prefs().edit().putBoolean("showFloat", true).commit();
        ActivityController<TomatoFocusActivity> controller = focus();
        TomatoFocusActivity focus = controller.get();
        TomatoFloatingWindow window = TomatoFloatingWindow.instance;
        assertEquals(View.VISIBLE, window.button.getVisibility());
        controller.pause();
        Tomato_dialog_lock lock = Tomato_dialog_lock.instance;
        assertTrue(lock.isShow());
        minutes(1);
        assertEquals(focus.timeText.getText().toString(), lock.clockText.getText().toString());
        assertEquals(focus.timeText.getText().toString(), window.button.getText().toString());
        lock.findViewById(R.id.lock_back).performClick();
        AppLaunch.idle();
        Intent back = shadowOf(focus).getNextStartedActivity();
        assertEquals(TomatoFocusActivity.class.getName(), back.getComponent().getClassName());
        controller.resume();
        assertFalse(lock.isShow());

        // a tap (press and release at one spot) on the floating window brings the focus back too
        long t = android.os.SystemClock.uptimeMillis();
        TomatoJobsTest.touch(window.button, android.view.MotionEvent.ACTION_DOWN, 5, 5, t, t);
        TomatoJobsTest.touch(window.button, android.view.MotionEvent.ACTION_UP, 5, 5, t, t);
        AppLaunch.idle();
        back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TomatoFocusActivity.class.getName(), back.getComponent().getClassName());
        controller.destroy();
        assertNull(TomatoFloatingWindow.instance);
    }

    @Test
    public void fullScreenClockFollowsTheTimerAndATapCloses_keepScreenOnToggles() {
        TomatoFocusActivity focus = focus().get();
        AppLaunch.idle();
        focus.fullScreenButton.performClick();
        AppLaunch.idle();
        Tomato_FullScreen_Fragment clock = (Tomato_FullScreen_Fragment) focus.getSupportFragmentManager()
                .findFragmentByTag(Tomato_FullScreen_Fragment.class.getName());
        assertEquals(View.VISIBLE, focus.fullScreenContainer.getVisibility());
        minutes(1);
        assertEquals(focus.timeText.getText().toString(), clock.countText.getText().toString());
        long t = android.os.SystemClock.uptimeMillis();
        TomatoJobsTest.touch(clock.rootView, android.view.MotionEvent.ACTION_DOWN, 5, 5, t, t);
        TomatoJobsTest.touch(clock.rootView, android.view.MotionEvent.ACTION_UP, 5, 5, t, t);
        AppLaunch.idle();
        assertNull(focus.getSupportFragmentManager().findFragmentByTag(Tomato_FullScreen_Fragment.class.getName()));
        assertEquals(View.GONE, focus.fullScreenContainer.getVisibility());

        focus.toolbar.getMenu().performIdentifierAction(R.id.focus_keep_light, 0);
        assertTrue(prefs().getBoolean("KeepScreenOn", false));
        assertTrue((focus.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        focus.toolbar.getMenu().performIdentifierAction(R.id.focus_keep_light, 0);
        assertFalse(prefs().getBoolean("KeepScreenOn", true));
        assertEquals(0, focus.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
