/*
 * Checks the rules behind the focus timer, count-up, common durations, noise, relations and the
 * day statistics page. Navigation, clock movement and row reading come from TomatoJobsTest's
 * helpers. Timer screens, though, are rebuilt through Robolectric ActivityControllers from the
 * intent the previous screen started, so a test can pause, resume or destroy them as leaving the
 * app would. Settings are seeded with commit() before the screen that reads them opens.
 */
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.AppLaunch;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.R;
import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.activity.TomatoStatisticsActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_lock;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;
import com.dradetra.Util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/** The rules the focus-timer jobs rest on, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.dradetra", "app"})
public class TomatoRulesTest {

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // The same reset as TomatoJobsTest, so both classes start from one state.
        TomatoJobsTest.reset();
    }

    /** The screen the given one started, kept under the test's control (to pause it, as leaving the app does). */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // The intent must name the expected class. setup() then runs the activity through create,
        // start and resume and makes it visible; later lifecycle steps are left to the test.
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(focus.get().countDownTimer.running);
        return focus;
    }

    static AlertDialog latestAlert() {
        // The cast fails the test if the latest dialog is not an appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the alert shown last (its listener runs from the main looper). */
    static void press(int which) {
        latestAlert().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        // Each stretch between pauses is saved as its own row: 60 s before the first back press,
        // then 30 s after resuming.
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
        // Second session: 2 minutes, pause, resume, 10 seconds, pause, stop. Only 1:120 is added,
        // because the 10-second piece is under 20.
        assertEquals(Arrays.asList("1:60", "1:30", "1:120"), savedRows());
    }

    @Test
    public void strictModeSpendsOneOfThreeMonthlyUnlocksAndKeepsNothing() {
        // Mode 1 is strict. unLock holds month|remaining, and a record from another month counts
        // as a full three.
        prefs().edit().putInt("FocusMode", 1).putString("unLock", "0|0").commit();
        TomatoFocusActivity focus = focus().get();
        minutes(3);
        // a record of an earlier month counts as three unlocks left
        focus.onBackPressed();
        // The alert's title reports three unlocks left for this month.
        assertEquals("本月还剩3次解锁机会", ((TextView) latestAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(focus.isFinishing());
        // Spending one leaves 2 in the record. A strict stop saves no rows, even after 3 minutes
        // of focus.
        assertTrue(prefs().getString("unLock", "").endsWith("|2"));
        assertEquals(Collections.emptyList(), savedRows());

        // The month just written is reused with 0 left, so the record is current and used up.
        String month = prefs().getString("unLock", "").split("\\|")[0];
        prefs().edit().putString("unLock", month + "|0").commit();
        focus = focus().get();
        // With none left, back shows no new alert (the latest dialog is the same object) and the
        // focus keeps running.
        AlertDialog before = latestAlert();
        focus.onBackPressed();
        assertEquals(before, latestAlert());
        assertFalse(focus.isFinishing());
        assertEquals("专注中", focus.stateText.getText().toString());
    }

    @Test
    public void everyIntervalthRestIsLongAndAutoStartsChainTheCycle() {
        // A 5-minute focus, a short rest of 3, a long rest of 10 after every 2nd focus, and both
        // auto-starts on.
        prefs().edit().putInt("FocusTime", 5).putInt("LongRestInterval", 2).putInt("LongRestTime", 10)
                .putInt("ShortRestTime", 3).putBoolean("autoRest", true).putBoolean("autoFocus", true).commit();
        TomatoFocusActivity focus = focus().get();
        // 5.05 minutes is a few seconds past the end, so the switch to the rest has run.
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
        // After the 10-minute long rest, stopping gives four rows: focus 300, short rest 180,
        // focus 300, long rest 600.
        assertEquals(Arrays.asList("1:300", "2:180", "1:300", "2:600"), savedRows());
    }

    @Test
    public void inTheBackgroundTheLockAndFloatingWindowShowTheClockAndLeadBack() {
        // The permission and showFloat are set before the focus opens, so the screen opens with
        // its floating window.
        ShadowSettings.setCanDrawOverlays(true);
        prefs().edit().putBoolean("showFloat", true).commit();
        ActivityController<TomatoFocusActivity> controller = focus();
        TomatoFocusActivity focus = controller.get();
        TomatoFloatingWindow window = TomatoFloatingWindow.instance;
        assertEquals(View.VISIBLE, window.button.getVisibility());
        // Pausing the controller, as leaving the app does, shows the lock dialog.
        controller.pause();
        Tomato_dialog_lock lock = Tomato_dialog_lock.instance;
        assertTrue(lock.isShow());
        minutes(1);
        // After a minute, both the lock and the floating window mirror the focus clock's text.
        assertEquals(focus.timeText.getText().toString(), lock.clockText.getText().toString());
        assertEquals(focus.timeText.getText().toString(), window.button.getText().toString());
        // The lock's back control starts TomatoFocusActivity from the focus screen, and resuming
        // hides the lock.
        lock.findViewById(R.id.lock_back).performClick();
        AppLaunch.idle();
        Intent back = shadowOf(focus).getNextStartedActivity();
        assertEquals(TomatoFocusActivity.class.getName(), back.getComponent().getClassName());
        controller.resume();
        assertFalse(lock.isShow());

        // a tap (press and release at one spot) on the floating window brings the focus back too
        TomatoJobsTest.tap(window.button, 5, 5);
        AppLaunch.idle();
        // The floating window starts its intent from the application context, so the intent is
        // read from the application's shadow.
        back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TomatoFocusActivity.class.getName(), back.getComponent().getClassName());
        // Destroying the focus clears the floating window singleton.
        controller.destroy();
        assertNull(TomatoFloatingWindow.instance);
    }

    @Test
    public void fullScreenClockFollowsTheTimerAndATapCloses_keepScreenOnToggles() {
        TomatoFocusActivity focus = focus().get();
        AppLaunch.idle();
        // The full-screen clock is a fragment tagged with its class name and shown inside
        // fullScreenContainer.
        focus.fullScreenButton.performClick();
        AppLaunch.idle();
        Tomato_FullScreen_Fragment clock = (Tomato_FullScreen_Fragment) focus.getSupportFragmentManager()
                .findFragmentByTag(Tomato_FullScreen_Fragment.class.getName());
        assertEquals(View.VISIBLE, focus.fullScreenContainer.getVisibility());
        minutes(1);
        // After a minute, its count text matches the focus clock.
        assertEquals(focus.timeText.getText().toString(), clock.countText.getText().toString());
        // A tap on its root removes the fragment and hides the container.
        TomatoJobsTest.tap(clock.rootView, 5, 5);
        AppLaunch.idle();
        assertNull(focus.getSupportFragmentManager().findFragmentByTag(Tomato_FullScreen_Fragment.class.getName()));
        assertEquals(View.GONE, focus.fullScreenContainer.getVisibility());

        // The keep-screen item toggles. The first press stores true and sets FLAG_KEEP_SCREEN_ON
        // on the window; the second stores false and clears the flag.
        focus.toolbar.getMenu().performIdentifierAction(R.id.focus_keep_light, 0);
        assertTrue(prefs().getBoolean("KeepScreenOn", false));
        assertTrue((focus.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        focus.toolbar.getMenu().performIdentifierAction(R.id.focus_keep_light, 0);
        assertFalse(prefs().getBoolean("KeepScreenOn", true));
        assertEquals(0, focus.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void relatingDuringAFocusMarksItsRowsAndTheToDoCanBeFinishedFromIt() throws InterruptedException {
        TomatoJobsTest.seedToDoAndHabit();
        // A step under the to-do, linked by the parent's createTime; the to-do dialog must list
        // exactly this one child.
        Table_Schedule_Child step = new Table_Schedule_Child();
        step.setCreateTime("1700000000001");
        step.setParent_createTime("1700000000000");
        step.setContent("列提纲");
        step.save();
        TomatoFocusActivity focus = focus().get();
        minutes(1);
        // Relating during a focus uses the same dialog fragment as the Tomato screen, found by its
        // class-name tag.
        focus.relateButton.performClick();
        AppLaunch.idle();
        Tomato_dialog_relate relate = (Tomato_dialog_relate) focus.getSupportFragmentManager().findFragmentByTag(Tomato_dialog_relate.class.getName());
        TomatoJobsTest.itemOf(relate.viewPager, R.id.relateSchedule_recyclerView, 0).findViewById(R.id.radio).performClick();
        AppLaunch.idle();
        assertEquals("写报告", focus.relateButton.getText().toString());
        // now the button shows the to-do with its steps, and finishes it
        focus.relateButton.performClick();
        Dialog todoDialog = ShadowDialog.getLatestDialog();
        TomatoJobsTest.await(() -> ((RecyclerView) todoDialog.findViewById(R.id.relateSchedule_rv)).getChildCount() == 1);
        todoDialog.findViewById(R.id.relateSchedule_finish).performClick();
        assertTrue(LitePal.where("createTime = ?", "1700000000000").findFirst(Table_Schedule_Parent.class).isFinish());
        assertFalse(todoDialog.isShowing());
        // Stopping after a minute saves a focus row that carries the relation: type 1 and the
        // to-do's createTime.
        focus.infoView.performClick();
        focus.leftButton.performClick();
        Table_TimeSpent piece = LitePal.where("secondaryType = 1").findFirst(Table_TimeSpent.class);
        assertEquals(1, piece.getRelateType());
        assertEquals("1700000000000", piece.getRelate_createTime());
    }

    @Test
    public void withAHabitRelatedTheButtonSignsItInOrChangesTheChoice() throws InterruptedException {
        TomatoJobsTest.seedToDoAndHabit();
        TomatoFocusActivity focus = focus().get();
        // Tab 1 of the relate dialog lists habits; checking the first one relates it.
        focus.relateButton.performClick();
        AppLaunch.idle();
        Tomato_dialog_relate relate = (Tomato_dialog_relate) focus.getSupportFragmentManager().findFragmentByTag(Tomato_dialog_relate.class.getName());
        relate.tabLayout.getTabAt(1).view.performClick();
        TomatoJobsTest.itemOf(relate.viewPager, R.id.relateHabit_recyclerView, 0).findViewById(R.id.item_relateHabit_checkbox).performClick();
        AppLaunch.idle();
        assertEquals("读书", focus.relateButton.getText().toString());

        // With a habit related, the button opens a sign-in dialog; entering 2 records a completed
        // amount of 2 for today.
        focus.relateButton.performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.habit_sign_input)).setText("2");
        sign.findViewById(R.id.habit_sign_confirm).performClick();
        assertEquals(2, Table_Habit_SignRecord.getCompletedAmount("1700000000001", DateUtil.getTodayStart()));
        // its change button closes it and opens the choice again
        focus.relateButton.performClick();
        sign = ShadowDialog.getLatestDialog();
        // The change button closes the sign dialog and adds the relate dialog fragment again.
        sign.findViewById(R.id.habit_sign_relate).performClick();
        AppLaunch.idle();
        assertFalse(sign.isShowing());
        assertTrue(focus.getSupportFragmentManager().findFragmentByTag(Tomato_dialog_relate.class.getName()).isAdded());
    }

    @Test
    public void countUpUnderFiveMinutesIsNotKeptAndAShortLastPieceIsDropped() {
        TomatoActivity tomato = openTomato();
        tomato.tabLayout.getTabAt(1).view.performClick();
        // Count-up is started through a controller, then runs 2 minutes.
        tomato.startFab.performClick();
        TomatoChronoActivity chrono = started(tomato, TomatoChronoActivity.class).get();
        AppLaunch.idle();
        minutes(2);
        // back while counting pauses and asks; 继续 goes on, 结束 ends
        chrono.onBackPressed();
        assertTrue(chrono.countTimer.paused);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(chrono.countTimer.paused);
        minutes(1);
        chrono.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chrono.isFinishing());
        // 3 minutes of counting in all is under five, so ending keeps no row.
        assertEquals(Collections.emptyList(), savedRows());

        AppLaunch.idle();
        tomato.startFab.performClick();
        chrono = started(tomato, TomatoChronoActivity.class).get();
        // 5.1 minutes, then a 10-second pause before finishing: only one row, of type 4, is saved.
        // The short pause gives no row, unlike the full paused minute in countUpSession.
        minutes(5.1);
        chrono.pauseButton.performClick();
        minutes(10 / 60.0);
        chrono.finishButton.performClick();
        assertEquals(1, savedRows().size());
        assertEquals("4", savedRows().get(0).split(":")[0]);
    }

    @Test
    public void commonDurationsKeepTenAtMostTwoAtLeastAndNoRepeats() {
        TomatoActivity tomato = openTomato();
        RecyclerView list = TomatoJobsTest.openCommonFocus(tomato);
        RecyclerView.Adapter<?> items = list.getAdapter();
        // Adding 25, already in the list, changes nothing: five durations plus the add entry stay.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        TomatoJobsTest.slide(25, R.id.button_ok);
        assertEquals(6, items.getItemCount());
        // The add entry sits at the last position while there is room, so it is found at itemCount
        // − 1.
        for (int minutes : new int[]{5, 10, 20, 35, 40}) {
            list.findViewHolderForAdapterPosition(items.getItemCount() - 1).itemView.performClick();
            TomatoJobsTest.slide(minutes, R.id.button_ok);
        }
        // ten durations: the add button is gone
        assertEquals("5|10|15|20|25|30|35|40|45|60", prefs().getString("commonFocusDuration", ""));
        assertEquals(10, items.getItemCount());
        assertEquals("60分钟", TomatoJobsTest.text(list.findViewHolderForAdapterPosition(9).itemView, R.id.commonFocus_item_text));
        // one removed: it is back
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        TomatoJobsTest.slide(5, R.id.button_ok);
        assertEquals("+", TomatoJobsTest.text(list.findViewHolderForAdapterPosition(9).itemView, R.id.commonFocus_item_text));

        // removal needs more than two entries (the add button counts): the last duration stays
        ShadowDialog.getLatestDialog().dismiss();
        prefs().edit().putString("commonFocusDuration", "25|45").commit();
        list = TomatoJobsTest.openCommonFocus(tomato);
        // With three entries, 45 can still be removed.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        TomatoJobsTest.slide(45, R.id.button_ok);
        assertEquals("25", prefs().getString("commonFocusDuration", ""));
        // With two entries left, the long-press dialog's button_ok reads 取消 rather than offering
        // removal, and pressing it keeps 25.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals("取消", TomatoJobsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok));
        TomatoJobsTest.slide(25, R.id.button_ok);
        assertEquals("25", prefs().getString("commonFocusDuration", ""));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void strictModeFallsBackToNormalWhenTheOverlayPermissionIsRefused() {
        // Choosing strict stores 0 at once, although 1 was stored before. The overlay screen is
        // asked for, and when refused the mode stays 0.
        prefs().edit().putInt("FocusMode", 1).commit();
        TomatoActivity tomato = openTomato();
        tomato.modeText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mode_strict).performClick();
        assertEquals(0, prefs().getInt("FocusMode", -1));
        Intent ask = shadowOf(tomato).getNextStartedActivityForResult().intent;
        shadowOf(tomato).receiveResult(ask, Activity.RESULT_CANCELED, null);
        AppLaunch.idle();
        assertEquals(0, prefs().getInt("FocusMode", -1));
    }

    @Test
    public void theChosenNoisePlaysWithTheFocusPausesWithItAndCanBeChangedThere() {
        // Type 104 plays R.raw.noise_white as soon as the focus runs.
        prefs().edit().putInt("whiteNoise_type", 104).commit();
        ActivityController<TomatoFocusActivity> controller = focus();
        TomatoFocusActivity focus = controller.get();
        Tomato_whiteNoise_Player player = Tomato_whiteNoise_Player.instance;
        assertEquals(R.raw.noise_white, player.noiseResId);
        assertTrue(player.mediaPlayer.isPlaying());
        // Pausing the focus pauses the noise, and resuming plays it again.
        focus.infoView.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        focus.centerButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        AppLaunch.idle();
        // From the focus menu, picking position 4 and closing the dialog with back switches the
        // player to R.raw.noise_forest. It keeps playing, and the menu icon becomes the thunder
        // drawable.
        focus.toolbar.getMenu().performIdentifierAction(R.id.focus_set_whiteNoise, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        AppLaunch.idle();
        // the fifth sound, 雷雨天; the focus plays it on once the dialog is closed
        ((RecyclerView) popup.findViewById(R.id.noise_rv)).findViewHolderForAdapterPosition(4).itemView.performClick();
        popup.onBackPressed();
        AppLaunch.idle();
        assertEquals(R.raw.noise_forest, player.noiseResId);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.tomato_ic_noise_thunder,
                shadowOf(focus.toolbar.getMenu().findItem(R.id.focus_set_whiteNoise).getIcon()).getCreatedFromResId());
        // Destroying the focus leaves the player's mediaPlayer null.
        controller.destroy();
        assertNull(player.mediaPlayer);
    }

    @Test
    public void dayPageGoesSixDaysBackAtMostAndThePickerJumpsToADay() throws InterruptedException {
        // One 25-minute focus two days ago, the day the picker later jumps to.
        TomatoJobsTest.row(Table_TimeSpent.type_tomatoFocus, TomatoJobsTest.at(2, 10), 1500, 0, null);
        TomatoActivity tomato = openTomato();
        tomato.toolbar.getMenu().performIdentifierAction(R.id.tomato_menu_statistics, 0);
        TomatoStatisticsActivity stats = AppLaunch.next(tomato, TomatoStatisticsActivity.class);
        Tomato_Statistics_Day_Fragment day = (Tomato_Statistics_Day_Fragment) stats.getSupportFragmentManager().findFragmentByTag("f0");
        // Back is off on today. Six forward presses reach six days ago, where forward turns off.
        assertFalse(day.backButton.isEnabled());
        for (int i = 0; i < 6; i++) day.forwardButton.performClick();
        assertFalse(day.forwardButton.isEnabled());

        // the picker: two days ago
        day.dateText.performClick();
        AppLaunch.idle();
        // The date picker is the day page's first child fragment.
        DialogFragment picker = (DialogFragment) day.getChildFragmentManager().getFragments().get(0);
        // The picker's days are UTC midnights. clear() zeroes every field, then the local date of
        // two days ago is set. Worked: the 10th local becomes the 10th at 00:00 UTC.
        Calendar local = TomatoJobsTest.at(2, 0);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DATE));
        // Confirming the picked day shows its 25 minutes.
        assertTrue(clickDay(picker.getDialog().getWindow().getDecorView(), utc.getTimeInMillis()));
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppLaunch.idle();
        assertEquals("25.00", day.totalDurationText.getText().toString());
        TomatoJobsTest.await(() -> day.summaryText.getText().toString().equals("1"));
    }

    /** Taps the picker's cell of the day (UTC midnight). */
    static boolean clickDay(View view, long day) {
        // Only the grid's visible children are checked, matching the adapter item against the day
        // as a Long; a match performs the grid's item click.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                int position = grid.getFirstVisiblePosition() + i;
                if (Long.valueOf(day).equals(grid.getAdapter().getItem(position))) {
                    return grid.performItemClick(grid.getChildAt(i), position, grid.getAdapter().getItemId(position));
                }
            }
        }
        // Otherwise the children are searched depth-first. The result is false when no visible
        // cell holds the day.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickDay(((ViewGroup) view).getChildAt(i), day)) return true;
            }
        }
        return false;
    }
}
