/*
 * Runs each focus-timer job end to end under Robolectric. A test starts from the home activity
 * through AppLaunch, presses the real views, then checks the "share_TomatoClock" preferences, the
 * LitePal tables and the views' text. Timed flows never sleep: they move the paused main looper's
 * clock with minutes(). Work loaded off the main thread is polled with await(), which sleeps for
 * real. TomatoRulesTest reuses the static helpers here (reset, prefs, openTomato, tap, await,
 * minutes, savedRows, row and others), so changing one changes both classes.
 */
package com.dradetra.Tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.AppLaunch;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.MainActivity;
import com.dradetra.R;
import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.activity.TomatoSettingActivity;
import com.dradetra.Tomato.activity.TomatoStatisticsActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Month_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Overview_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Year_Fragment;
import com.dradetra.Util.DateUtil;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.chip.Chip;
import com.ramotion.fluidslider.FluidSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** One test per focus-timer job, each from the manifest's launcher through the views a user presses. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.dradetra", "app"})
public class TomatoJobsTest {

    /** A fresh start: the app's singletons and the fast-click guard hold nothing from an earlier test. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        reset();
    }

    // Called from both test classes' @Before. The media provider set here applies to every source
    // the app's MediaPlayer opens for the rest of that test.
    static void reset() throws ReflectiveOperationException {
        AppLaunch.freshProcess();
        // the sounds play as ten-hour media: Robolectric's player does not get past its looping end while
        // the clock runs for minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(36_000_000, 0));
    }

    // The same private preferences file the timer screens write. Tests assert on it, and
    // TomatoRulesTest seeds settings into it with commit() before a screen opens, so the screen
    // reads them when it is created.
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
    }

    /** From the launcher to the Tomato screen, through the home screen's Tomato button. */
    static TomatoActivity openTomato() {
        MainActivity home = AppLaunch.startHome();
        // The click goes through the home button's own listener, so the navigation itself is
        // covered rather than TomatoActivity being launched directly.
        home.findViewById(R.id.home_tomato_button).performClick();
        return AppLaunch.next(home, TomatoActivity.class);
    }

    /** A finger put down and lifted at one spot of the view. */
    static void tap(View v, float x, float y) {
        // Both events share one downTime and eventTime and one point, so the view gets a press
        // with no movement and no elapsed time.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            // Each event comes from MotionEvent.obtain's shared pool, so it is recycled once it
            // has been dispatched.
            e.recycle();
        }
    }

    @Test
    public void focusMinutesAndTabs() {
        TomatoActivity tomato = openTomato();
        // 25 is the focus length shown when no FocusTime is stored.
        assertEquals("25", tomato.timeText.getText().toString());
        View ring = tomato.circleSeekBar;
        // The ring must be laid out, because the tap coordinates below come from its width and
        // height.
        assertTrue(ring.getWidth() > 0);
        // a touch at 3 o'clock: a quarter of 5..180
        tap(ring, ring.getWidth(), ring.getHeight() / 2f);
        // Worked: the right edge at half height is a quarter turn from the top, and 5 + 0.25 ×
        // (180 − 5) = 48.75, which is shown as 49.
        assertEquals("49", tomato.timeText.getText().toString());
        // The picked length is written to FocusTime at once, not only shown.
        assertEquals(49, prefs().getInt("FocusTime", 0));

        // Tab 1 is the count-up tab: the addition text shows and the countdown group is hidden,
        // though it keeps its space.
        tomato.tabLayout.getTabAt(1).view.performClick();
        assertEquals(View.VISIBLE, tomato.additionText.getVisibility());
        assertEquals(View.INVISIBLE, tomato.timerGroup.getVisibility());
        // a fast rightward fling goes back to the countdown tab
        long t = SystemClock.uptimeMillis();
        // The gesture goes to the activity's own onTouchEvent. x rises 250 px in 30 ms while y
        // drifts only 2 px, a horizontal move to the right.
        tomato.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        tomato.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 300, 0));
        tomato.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 301, 0));
        tomato.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 260, 302, 0));
        assertEquals(0, tomato.tabLayout.getSelectedTabPosition());
        assertEquals(View.VISIBLE, tomato.timerGroup.getVisibility());
    }

    /** Runs the main looper until the condition holds, giving background loaders time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms real sleep plus a main-looper idle, about five seconds, so
        // other threads can post back. The final assert fails the test if the condition never
        // holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static int iconOf(TextView text) {
        // Index 0 of getCompoundDrawables is the left drawable. The shadow reports the resource it
        // was created from, which identifies the icon shown.
        return shadowOf(text.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void focusModeAsksForTheOverlayPermission() {
        TomatoActivity tomato = openTomato();
        tomato.modeText.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The strict choice in the mode popup starts the overlay settings screen for a result.
        popup.findViewById(R.id.mode_strict).performClick();
        // strict mode needs the overlay permission: its settings screen is opened
        Intent ask = shadowOf(tomato).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // The stored mode stays 0 while the permission is missing.
        assertEquals(0, prefs().getInt("FocusMode", 0));
        // The permission is granted before the result arrives. The mode then becomes 1 even with
        // RESULT_CANCELED, so the screen acts on the permission, not on the result code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(tomato).receiveResult(ask, Activity.RESULT_CANCELED, null);
        AppLaunch.idle();
        assertEquals(1, prefs().getInt("FocusMode", 0));
        assertEquals(R.drawable.tomato_ic_mode_strict, iconOf(tomato.modeText));
        // The popup closes once the mode is applied.
        assertFalse(popup.isShowing());

        // Relax needs no permission: one click stores mode 2 and swaps the icon.
        tomato.modeText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mode_relax).performClick();
        AppLaunch.idle();
        assertEquals(2, prefs().getInt("FocusMode", 0));
        assertEquals(R.drawable.tomato_ic_mode_relax, iconOf(tomato.modeText));
    }

    @Test
    public void whiteNoisePreviewsAndIsKept() {
        TomatoActivity tomato = openTomato();
        tomato.whiteNoiseText.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView grid = popup.findViewById(R.id.noise_rv);
        // Idling lets the RecyclerView lay out its items before a view holder is looked up by
        // position.
        AppLaunch.idle();
        // the fourth sound, 森林
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Position 3 stores type 104; 101 is only the fallback passed to getInt.
        assertEquals(104, prefs().getInt("whiteNoise_type", 101));
        // The player is a singleton, and while the dialog is open the preview for this choice
        // plays R.raw.noise_white.
        Tomato_whiteNoise_Player player = Tomato_whiteNoise_Player.instance;
        assertEquals(R.raw.noise_white, player.noiseResId);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.tomato_ic_noise_forest, iconOf(tomato.whiteNoiseText));
        // closing the dialog ends the preview
        popup.dismiss();
        AppLaunch.idle();
        // Dismissing the dialog leaves the player's mediaPlayer field null.
        assertNull(player.mediaPlayer);
    }

    static Tomato_dialog_relate openRelate(TomatoActivity tomato) throws InterruptedException {
        // The relate dialog is a fragment added under its class name. The idle lets that
        // transaction commit, so findFragmentByTag can see it.
        tomato.relateButton.performClick();
        AppLaunch.idle();
        return (Tomato_dialog_relate) tomato.getSupportFragmentManager().findFragmentByTag(Tomato_dialog_relate.class.getName());
    }

    static View itemOf(View page, int listId, int position) throws InterruptedException {
        RecyclerView list = page.findViewById(listId);
        // The pages fill their lists from background loads. The adapter and the holder at the
        // position may appear only after several looper turns.
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An open to-do 写报告 (created at 1700000000000) and a habit 读书 (1700000000001). */
    static void seedToDoAndHabit() {
        Table_Schedule_Parent todo = new Table_Schedule_Parent();
        // These createTime strings are the ids that relations, intent extras and saved rows refer
        // to later.
        todo.setCreateTime("1700000000000");
        todo.setContent("写报告");
        todo.save();
        Table_Habit habit = new Table_Habit("1700000000001");
        habit.setContent("读书");
        habit.setIcon_text("读");
        habit.save();
    }

    @Test
    public void relateToADoAHabitOrNothing() throws InterruptedException {
        seedToDoAndHabit();
        TomatoActivity tomato = openTomato();

        Tomato_dialog_relate relate = openRelate(tomato);
        // Checking a to-do's radio closes the dialog: the fragment is gone and the button shows
        // the to-do's content.
        itemOf(relate.viewPager, R.id.relateSchedule_recyclerView, 0).findViewById(R.id.radio).performClick();
        AppLaunch.idle();
        assertEquals("写报告", tomato.relateButton.getText().toString());
        assertNull(tomato.getSupportFragmentManager().findFragmentByTag(Tomato_dialog_relate.class.getName()));

        relate = openRelate(tomato);
        // Tab 1 of the relate dialog lists habits.
        relate.tabLayout.getTabAt(1).view.performClick();
        itemOf(relate.viewPager, R.id.relateHabit_recyclerView, 0).findViewById(R.id.item_relateHabit_checkbox).performClick();
        AppLaunch.idle();
        assertEquals("读书", tomato.relateButton.getText().toString());
        // the relation goes with the focus that starts
        tomato.startFab.performClick();
        Intent focus = shadowOf(tomato).getNextStartedActivity();
        assertEquals(2, focus.getIntExtra("relateType", 0));
        assertEquals("1700000000001", focus.getStringExtra("relate_createTime"));

        AppLaunch.idle();
        relate = openRelate(tomato);
        // The none entry puts back the button's placeholder text and sets relateEvent.first to 0.
        relate.rootView.findViewById(R.id.relate_none).performClick();
        AppLaunch.idle();
        assertEquals("关联事件", tomato.relateButton.getText().toString());
        assertEquals(0, (int) tomato.relateEvent.first);
    }

    static RecyclerView openCommonFocus(TomatoActivity tomato) {
        // The history button opens the common-durations dialog. Its list is returned so callers
        // can press items by adapter position.
        tomato.findViewById(R.id.tomato_btn_history).performClick();
        AppLaunch.idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.commonFocus_rv);
    }

    /** The slider dialog opened last: moves the slider to the minutes (5..180) and presses a button. */
    static void slide(int minutes, int button) {
        // Focus lengths use the same 5..180 range as the ring.
        slide(minutes, 5, 180, button);
    }

    static void slide(int value, int min, int max, int button) {
        // The slider belongs to the latest dialog. Worked: 40 on 5..180 is (40 − 5) / 175 = 0.2,
        // and 2 on 1..20 is 1/19 ≈ 0.053. The idle after the press applies the result before
        // callers assert.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((FluidSlider) dialog.findViewById(R.id.slider)).setPosition((value - min) / (float) (max - min));
        dialog.findViewById(button).performClick();
        AppLaunch.idle();
    }

    @Test
    public void commonFocusPickAddEditRemove() {
        TomatoActivity tomato = openTomato();
        RecyclerView list = openCommonFocus(tomato);
        // 15 25 30 45 60 +: pick 30
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppLaunch.idle();
        // The pick is stored, shown on the Tomato screen, and closes the dialog.
        assertEquals(30, prefs().getInt("FocusTime", 0));
        assertEquals("30", tomato.timeText.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        list = openCommonFocus(tomato);
        // Position 5 is the trailing add entry. Sliding to 40 and confirming inserts 40 in sorted
        // place.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        slide(40, R.id.button_ok);
        assertEquals("15|25|30|40|45|60", prefs().getString("commonFocusDuration", ""));
        // a long press edits (the cancel button keeps the new value) or removes (the confirm button)
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        slide(50, R.id.button_cancel);
        // Worked: 15 at position 0 becomes 50, and the list stays sorted: 25|30|40|45|50|60.
        assertEquals("25|30|40|45|50|60", prefs().getString("commonFocusDuration", ""));
        AppLaunch.idle();
        // Position 5 now holds 60. Its dialog labels button_ok as removal, and confirming drops
        // 60; the slider value does not matter.
        list.findViewHolderForAdapterPosition(5).itemView.performLongClick();
        assertEquals("移除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.button_ok)).getText().toString());
        slide(60, R.id.button_ok);
        assertEquals("25|30|40|45|50", prefs().getString("commonFocusDuration", ""));
    }

    static void minutes(double m) {
        // Moves the paused main looper's clock and runs every callback due on the way. Worked: 3.1
        // minutes is 186000 ms, and any fraction of a millisecond is cut off by the cast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (m * 60000)));
    }

    /** The focus pieces and rests saved, as "secondaryType:seconds" in the order they were saved. */
    static List<String> savedRows() {
        List<String> rows = new ArrayList<>();
        // Sorted by id, which grows with each save, so the rows come out in save order.
        for (Table_TimeSpent row : LitePal.order("id").find(Table_TimeSpent.class)) {
            rows.add(row.getSecondaryType() + ":" + row.getDuration());
        }
        return rows;
    }

    /** The seconds of a "secondaryType:seconds" row of the given type. */
    static long seconds(String row, int type) {
        // Fails the test when the row's type differs, then returns the seconds. Worked: "1:120"
        // with type 1 gives 120.
        String[] parts = row.split(":");
        assertEquals(type, Integer.parseInt(parts[0]));
        return Long.parseLong(parts[1]);
    }

    @Test
    public void focusRestCycleIsSaved() {
        TomatoActivity tomato = openTomato();
        // the ring's top sets the shortest focus, 5 minutes
        View ring = tomato.circleSeekBar;
        tap(ring, ring.getWidth() / 2f, 0);
        tomato.startFab.performClick();
        TomatoFocusActivity focus = AppLaunch.next(tomato, TomatoFocusActivity.class);
        assertEquals("专注中", focus.stateText.getText().toString());
        // Timeline: 2 minutes of focus, 1 minute paused, then 3.1 minutes. The extra 0.1 minute
        // lets the tick that ends the 5-minute focus run.
        minutes(2);
        // a tap on the clock pauses; the pause is not counted
        focus.findViewById(R.id.focus_info).performClick();
        assertEquals("已暂停", focus.stateText.getText().toString());
        minutes(1);
        focus.centerButton.performClick();
        minutes(3.1);
        assertEquals("专注完成", focus.stateText.getText().toString());
        assertEquals("00:00", focus.timeText.getText().toString());
        // the clock stays in sight beside the buttons
        for (Object v = focus.stateText; v instanceof View; v = ((View) v).getParent()) assertTrue(((View) v).getAlpha() > 0);
        focus.restButton.performClick();
        assertEquals("休息中", focus.stateText.getText().toString());
        minutes(5.1);
        assertEquals("休息完毕", focus.stateText.getText().toString());
        focus.topButton.performClick();
        assertTrue(focus.isFinishing());
        // two focus pieces of 5 minutes in all (the paused minute left out), then the 5-minute rest
        List<String> rows = savedRows();
        // 2 + 3 minutes = 300 s spread over two type-1 rows; the paused minute adds neither a row
        // nor time.
        assertEquals(3, rows.size());
        assertEquals(300, seconds(rows.get(0), 1) + seconds(rows.get(1), 1));
        assertEquals("2:300", rows.get(2));
    }

    @Test
    public void countUpSession() {
        TomatoActivity tomato = openTomato();
        tomato.tabLayout.getTabAt(1).view.performClick();
        tomato.startFab.performClick();
        TomatoChronoActivity chrono = AppLaunch.next(tomato, TomatoChronoActivity.class);
        // Count-up timeline: 3 minutes counting, 1 minute paused with the clock frozen, then 3
        // more. This saves the row types 4, 5, 4.
        minutes(3);
        chrono.pauseButton.performClick();
        String paused = chrono.timeText.getText().toString();
        minutes(1);
        assertEquals(paused, chrono.timeText.getText().toString());
        chrono.startButton.performClick();
        minutes(3);
        chrono.finishButton.performClick();
        assertTrue(chrono.isFinishing());
        // the counted pieces add up to the clock shown (to the second it rounds off at the pause);
        // the paused minute is its own row
        List<String> rows = savedRows();
        assertEquals(3, rows.size());
        assertEquals("5:60", rows.get(1));
        String[] clock = chrono.timeText.getText().toString().split(":");
        // The clock text mm:ss, turned into seconds, is compared with the two counted rows to
        // within 1 second.
        assertEquals(Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]),
                seconds(rows.get(0), 4) + seconds(rows.get(2), 4), 1);
    }

    @Test
    public void quickStartFromHome() {
        MainActivity home = AppLaunch.startHome();
        RecyclerView durations = home.focusRecyclerView;
        // 15 25 30 45 60 minutes: choose 45
        Chip chip = durations.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.chip_focus);
        // Position 3 of the home chips is 45 minutes. The start button stores it as
        // defaultCommonFocus before opening the focus screen.
        chip.performClick();
        home.findViewById(R.id.home_start).performClick();
        assertEquals(45, prefs().getInt("defaultCommonFocus", 0));
        TomatoFocusActivity focus = AppLaunch.next(home, TomatoFocusActivity.class);
        assertEquals("专注中", focus.stateText.getText().toString());
        // The first second has already passed when the focus screen is reached, so it shows 44:59
        // rather than 45:00.
        assertEquals("44:59", focus.timeText.getText().toString());

        // With the home tab on count-up, the same start button opens the count-up screen with its
        // timer already running.
        home.tabLayout.getTabAt(1).view.performClick();
        home.findViewById(R.id.home_start).performClick();
        TomatoChronoActivity chrono = AppLaunch.next(home, TomatoChronoActivity.class);
        assertTrue(chrono.countTimer.running);
    }

    @Test
    public void settingsAreSaved() {
        TomatoActivity tomato = openTomato();
        // The settings screen opens from a toolbar menu item, not a view.
        tomato.toolbar.getMenu().performIdentifierAction(R.id.tomato_menu_setting, 0);
        TomatoSettingActivity settings = AppLaunch.next(tomato, TomatoSettingActivity.class);
        // Each row opens a slider with its own range: focus 5..180, short rest 1..30, long rest
        // 1..60, interval 1..20. Worked: 10 on 1..30 is position 9/29.
        settings.findViewById(R.id.setting_focus_row).performClick();
        slide(40, R.id.button_ok);
        settings.findViewById(R.id.setting_short_rest_row).performClick();
        slide(10, 1, 30, R.id.button_ok);
        settings.findViewById(R.id.setting_long_rest_row).performClick();
        slide(30, 1, 60, R.id.button_ok);
        settings.findViewById(R.id.setting_interval_row).performClick();
        slide(2, 1, 20, R.id.button_ok);
        assertEquals(40, prefs().getInt("FocusTime", 0));
        assertEquals(10, prefs().getInt("ShortRestTime", 0));
        assertEquals(30, prefs().getInt("LongRestTime", 0));
        assertEquals(2, prefs().getInt("LongRestInterval", 0));
        // The rows show the stored values with their units.
        assertEquals("10分钟", settings.shortRestText.getText().toString());
        assertEquals("2个星光", settings.longRestIntervalText.getText().toString());

        // Each of these switches starts off, so one click each turns it on.
        for (int row : new int[]{R.id.setting_auto_rest_row, R.id.setting_auto_focus_row, R.id.setting_keep_screen_row}) {
            settings.findViewById(row).performClick();
        }
        assertTrue(prefs().getBoolean("autoRest", false));
        assertTrue(prefs().getBoolean("autoFocus", false));
        assertTrue(prefs().getBoolean("KeepScreenOn", false));
        // the floating window needs the overlay permission: asked for, then the switch turns on
        settings.findViewById(R.id.setting_float_row).performClick();
        // The switch stays off while the permission is missing; only the settings screen is
        // started.
        assertFalse(settings.floatWindowSwitch.isChecked());
        Intent ask = shadowOf(settings).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted, the returned result turns showFloat on, even though the
        // code is RESULT_CANCELED.
        shadowOf(settings).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(prefs().getBoolean("showFloat", false));
        settings.floatWindowOption.performClick();
        assertTrue(prefs().getBoolean("floatMemory", false));
    }

    static Calendar at(int daysAgo, int hour) {
        // Only the date and hour change; every other field keeps the value from
        // DateUtil.getTodayStart. Worked: at(1, 10) is yesterday at ten.
        Calendar c = DateUtil.getTodayStart();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }

    /**
     * A saved row as the timers write it: a focus (1), rest (2), count-up (4) piece of the session
     * that started at begin (its id is that time).
     */
    static void row(int type, Calendar begin, long seconds, int relateType, String relate) {
        // createTime joins the session start, the type and the length, so the rows of one session
        // stay distinct. At 9 today, the two focus pieces and the rest differ in type or in
        // seconds.
        String session = begin.getTimeInMillis() + "";
        Table_TimeSpent t = new Table_TimeSpent();
        t.setCreateTime(session + type + seconds);
        t.setType(type);
        t.setBeginTime(begin.getTime());
        t.setBeginHour(begin.get(Calendar.HOUR_OF_DAY));
        t.setDuration(seconds);
        t.setRelateType(relateType);
        t.setRelate_createTime(relate);
        // Count-up rows link to their session through chrono_createTime; focus and rest rows link
        // through tomato_createTime.
        if (type == Table_TimeSpent.type_chronoFocus) t.setChrono_createTime(session);
        else t.setTomato_createTime(session);
        t.save();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static float y(Chart<?> chart, int index) {
        // Reads the y of the first data set's entry at index. The index is the hour for the day
        // and month bar charts, the day of month minus one for the month line chart, and the
        // position among seven periods for the overview charts.
        return ((DataSet<?>) chart.getData().getDataSetByIndex(0)).getEntryForIndex(index).getY();
    }

    @Test
    public void statisticsPages() throws InterruptedException {
        seedToDoAndHabit();
        // today: a focus of 10 + 15 minutes at 9 (with its rest), a 20-minute count-up at 14;
        // yesterday: a 25-minute focus at 10
        row(Table_TimeSpent.type_tomatoFocus, at(0, 9), 600, 1, "1700000000000");
        row(Table_TimeSpent.type_tomatoFocus, at(0, 9), 900, 1, "1700000000000");
        row(Table_TimeSpent.type_tomatoRest, at(0, 9), 300, 1, "1700000000000");
        row(Table_TimeSpent.type_chronoFocus, at(0, 14), 1200, 0, null);
        row(Table_TimeSpent.type_tomatoFocus, at(1, 10), 1500, 0, null);
        // The month and year expectations branch on these. On the first of a month, yesterday
        // falls in the previous month, and on the first of January in the previous year.
        boolean sameMonth = DateUtil.isSameMonth(at(0, 9), at(1, 10));
        boolean sameYear = at(0, 9).get(Calendar.YEAR) == at(1, 10).get(Calendar.YEAR);
        TomatoActivity tomato = openTomato();
        tomato.toolbar.getMenu().performIdentifierAction(R.id.tomato_menu_statistics, 0);
        TomatoStatisticsActivity stats = AppLaunch.next(tomato, TomatoStatisticsActivity.class);

        Tomato_Statistics_Day_Fragment day = (Tomato_Statistics_Day_Fragment) stats.getSupportFragmentManager().findFragmentByTag("f0");
        // The day page loads off the main thread. Waiting for summaryText to read 1 means its
        // numbers are in place.
        await(() -> day.summaryText.getText().toString().equals("1"));
        // Today's focus minutes: 10 + 15 + 20 = 45. The 300-second rest row is not counted.
        assertEquals("45.00", day.totalDurationText.getText().toString());
        // Hour bars in minutes: 10 + 15 = 25 at 9, and 20 at 14.
        assertEquals(25, y(day.barChart, 9), 0.01);
        assertEquals(20, y(day.barChart, 14), 0.01);
        Set<String> labels = new HashSet<>();
        for (Object slice : ((DataSet<?>) day.pieChart.getData().getDataSetByIndex(0)).getValues()) {
            labels.add(((PieEntry) slice).getLabel());
        }
        // One slice carries the related to-do's content; the unrelated time falls under 无关联.
        assertEquals(new HashSet<>(Arrays.asList("写报告", "无关联")), labels);
        // On this page the forward button steps one day into the past, where yesterday's 25-minute
        // focus is shown.
        day.forwardButton.performClick();
        assertEquals("昨天", day.dateText.getText().toString());
        assertEquals("25.00", day.totalDurationText.getText().toString());
        day.backButton.performClick();
        assertEquals("今天", day.dateText.getText().toString());

        stats.tabLayout.getTabAt(1).view.performClick();
        AppLaunch.idle();
        Tomato_Statistics_Month_Fragment month = (Tomato_Statistics_Month_Fragment) stats.getSupportFragmentManager().findFragmentByTag("f1");
        // In the same month the total is 70 minutes, 1.17 hours; otherwise it is only today's 45
        // minutes, 0.75 hours.
        assertEquals(sameMonth ? "2" : "1", month.tomatoCountText.getText().toString());
        assertEquals(sameMonth ? "1.17" : "0.75", month.totalHoursText.getText().toString());
        assertEquals(sameMonth ? "3" : "2", month.taskCountText.getText().toString());
        // The line chart holds today's hours at index day-of-month − 1: 45 / 60 = 0.75.
        assertEquals(0.75, y(month.lineChart, at(0, 9).get(Calendar.DATE) - 1), 0.01);
        // Hour bars here are in hours. At 9 there is only today's 25 minutes, because yesterday's
        // focus was at 10.
        assertEquals(25 / 60f, y(month.barChart, 9), 0.01);
        // the previous month, then back through the month picker
        month.nextMonthButton.performClick();
        // The previous month shows yesterday's focus only when yesterday lies in another month.
        assertEquals(sameMonth ? "0" : "1", month.tomatoCountText.getText().toString());
        month.monthTitle.performClick();
        AppLaunch.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // a tap under the middle row of a wheel goes one on: the year (in January, back to this
        // one), then the month
        for (int wheel : new int[]{R.id.tomato_year_picker, R.id.tomato_month_picker}) {
            View picked = picker.findViewById(wheel);
            tap(picked, 10, picked.getHeight() - 1);
        }
        picker.findViewById(R.id.tomato_button_confirm).performClick();
        // Confirming the picker lands on the current month again, titled 本月.
        assertEquals("本月", month.monthTitle.getText().toString());
        assertEquals(sameMonth ? "2" : "1", month.tomatoCountText.getText().toString());

        stats.tabLayout.getTabAt(2).view.performClick();
        AppLaunch.idle();
        Tomato_Statistics_Year_Fragment year = (Tomato_Statistics_Year_Fragment) stats.getSupportFragmentManager().findFragmentByTag("f2");
        // The same split as the month page, here on the year.
        assertEquals(sameYear ? "2" : "1", year.countTextView.getText().toString());
        assertEquals(sameYear ? "1.17" : "0.75", year.hoursTextView.getText().toString());
        assertEquals(sameYear ? "3" : "2", year.pieCountTextView.getText().toString());
        // a year back, and the back button still leads further
        year.prevYearButton.performClick();
        AppLaunch.idle();
        // The year text shows the previous year, and stepping further back stays enabled.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1) + "年", year.yearTextView.getText().toString());
        assertTrue(year.prevYearButton.isEnabled());

        stats.tabLayout.getTabAt(3).view.performClick();
        AppLaunch.idle();
        Tomato_Statistics_Overview_Fragment overview = (Tomato_Statistics_Overview_Fragment) stats.getSupportFragmentManager().findFragmentByTag("f3");
        // All-time totals: 3 sessions and 70 minutes = 1.17 hours, whatever the month boundaries.
        assertEquals("3", overview.sessionCountView.getText().toString());
        assertEquals("1.17", overview.focusHoursView.getText().toString());
        // the last seven days: hours per day (today last), and focus sessions per day
        await(() -> overview.weekLineData != null && overview.weekTrendData != null);
        // Index 6 is today and 5 is yesterday. monthChart's 1 at index 6 is today's single focus
        // session, since both focus rows share one session.
        assertEquals(0.75, y(overview.weekChart, 6), 0.01);
        assertEquals(25 / 60f, y(overview.weekChart, 5), 0.01);
        assertEquals(1, y(overview.monthChart, 6), 0.01);
        // the last seven months: hours per month, this month last
        overview.rangeToggleGroup.check(R.id.tomato_stats_time_span_month);
        await(() -> overview.monthLineData != null);
        assertEquals("本月", overview.monthLabels.get(6));
        assertEquals(sameMonth ? 70 / 60f : 0.75, y(overview.weekChart, 6), 0.01);
    }
}
