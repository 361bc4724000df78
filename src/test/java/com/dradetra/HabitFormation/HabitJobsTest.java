/*
 * Runs the app's habit screens end to end under Robolectric, starting each case from the home
 * screen's Habit button. Helpers write habits and sign records straight into the LitePal tables,
 * open the habit screen, and wait for its loader by polling with await, which idles the main
 * looper between checks. RecyclerViews are measured and laid out at a fixed size by row, so rows
 * exist before a test reads or clicks them. A fake provider under the calendar authority records
 * inserted events, and a Resources shadow points the emoji font URLs at a local HttpServer. The
 * static count and fontServer fields outlive single tests in the shared JVM.
 */
package com.dradetra.HabitFormation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetra.AppLaunch;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.activity.EmojiManageActivity;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.activity.HabitDetailActivity;
import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.HabitFormation.activity.HabitSetActivity;
import com.dradetra.HabitFormation.activity.HabitStoreActivity;
import com.dradetra.HabitFormation.fragment.Habit_StorePage_Fragment;
import com.dradetra.HabitFormation.fragment.Habit_archiveSet_Fragment;
import com.dradetra.HabitFormation.fragment.Habit_display_Fragment;
import com.dradetra.HabitFormation.fragment.Habit_insistSet_Fragment;
import com.dradetra.MainActivity;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The habit jobs, each from the home screen's Habit button. */
@RunWith(RobolectricTestRunner.class)
public class HabitJobsTest {

    /** The device's calendar provider: events are rows with ids, as the app stores their ids. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Each inserted ContentValues is kept in insert order, and the id handed back for it is
         * its 1-based position, so a test maps an event id n back to rows.get(n - 1).
         */
        final List<ContentValues> rows = new ArrayList<>();

        /**
         * Returning true reports the provider as started, which provider setup needs.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Queries yield no cursor; only inserts leave anything behind.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Drops the query part of the incoming uri and appends the new size as the id: the first
         * insert returns id 1, the second id 2.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }
        /**
         * Reports one row deleted but leaves rows untouched, so later ids stay positional and
         * rows.get(id - 1) keeps working.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
        /**
         * Updates change nothing and report zero rows.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Pre-incremented by habit() and never reset, so create times stay distinct within and across
     * tests in the same JVM.
     */
    static int count;

    /** Each test starts the app afresh but in the same JVM: the process-wide state starts anew too. */
    @Before
    public void freshProcess() {
        AppLaunch.freshProcess();
    }

    /** A habit signed in the given period, every day unless weekdays says otherwise. */
    static Table_Habit habit(String name, int period, String weekdays) {
        // The create time string is a fixed base plus ++count, so every habit gets a new value;
        // sign records find their habit by this string.
        Table_Habit habit = new Table_Habit(String.valueOf(1_700_000_000_000L + ++count));
        habit.setContent(name);
        habit.setIcon_emoji("📚");
        habit.setIcon_color(0xFF13ACF0);
        // Seven '1' or '0' fields separated by '|', so the field for weekday d (0 to 6) is char 2
        // * d; null means all seven days.
        habit.setRepeat_weekday(weekdays == null ? "1|1|1|1|1|1|1" : weekdays);
        habit.setSignPeriodType(period);
        habit.setMantra("keep going");
        // Saved before returning, so the row exists when the habit screen loads.
        habit.save();
        return habit;
    }

    /**
     * Builds on habit() and saves a second time so the custom target fields persist; unit_amount 3
     * is the value the sign dialog later shows prefilled.
     */
    static Table_Habit customHabit(String name, int period, int amount) {
        Table_Habit habit = habit(name, period, null);
        habit.setCustomTarget(true);
        habit.setUnit("页");
        habit.setAmount(amount);
        habit.setUnit_amount(3);
        habit.save();
        return habit;
    }

    /**
     * The record is keyed by the habit's create time, and the given day fills both of its date
     * fields; the tests pass -1 as the amount for a plain completion, the value a finish tap
     * stores.
     */
    static void sign(Table_Habit habit, Calendar day, int amount) {
        new Table_Habit_SignRecord(habit.getCreateTime(), day.getTime(), day.getTime(), amount, "").save();
    }

    /**
     * Starting from the 1st makes the result depend only on monthsBack and date, not on today's
     * day of month; day(1, 10) is the 10th of last month at the time of day getTodayStart gives. A
     * date past the month's length would roll into the next month, but the tests only use days up
     * to 13.
     */
    static Calendar day(int monthsBack, int date) {
        Calendar day = DateUtil.getTodayStart();
        day.set(Calendar.DATE, 1);
        day.add(Calendar.MONTH, -monthsBack);
        day.set(Calendar.DATE, date);
        return day;
    }

    /**
     * Polls at most 150 times with a 20 ms sleep and a looper idle each round, about three seconds
     * in all; a condition already true returns without idling, and one still false fails through
     * the final assert.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppLaunch.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The list laid out, and its row at position. */
    static View row(RecyclerView list, int position) {
        // Measuring at exactly 720 px wide and at most 4000 px high, then laying out at the
        // measured height, makes the layout manager bind the rows that fit. Doing it on every call
        // picks up adapter changes, and a row beyond that height comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The id must name a TextView in the row, or the cast throws.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * AppLaunch.next is given the launching activity and the expected class of the screen the
     * click starts.
     */
    static HabitActivity openHabits() {
        MainActivity home = AppLaunch.startHome();
        home.findViewById(R.id.home_habit_button).performClick();
        return AppLaunch.next(home, HabitActivity.class);
    }

    /** The day page shown, once its four lists are filled by the loader thread. */
    static Habit_display_Fragment page(HabitActivity screen, Habit_display_Fragment old) throws InterruptedException {
        // Passing the page shown before a tab change makes the wait skip that old fragment until
        // its replacement is in the container with its fourth list bound.
        await(() -> {
            Habit_display_Fragment page = (Habit_display_Fragment) screen.getSupportFragmentManager().findFragmentById(R.id.habit_container);
            return page != null && page != old && page.listFour.getAdapter() != null;
        });
        return (Habit_display_Fragment) screen.getSupportFragmentManager().findFragmentById(R.id.habit_container);
    }

    /** The detail screen of a row of the habit screen. */
    static HabitDetailActivity detail(HabitActivity screen, RecyclerView list) {
        // Opens the detail screen of the list's first row.
        row(list, 0).performClick();
        return AppLaunch.next(screen, HabitDetailActivity.class);
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AppCompat AlertDialog,
     * then idles so the work posted by the click runs before the caller checks.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLaunch.idle();
    }

    /**
     * A negative hour leaves the picker's time as it is, and ok picks the confirm or the cancel
     * button; the tests cancel on an existing reminder to remove it.
     */
    static void pickTime(MaterialTimePicker picker, int hour, int minute, boolean ok) {
        if (hour >= 0) {
            picker.setHour(hour);
            picker.setMinute(minute);
        }
        picker.requireView().findViewById(ok ? com.google.android.material.R.id.material_timepicker_ok_button
                : com.google.android.material.R.id.material_timepicker_cancel_button).performClick();
        AppLaunch.idle();
    }

    /**
     * The last row of a reminder list is the add slot, shown as the trailing null in the adapter's
     * list.
     */
    static void clickRemind(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.hbNew_btn_remind_time).performClick();
        AppLaunch.idle();
    }

    @Test
    public void habitScreenShowsTheDaysHabitsInTheirCardsAndHidesTheFabOnScroll() throws Exception {
        Calendar today = Calendar.getInstance();
        // Sets only today's field: DAY_OF_WEEK runs 1 (Sunday) to 7, so a Wednesday (4) writes
        // index 6, giving "0|0|0|1|0|0|0".
        char[] onlyToday = "0|0|0|0|0|0|0".toCharArray();
        onlyToday[2 * (today.get(Calendar.DAY_OF_WEEK) - 1)] = '1';
        habit("Read", 0, null);
        habit("Yoga", 2, new String(onlyToday));
        // Eight habits in period 3 make list four longer than one screen, which the scroll checks
        // below rely on.
        for (int i = 0; i < 8; i++) habit("Walk " + i, 3, null);
        HabitActivity screen = openHabits();
        Habit_display_Fragment page = page(screen, null);

        assertEquals(View.VISIBLE, page.cardOne.getVisibility());
        assertEquals(View.GONE, page.cardTwo.getVisibility());
        assertEquals(View.VISIBLE, page.cardThree.getVisibility());
        assertEquals("Read", text(row(page.listOne, 0), R.id.hb_tv_content));
        assertEquals("Yoga", text(row(page.listThree, 0), R.id.hb_tv_content));
        assertEquals(8, page.adapterFour.getData().size());
        // The container stays hidden while the day has habits; the delete test waits for it to
        // appear once the last habit is gone.
        assertEquals(View.GONE, page.container.getVisibility());

        // the day pager: seven days, today last; yesterday's page leaves out today's weekday habit
        assertEquals(7, screen.dayTabs.getTabCount());
        // Tab 6 is the last of seven, the current day.
        assertEquals("今天", screen.dayTabs.getTabAt(6).getText().toString());
        // the strip opens scrolled to its selected last day
        assertTrue(screen.dayTabs.getScrollX() > 0);
        // Selecting tab 5 replaces the page, so the wait is given the old page to skip.
        screen.dayTabs.selectTab(screen.dayTabs.getTabAt(5));
        Habit_display_Fragment yesterday = page(screen, page);
        // Only Read is due yesterday; Yoga is set for today's weekday alone, so card three is
        // hidden.
        assertEquals(1, yesterday.adapterOne.getData().size());
        assertEquals(View.GONE, yesterday.cardThree.getVisibility());

        // Scrolling down 200 px hides the floating button, and returning to the top shows it; the
        // isOrWillBe checks accept an animation still running.
        screen.scrollView.scrollTo(0, 200);
        AppLaunch.idle();
        assertTrue(screen.floatingButton.isOrWillBeHidden());
        screen.scrollView.scrollTo(0, 0);
        AppLaunch.idle();
        assertTrue(screen.floatingButton.isOrWillBeShown());
    }

    @Test
    public void signInTogglesSignsAnAmountAndAsksForAnIdea() throws Exception {
        Table_Habit run = habit("Run", 0, null);
        Table_Habit read = customHabit("Read", 1, 10);
        Table_Habit journal = habit("Journal", 3, null);
        journal.setPopupIdea(true);
        journal.save();
        HabitActivity screen = openHabits();
        Habit_display_Fragment page = page(screen, null);
        Calendar today = DateUtil.getTodayStart();

        // On a plain habit a first tap stores -1 for today and a second tap removes it, leaving an
        // amount of 0 and hiding the progress text.
        row(page.listOne, 0).findViewById(R.id.tv_habit_finish).performClick();
        AppLaunch.idle();
        assertEquals(-1, Table_Habit_SignRecord.getCompletedAmount(run.getCreateTime(), today));
        assertEquals("已完成", text(row(page.listOne, 0), R.id.hb_tv_progress));
        assertEquals("1天", text(row(page.listOne, 0), R.id.hb_tv_insisted));
        row(page.listOne, 0).findViewById(R.id.tv_habit_finish).performClick();
        AppLaunch.idle();
        assertEquals(0, Table_Habit_SignRecord.getCompletedAmount(run.getCreateTime(), today));
        assertEquals(View.GONE, row(page.listOne, 0).findViewById(R.id.hb_tv_progress).getVisibility());

        // a custom target signs an amount, which adds up over the day
        for (String amount : new String[]{"4", null}) {
            // The dialog prefills unit_amount 3 each time: the first pass types 4, the second
            // confirms the 3, giving 7 of the target 10.
            row(page.listTwo, 0).findViewById(R.id.tv_habit_finish).performClick();
            AppLaunch.idle();
            Dialog sign = ShadowDialog.getLatestDialog();
            TextView input = sign.findViewById(R.id.habit_sign_input);
            assertEquals("3", input.getText().toString());
            assertEquals(View.GONE, sign.findViewById(R.id.habit_sign_relate).getVisibility());
            if (amount != null) input.setText(amount);
            sign.findViewById(R.id.habit_sign_confirm).performClick();
            AppLaunch.idle();
        }
        assertEquals(7, Table_Habit_SignRecord.getCompletedAmount(read.getCreateTime(), today));
        assertEquals("7/10页", text(row(page.listTwo, 0), R.id.hb_tv_progress));

        // Journal has period 3, so it is the only row of list four.
        row(page.listFour, 0).findViewById(R.id.tv_habit_finish).performClick();
        AppLaunch.idle();
        Dialog idea = ShadowDialog.getLatestDialog();
        assertEquals("keep going", ((TextView) idea.findViewById(R.id.habit_idea_mantra)).getText().toString());
        ((TextView) idea.findViewById(R.id.habit_idea_input)).setText("felt good");
        idea.findViewById(R.id.habit_idea_confirm).performClick();
        AppLaunch.idle();
        Table_Habit_SignRecord record = Table_Habit_SignRecord.getRecord(journal.getCreateTime(), today);
        assertEquals(-1, record.getCompleted_amount());
        assertEquals("felt good", record.getIdea());
        // Reloaded by id, as the journal object in memory still holds the old flag.
        assertFalse(LitePal.find(Table_Habit.class, journal.getId()).isPopupIdea());
    }

    @Test
    public void storeAddsAPresetAndACustomHabit() throws Exception {
        // Registered under the calendar authority, so the app's event inserts land in
        // calendar.rows.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        HabitActivity screen = openHabits();
        Habit_display_Fragment page = page(screen, null);
        screen.floatingButton.performClick();
        HabitStoreActivity store = AppLaunch.next(screen, HabitStoreActivity.class);

        // ViewPager2 fragment tags are "f" plus the item id, so "f0" is the first store page.
        Habit_StorePage_Fragment sport = (Habit_StorePage_Fragment) store.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals("迈开腿，跑起来", text(row(sport.recyclerView, 0), R.id.hbNew_tv_describe));
        // The first preset opens the add screen prefilled, and saving it copies the preset's
        // description into the mantra.
        row(sport.recyclerView, 0).performClick();
        HabitAddActivity preset = AppLaunch.next(store, HabitAddActivity.class);
        assertEquals("跑步", preset.contentEdit.getText().toString());
        assertEquals("🏃", preset.iconEmojiText.getText().toString());
        preset.saveButton.performClick();
        AppLaunch.idle();
        assertEquals("迈开腿，跑起来", LitePal.findAll(Table_Habit.class).get(0).getMantra());

        store.findViewById(R.id.habit_store_new).performClick();
        AppLaunch.idle();
        HabitAddActivity add = AppLaunch.next(store, HabitAddActivity.class);
        add.contentEdit.setText("Swim");
        add.iconEmojiText.performClick();
        AppLaunch.idle();
        Dialog icon = ShadowDialog.getLatestDialog();
        // Picks the third color and the fourth emoji, then types icon text; the saved habit keeps
        // the text and no emoji.
        row(icon.findViewById(R.id.icon_change_colors), 2).performClick();
        row(icon.findViewById(R.id.icon_change_emojis), 3).performClick();
        ((TextView) icon.findViewById(R.id.icon_change_text)).setText("泳");
        icon.findViewById(R.id.icon_change_confirm).performClick();
        AppLaunch.idle();
        assertEquals(View.VISIBLE, add.iconText.getVisibility());
        assertEquals("💧", add.iconEmojiText.getText().toString());

        // Repeat type tab 1 shows the weekly-count selector, whose value 4 is saved as
        // repeat_weekTime.
        add.repeatTypeTabs.selectTab(add.repeatTypeTabs.getTabAt(1));
        assertEquals(View.VISIBLE, add.weekTimeSelector.getVisibility());
        add.weekTimeSelector.setValue(4);
        add.customTargetSwitch.performClick();
        assertEquals(View.VISIBLE, add.optionalView.getVisibility());
        // Popup item 1 sets the unit label; the last item clears the unit field, and item 1 is
        // picked again so the habit saves with that unit.
        add.unitEdit.performClick();
        assertTrue(add.unitPopup.isShowing());
        add.unitPopup.performItemClick(1);
        assertEquals("分钟", add.unitLabel.getText().toString());
        add.unitEdit.performClick();
        add.unitPopup.performItemClick(add.units.size() - 1);
        assertEquals("", add.unitEdit.getText().toString());
        add.unitEdit.performClick();
        add.unitPopup.performItemClick(1);
        add.amountEdit.setText("30");
        add.unitAmountEdit.setText("10");

        // reminders: added in order, a repeated time refused, one changed, one removed
        for (int[] time : new int[][]{{8, 30}, {7, 5}, {8, 30}}) {
            // Each time is added through the add slot; the result is time ordered, and the second
            // 8:30 is refused, leaving 7:05, 8:30 and the slot.
            clickRemind(add.remindList, add.remindAdapter.remindTimes.size() - 1);
            pickTime(add.remindTimePicker, time[0], time[1], true);
        }
        assertEquals("[Pair{7 5}, Pair{8 30}, null]", add.remindAdapter.remindTimes.toString());
        // Row 1 (8:30) becomes 21:00, then a cancel on row 0 removes 7:05.
        clickRemind(add.remindList, 1);
        pickTime(add.remindTimePicker, 21, 0, true);
        clickRemind(add.remindList, 0);
        pickTime(add.remindTimePicker, -1, 0, false);
        assertEquals("[Pair{21 0}, null]", add.remindAdapter.remindTimes.toString());

        add.saveButton.performClick();
        AppLaunch.idle();
        Table_Habit swim = LitePal.where("content = ?", "Swim").findFirst(Table_Habit.class);
        assertEquals("泳", swim.getIcon_text());
        assertNull(swim.getIcon_emoji());
        assertEquals(0xFF2EBD85, swim.getIcon_color());
        assertEquals(1, swim.getRepeatType());
        assertEquals(4, swim.getRepeat_weekTime());
        assertEquals("分钟", swim.getUnit());
        assertEquals(30, swim.getAmount());
        assertEquals(10, swim.getUnit_amount());
        // Times are saved as hour:minute without zero padding, so 21:00 is stored as "21:0".
        assertEquals("21:0", swim.getRemind_times());
        // The one reminder yields one event id n, read back as rows.get(n - 1).
        assertEquals("FREQ=DAILY", calendar.rows.get(Integer.parseInt(swim.getCalEvent_IDs()) - 1).getAsString("rrule"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        // the preset's result, through the store page's launcher, closes the store
        shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Sending RESULT_OK for the start-for-result recorded from the preset pick finishes the
        // store.
        assertTrue(store.isFinishing());
        assertEquals(Arrays.asList("跑步", "Swim"), Arrays.asList(page.adapterOne.getData().get(0).content, page.adapterOne.getData().get(1).content));
    }

    @Test
    public void detailShowsStatisticsPagesMonthsAndPicksADay() throws Exception {
        // Amounts 10 and 12 reach the target of 10 on two days in a row, while 5 on the 13th does
        // not: two signed days, a longest streak of 2, none in the current month.
        Table_Habit read = customHabit("Read", 0, 10);
        sign(read, day(1, 10), 10);
        sign(read, day(1, 11), 12);
        sign(read, day(1, 13), 5);
        HabitActivity screen = openHabits();
        HabitDetailActivity detail = detail(screen, page(screen, null).listOne);

        assertEquals("Read", detail.nameView.getText().toString());
        // The next-month button is disabled while the current month is shown.
        assertFalse(detail.nextButton.isEnabled());
        assertEquals("2", detail.totalCountView.getText().toString());
        assertEquals("0", detail.curConsistentView.getText().toString());
        assertEquals("2", detail.maxConsistentView.getText().toString());
        assertEquals("共打卡0天", detail.monthCountView.getText().toString());
        assertEquals(View.VISIBLE, detail.barChart.getVisibility());

        detail.prevButton.performClick();
        AppLaunch.idle();
        Calendar last = day(1, 1);
        assertEquals(String.format("%d年%d月", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1), detail.monthTitleView.getText().toString());
        assertEquals("共打卡2天", detail.monthCountView.getText().toString());
        assertEquals("最高连续打卡2天", detail.maxConsistentMonthView.getText().toString());
        // Two signed days over the month's length, in integer math: 200 / 30 is 6, and a 28-day
        // month gives 7.
        int percent = 200 / last.getActualMaximum(Calendar.DATE);
        assertEquals(String.format("%d月打卡进度：%d%%", last.get(Calendar.MONTH) + 1, percent), detail.monthProgressView.getText().toString());
        assertEquals(percent, detail.progressIndicator.getProgress());
        // One bar per day of the month, zero-based, so index 10 is the 11th and index 12 the 13th.
        assertEquals(last.getActualMaximum(Calendar.DATE), detail.barEntries.size());
        assertEquals(12f, detail.barEntries.get(10).getY(), 0f);
        assertEquals(5f, detail.barEntries.get(12).getY(), 0f);
        // The 13th's scheme is "50", 5 of the target 10; schemes are looked up by the string of a
        // calendar built with newScheme.
        assertEquals("50", detail.calendarView.getSchemeDate().get(detail.newScheme(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1, 13, 0, "").toString()).getScheme());

        // a tap on the 13th of the shown month picks that day
        View month = detail.calendarView.getChildAt(1);
        // last is the 1st, so its DAY_OF_WEEK minus 1 is its column in a week starting on Sunday,
        // and adding 12 reaches the 13th. The touch point is that cell's centre on a 7 by 6 grid:
        // if the 1st is a Tuesday, cell 14 is column 0, row 2.
        int cell = last.get(Calendar.DAY_OF_WEEK) - 1 + 12;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7, y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        month.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(13, detail.currentDate.get(Calendar.DATE));

        // Tapping the month title brings the current month back, with no signed days and next
        // disabled again.
        detail.monthTitleView.performClick();
        assertEquals("共打卡0天", detail.monthCountView.getText().toString());
        assertFalse(detail.nextButton.isEnabled());
    }

    @Test
    public void detailMenuEditsAndDeletesAHabit() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Table_Habit read = habit("Read", 0, null);
        // Reminders are stored as hour:minute pairs joined by '|'.
        read.setRemind_times("8:30|20:0");
        read.save();
        sign(read, DateUtil.getTodayStart(), -1);
        HabitActivity screen = openHabits();
        Habit_display_Fragment page = page(screen, null);
        HabitDetailActivity detail = detail(screen, page.listOne);

        detail.toolbar.getMenu().performIdentifierAction(R.id.habit_detail_edit, 0);
        HabitEditActivity edit = AppLaunch.next(detail, HabitEditActivity.class);
        assertEquals("Read", edit.nameEdit.getText().toString());
        // Both saved times, then the add slot.
        assertEquals("[Pair{8 30}, Pair{20 0}, null]", edit.remindTimeAdapter.items.toString());
        edit.nameEdit.setText("Read more");
        // 8:30 becomes 21:15 and the add slot gains 7:00; the cancel on row 1 drops 20:00, leaving
        // 7:0|21:15.
        clickRemind(edit.remindList, 0);
        pickTime(edit.timePicker, 21, 15, true);
        clickRemind(edit.remindList, 2);
        pickTime(edit.timePicker, 7, 0, true);
        clickRemind(edit.remindList, 1);
        pickTime(edit.timePicker, -1, 0, false);
        ((CompoundButton) edit.signPeriodChipGroup.getChildAt(1)).setChecked(true);
        // Chip 1 moves the habit to the period shown in the second card.
        edit.toolbar.getMenu().performIdentifierAction(R.id.habit_edit_save, 0);
        AppLaunch.idle();
        Table_Habit saved = LitePal.find(Table_Habit.class, read.getId());
        assertEquals("Read more", saved.getContent());
        assertEquals("7:0|21:15", saved.getRemind_times());
        // One calendar event per reminder, the ids joined by '|'.
        assertEquals(2, saved.getCalEvent_IDs().split("\\|").length);
        assertTrue(edit.isFinishing());
        assertEquals("Read more", detail.nameView.getText().toString());
        // the habit moves to the card picked in the editor
        assertEquals(View.GONE, page.cardOne.getVisibility());
        assertEquals("Read more", text(row(page.listTwo, 0), R.id.hb_tv_content));

        // Deleting removes the habit with its sign records and closes the detail screen.
        detail.toolbar.getMenu().performIdentifierAction(R.id.habit_detail_delete, 0);
        AppLaunch.idle();
        confirm();
        assertEquals(0, LitePal.findAll(Table_Habit.class).size());
        assertEquals(0, LitePal.findAll(Table_Habit_SignRecord.class).size());
        assertTrue(detail.isFinishing());
        // Awaited, as the page fills on its loader rather than at once.
        await(() -> page.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.cardTwo.getVisibility());
    }

    @Test
    public void manageScreenListsOngoingAndArchivedHabitsAndRestoresOne() throws Exception {
        Table_Habit read = habit("Read", 0, null);
        Table_Habit swim = habit("Swim", 1, null);
        // The sign for today makes the ongoing list show a streak of one day for Read.
        sign(read, DateUtil.getTodayStart(), -1);
        HabitActivity screen = openHabits();
        Habit_display_Fragment page = page(screen, null);
        // Swim has period 1, so it is the only row of list two; archiving it marks it finished.
        HabitDetailActivity detail = detail(screen, page.listTwo);
        detail.toolbar.getMenu().performIdentifierAction(R.id.habit_detail_archive, 0);
        AppLaunch.idle();
        confirm();
        assertTrue(LitePal.find(Table_Habit.class, swim.getId()).isFinished());
        await(() -> page.cardTwo.getVisibility() == View.GONE);

        Toolbar toolbar = screen.findViewById(R.id.habit_toolbar);
        // The toolbar item opens the management screen.
        toolbar.getMenu().performIdentifierAction(R.id.toHabitList, 0);
        HabitSetActivity manage = AppLaunch.next(screen, HabitSetActivity.class);
        TabLayout tabs = manage.findViewById(R.id.habit_set_tabs);
        assertEquals("坚持中", tabs.getTabAt(0).getText().toString());
        assertEquals("已归档", tabs.getTabAt(1).getText().toString());
        Habit_insistSet_Fragment ongoing = (Habit_insistSet_Fragment) manage.getSupportFragmentManager().findFragmentByTag("f0");
        await(() -> ongoing.insistAdapter != null && ongoing.recyclerView.getAdapter() != null);
        assertEquals(1, ongoing.insistAdapter.getData().size());
        assertEquals("Read", text(row(ongoing.recyclerView, 0), R.id.hb_tv_content));
        // Awaited, as the streak text is filled after the row first appears.
        await(() -> "1天".equals(text(row(ongoing.recyclerView, 0), R.id.hb_tv_archive_consistent)));

        ((ViewPager2) manage.findViewById(R.id.habit_set_pager)).setCurrentItem(1, false);
        // Switching pages without smooth scroll makes the second page's fragment, tagged "f1",
        // exist after one idle.
        AppLaunch.idle();
        Habit_archiveSet_Fragment archived = (Habit_archiveSet_Fragment) manage.getSupportFragmentManager().findFragmentByTag("f1");
        await(() -> archived.archiveAdapter != null && archived.recyclerView.getAdapter() != null);
        assertEquals("Swim", text(row(archived.recyclerView, 0), R.id.hb_tv_content));
        row(archived.recyclerView, 0).performClick();
        HabitDetailActivity archivedDetail = AppLaunch.next(manage, HabitDetailActivity.class);
        // Recover clears the finished flag and closes the detail screen; both lists and the day
        // page then refresh.
        archivedDetail.toolbar.getMenu().performIdentifierAction(R.id.habit_detail_recover, 0);
        AppLaunch.idle();
        assertFalse(LitePal.find(Table_Habit.class, swim.getId()).isFinished());
        assertTrue(archivedDetail.isFinishing());
        await(() -> archived.archiveAdapter.getData().isEmpty() && ongoing.insistAdapter.getData().size() == 2);
        await(() -> page.cardTwo.getVisibility() == View.VISIBLE);
    }

    /**
     * Base URL of the local font server; static so the shadow, which Robolectric creates, can read
     * it.
     */
    static String fontServer;

    /** The emoji font URL settings, pointed at the test's server on this machine. */
    @Implements(Resources.class)
    public static class LocalFontUrls extends ShadowResources {
        /**
         * The shadowed Resources instance, used for every string other than the two font URLs.
         */
        @RealObject Resources real;

        @Implementation
        protected String getString(int id) {
            // Only these two ids are redirected; every other id goes to the real implementation
            // through a @Direct reflector call, because calling real.getString would enter this
            // shadow again and recurse without end.
            if (id == R.string.emoji_google_url) return fontServer + "/emoji_android.ttf";
            if (id == R.string.emoji_firefox_url) return fontServer + "/emoji_firefox.ttf";
            return reflector(Strings.class, real).getString(id);
        }

        @ForType(Resources.class)
        interface Strings {
            @Direct
            String getString(int id);
        }
    }

    @Test
    @Config(shadows = LocalFontUrls.class)
    public void emojiFontIsProbedDownloadedAppliedAndCancelled() throws Exception {
        // The font bytes come from the emoji.ttf resource beside this class.
        byte[] font = HabitJobsTest.class.getResourceAsStream("emoji.ttf").readAllBytes();
        // Port 0 asks the system for a free port, read back when building fontServer; backlog 0
        // keeps the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the Google path has a handler, so the Firefox request gets the server's 404 and its
        // button stays disabled.
        server.createContext("/emoji_android.ttf", exchange -> {
            // A HEAD probe gets the Content-Length header with response length -1, which sends no
            // body; a GET sends the exact byte count and then the bytes.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(font.length));
            exchange.sendResponseHeaders(200, head ? -1 : font.length);
            if (!head) exchange.getResponseBody().write(font);
            exchange.close();
        });
        server.start();
        fontServer = "http://127.0.0.1:" + server.getAddress().getPort();
        // The finally stops the server even when an assert fails.
        try {
            habit("Read", 0, null);
            HabitActivity screen = openHabits();
            Habit_display_Fragment page = page(screen, null);
            screen.floatingButton.performClick();
            HabitStoreActivity store = AppLaunch.next(screen, HabitStoreActivity.class);
            ((Toolbar) store.findViewById(R.id.habit_store_toolbar)).getMenu().performIdentifierAction(R.id.activity_store_show_emoji_list, 0);
            EmojiManageActivity emoji = AppLaunch.next(store, EmojiManageActivity.class);

            // the probe: the Google font's size; the Firefox font is not served
            await(() -> emoji.googleStatusText.length() > 0 && emoji.firefoxStatusText.length() > 0);
            // Awaited until both probes have written their status text.
            assertEquals("2.05KB", emoji.googleStatusText.getText().toString());
            assertTrue(emoji.googleButton.isEnabled());
            assertEquals("资源获取失败", emoji.firefoxStatusText.getText().toString());
            assertFalse(emoji.firefoxButton.isEnabled());

            // The first click downloads the font and stores its file path in preferences under
            // googleEmojiPath.
            emoji.googleButton.performClick();
            await(() -> "已下载".contentEquals(emoji.googleStatusText.getText()));
            File file = new File(emoji.preferences.getString("googleEmojiPath", ""));
            assertArrayEquals(font, Files.readAllBytes(file.toPath()));
            assertEquals("应用", emoji.googleButton.getText().toString());

            // The second click applies the font and the third removes it. Each getInt default is
            // the opposite of the expected value, so a missing key fails the check.
            emoji.googleButton.performClick();
            assertEquals(1, emoji.preferences.getInt("emojiType", 0));
            assertEquals("取消", emoji.googleButton.getText().toString());
            TextView icon = row(page.listOne, 0).findViewById(R.id.hb_tv_icon);
            assertNotSame(Typeface.DEFAULT, icon.getTypeface());
            emoji.googleButton.performClick();
            assertEquals(0, emoji.preferences.getInt("emojiType", 1));
            assertSame(Typeface.DEFAULT, ((TextView) row(page.listOne, 0).findViewById(R.id.hb_tv_icon)).getTypeface());

            // The more view shows a bottom sheet, which its ok button dismisses.
            emoji.moreView.performClick();
            Dialog sample = ShadowDialog.getLatestDialog();
            assertTrue(sample.isShowing());
            sample.findViewById(R.id.BottomSheet_ok).performClick();
            assertFalse(sample.isShowing());
        } finally {
            // Stops at once, with no wait for open exchanges.
            server.stop(0);
        }
    }
}
