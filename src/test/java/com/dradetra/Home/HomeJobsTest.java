/*
 * Drives the home screen as a user would. MainActivity is started from the package's launch
 * intent, data is written straight into the LitePal tables beforehand, and taps on cards, dialogs
 * and toolbar items are checked against the stored rows and the screens they open. Tests poll with
 * await before reading an adapter, and call AppLaunch.idle after a click so that what it posted
 * has run. started and AppLaunch.next pick up the screen a click opened, while popup and
 * ShadowDialog give the latest dialog.
 */
package com.dradetra.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dradetra.AppLaunch;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.DataBase.schedule.Table_Schedule_Remind;
import com.dradetra.Days.activity.DayDetailActivity;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.HabitFormation.HabitActivity;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.activity.HabitDetailActivity;
import com.dradetra.HabitFormation.activity.HabitStoreActivity;
import com.dradetra.HabitFormation.dialog.Habit_dialog_idea;
import com.dradetra.HabitFormation.dialog.Habit_dialog_sign;
import com.dradetra.HabitFormation.fragment.Habit_StorePage_Fragment;
import com.dradetra.Home.activity.AboutActivity;
import com.dradetra.Home.activity.EventLineActivity;
import com.dradetra.Home.activity.LicenseActivity;
import com.dradetra.Home.activity.PrivacyAgreementActivity;
import com.dradetra.Home.activity.UserAgreementActivity;
import com.dradetra.Home.adapter.EventRVAdapter;
import com.dradetra.MainActivity;
import com.dradetra.R;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.StartApp;
import com.dradetra.Util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home screen's jobs, each from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's screen before anything is clicked (the consent dialog, if any, still up). */
    private static ActivityController<MainActivity> launch() {
        // Uses the manifest's launcher intent rather than naming MainActivity alone, so a broken
        // launcher entry fails here. setup runs the activity through create, start and resume.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Runs what the start posted, so the consent dialog, if it is due, is already showing when
        // the caller looks.
        AppLaunch.idle();
        return start;
    }

    /** Runs the main thread until done holds (the loaders post from their own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, about five seconds in all, idling the main thread
        // each time so that results posted from the loader threads land. The final assert fails
        // the test if done never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppLaunch.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean shows(View root, String text) {
        return StartApp.screen(root).contains(text);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
     * next activity started; one call is needed per click.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void timeSpent(int type, String tomato, long beginTime, long seconds) {
        // The key comes from beginTime, so callers give each record a distinct beginTime; that is
        // why the tests offset their records by single milliseconds.
        Table_TimeSpent t = new Table_TimeSpent();
        t.setCreateTime(beginTime + "");
        t.setType(type);
        t.setTomato_createTime(tomato);
        t.setBeginTime(new Date(beginTime));
        // The duration is in seconds; the tests pass minutes times 60.
        t.setDuration(seconds);
        t.save();
    }

    /** A to-do as the Schedule screens store it, with its children. */
    private static String todo(String content, int priority, Date deadline, String... children) {
        Schedule_Parent parent = new Schedule_Parent();
        // nanoTime keys keep to-dos made in quick succession apart, and the same key ties the
        // children to their parent.
        parent.createTime = String.valueOf(System.nanoTime());
        parent.content = content;
        parent.priority = priority;
        parent.deadline = deadline;
        Table_Schedule_Parent row = new Table_Schedule_Parent(parent);
        // The row is given the parent's key explicitly, so lookups by the returned key find it.
        row.setCreateTime(parent.createTime);
        row.save();
        List<BaseNode> nodes = new ArrayList<>();
        for (String child : children) {
            Schedule_Child node = new Schedule_Child();
            node.content = child;
            nodes.add(node);
        }
        Table_Schedule_Child.insertByList(parent.createTime, nodes);
        return parent.createTime;
    }

    private static String contents(MainActivity home) {
        StringBuilder out = new StringBuilder();
        // Joins the contents in adapter order, so a single string compare checks both which to-dos
        // show and in what order.
        for (Schedule_Parent parent : home.scheduleAdapter.getData()) out.append(parent.content);
        return out.toString();
    }

    private static View row(RecyclerView list, int position) {
        // Only rows already laid out have a view holder; a position that is not bound gives null
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String habit(String content, boolean dueToday, boolean customTarget, boolean popupIdea) {
        Table_Habit habit = new Table_Habit(String.valueOf(System.nanoTime()));
        habit.setContent(content);
        habit.setIcon_text(content.substring(0, 1));
        String[] weekdays = {"1", "1", "1", "1", "1", "1", "1"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is Sunday. Only today's
        // slot follows dueToday, so a habit not due today is still due on the other six days.
        weekdays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1] = dueToday ? "1" : "0";
        habit.setRepeat_weekday(String.join("|", weekdays));
        habit.setCustomTarget(customTarget);
        // An amount of 5 with this unit makes a custom-target row read 0/5 followed by the unit
        // before any sign.
        habit.setAmount(5);
        habit.setUnit("页");
        habit.setPopupIdea(popupIdea);
        habit.save();
        return habit.getCreateTime();
    }

    /** The content view of the popup shown last (XPopup shows its popups in a dialog). */
    private static View popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the dialog's content frame is the popup view itself, so callers can
        // check its class.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A day as the Days screens store it, on a gradient background. */
    private static void day(String createTime, String title, int dayType, long date, int showHome) {
        Table_Day day = new Table_Day(title, dayType, new Date(date), 0);
        day.setCreateTime(createTime);
        day.setGradient_createTime("gradient");
        day.setShowHome(showHome);
        day.save();
    }

    private static ContentValues values(String column, String value) {
        // Single-column values for LitePal.updateAll, used to change one column on rows that are
        // already saved.
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    private static void back(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking each such child
        // presses back; the screen must then be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void consentDialogGatesTheStart() {
        MainActivity home = launch().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // the back key and the box left unticked keep it up
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        consent.findViewById(R.id.btn_confirm).performClick();
        AppLaunch.idle();
        assertTrue(consent.isShowing());
        assertTrue(shows(consent.getWindow().getDecorView(), "请先勾选同意隐私协议和用户协议"));
        // its two links
        consent.findViewById(R.id.btn_privacy).performClick();
        // Each link starts its agreement screen from home.
        assertEquals(PrivacyAgreementActivity.class.getName(), started(home));
        consent.findViewById(R.id.btn_terms).performClick();
        assertEquals(UserAgreementActivity.class.getName(), started(home));
        // declining closes the app
        consent.findViewById(R.id.btn_cancel).performClick();
        assertFalse(consent.isShowing());
        assertTrue(home.isFinishing());

        // the next start asks again; accepted, it asks no more
        ActivityController<MainActivity> again = launch();
        consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.check_box_agree).performClick();
        consent.findViewById(R.id.btn_confirm).performClick();
        assertFalse(consent.isShowing());
        // Confirming with the box ticked stores isAcceptAgreement, which later starts read instead
        // of asking.
        assertTrue(again.get().preferences.getBoolean("isAcceptAgreement", false));
        // Pausing and resuming must not bring the dialog back once acceptance is stored.
        again.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toolbarMenuOpensAboutAndTheTimeline() {
        MainActivity home = AppLaunch.startHome();
        // performIdentifierAction runs the item as a tap on it would, without opening the menu.
        home.toolbar.getMenu().performIdentifierAction(R.id.menu_about, 0);
        assertEquals(AboutActivity.class.getName(), started(home));
        home.toolbar.getMenu().performIdentifierAction(R.id.menu_eventLine, 0);
        assertEquals(EventLineActivity.class.getName(), started(home));
    }

    @Test
    public void todaysStatisticsComeFromTimeSpent() {
        // One minute past midnight keeps the records inside today. before lies one millisecond
        // ahead of the statistics range, so it counts in neither figure.
        long today = DateUtil.getTodayStart().getTimeInMillis() + 60_000;
        long before = DateUtil.getStatsRangeStart().getTimeInMillis() - 1;
        // one tomato in two focus parts, another tomato, a count-up focus, a rest and an older focus
        timeSpent(Table_TimeSpent.type_tomatoFocus, "t1", today, 20 * 60);
        timeSpent(Table_TimeSpent.type_tomatoFocus, "t1", today + 1, 10 * 60);
        timeSpent(Table_TimeSpent.type_tomatoFocus, "t2", today + 2, 15 * 60);
        timeSpent(Table_TimeSpent.type_chronoFocus, null, today + 3, 20 * 60);
        timeSpent(Table_TimeSpent.type_tomatoRest, "t2", today + 4, 10 * 60);
        timeSpent(Table_TimeSpent.type_tomatoFocus, "t0", before, 60 * 60);
        MainActivity home = AppLaunch.startHome();
        // Today's focus is 20 + 10 + 15 + 20 = 65 minutes, with the rest and the older record left
        // out. Tomatoes t1 and t2 make the 2, with t1's two parts counting once. The fourth and
        // fifth texts also read 65 min because nothing else falls in the statistics range.
        assertEquals("65 min 2 65 min", home.firstStatText.getText() + " " + home.secondStatText.getText() + " "
                + home.thirdStatText.getText() + " " + home.fourthStatText.getText() + " " + home.fifthStatText.getText());

        // from 600 minutes on, hours
        timeSpent(Table_TimeSpent.type_chronoFocus, null, today + 5, 600 * 60);
        // A new home screen rereads the table. 65 + 600 = 665 minutes, about 11.08 hours, shows as
        // 11 h; the count-up focus adds no tomato, so the count stays at 2.
        home = AppLaunch.startHome();
        assertEquals("11 h 2 11 h", home.firstStatText.getText() + " " + home.secondStatText.getText() + " "
                + home.thirdStatText.getText() + " " + home.fourthStatText.getText() + " " + home.fifthStatText.getText());
    }

    @Test
    public void scheduleCardShowsFiveOpenToDosInOrder() throws Exception {
        long day = 24 * 3600_000L;
        // One hour past today's end falls on tomorrow.
        Date tomorrow = new Date(DateUtil.getTodayEnd().getTimeInMillis() + 3600_000);
        todo("A", 1, null);
        todo("B", 3, null);
        String c = todo("C", 2, tomorrow);
        String d = todo("D", 1, tomorrow);
        todo("E", 2, null);
        todo("G", 1, new Date(tomorrow.getTime() + day));
        // A finished to-do and a binned one, both of priority 3, must stay off the card.
        LitePal.updateAll(Table_Schedule_Parent.class, values("finish", "1"), "createTime = ?", todo("done", 3, null));
        LitePal.updateAll(Table_Schedule_Parent.class, values("del", "1"), "createTime = ?", todo("binned", 3, null));
        MainActivity home = AppLaunch.startHome();
        await(() -> home.scheduleRecyclerView.getAdapter() != null);
        // Dated to-dos come first, earliest deadline first: C and D tomorrow, then G. Undated ones
        // follow by priority, B (3) before E (2). A (1) would be sixth and is cut at five. At the
        // same deadline, C (2) comes before D (1).
        assertEquals("CDGBE", contents(home));
        assertTrue(home.scheduleRecyclerView.isShown());

        // ticked done, D leaves the card and A moves up
        ((CompoundButton) row(home.scheduleRecyclerView, 1).findViewById(R.id.ck_finish)).performClick();
        AppLaunch.idle();
        // D sits at position 1. Ticking it stores finish, and A, the next undated to-do by
        // priority, fills the fifth place.
        assertTrue(Schedule_Parent.findByCreateTime(d).finish);
        assertEquals("CGBEA", contents(home));

        // a row opens its to-do for edit
        row(home.scheduleRecyclerView, 0).performClick();
        ScheduleEditActivity edit = AppLaunch.next(home, ScheduleEditActivity.class);
        // The edit screen is keyed by the to-do's createTime, passed as schedule_createTime.
        assertEquals(c, edit.getIntent().getStringExtra("schedule_createTime"));
        assertTrue(shows(edit.getWindow().getDecorView(), "C"));
    }

    @Test
    public void toDoWithChildrenIsFinishedThroughItsDialog() throws Exception {
        // The deadline is 18 hours past today's end; with P's 30-minute remind, the card is
        // expected to show 17:30.
        Date deadline = new Date(DateUtil.getTodayEnd().getTimeInMillis() + 18 * 3600_000L);
        String p = todo("P", 1, deadline, "c1", "c2");
        new Table_Schedule_Remind(p, "MINUTES", 30).save();
        // Q has a child too, so its box also opens a dialog rather than finishing it at once.
        String q = todo("Q", 1, null, "q1");
        MainActivity home = AppLaunch.startHome();
        await(() -> home.scheduleRecyclerView.getAdapter() != null);
        assertTrue(shows(home.scheduleRecyclerView, "17:30"));

        // ticking P opens its dialog; P stays open and unticked
        CompoundButton box = row(home.scheduleRecyclerView, 0).findViewById(R.id.ck_finish);
        box.performClick();
        AppLaunch.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(box.isChecked());
        assertFalse(Schedule_Parent.findByCreateTime(p).finish);
        assertTrue(shows(dialog.getWindow().getDecorView(), "17:30"));
        // a child ticked in it is stored
        RecyclerView children = dialog.findViewById(R.id.recycler_view);
        // Tapping a child row stores only that child's finish; the other child stays open.
        row(children, 0).performClick();
        assertTrue(LitePal.where("content = ?", "c1").findFirst(Table_Schedule_Child.class).isFinish());
        assertFalse(LitePal.where("content = ?", "c2").findFirst(Table_Schedule_Child.class).isFinish());
        // edit opens the to-do
        dialog.findViewById(R.id.btn_edit).performClick();
        // Edit closes the dialog and passes P's key to the screen it starts.
        assertFalse(dialog.isShowing());
        assertEquals(p, shadowOf(home).getNextStartedActivity().getStringExtra("schedule_createTime"));
        AppLaunch.idle();

        // the dialog's own box finishes P
        box.performClick();
        AppLaunch.idle();
        // Ticking the dialog's own box stores P as finished and closes the dialog, leaving only Q
        // on the card.
        dialog = ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.check_finish)).performClick();
        AppLaunch.idle();
        assertFalse(dialog.isShowing());
        assertTrue(Schedule_Parent.findByCreateTime(p).finish);
        assertEquals("Q", contents(home));

        // delete moves Q to the bin
        row(home.scheduleRecyclerView, 0).findViewById(R.id.ck_finish).performClick();
        AppLaunch.idle();
        // Delete marks Q as deleted rather than removing the row, so findByCreateTime still finds
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        AppLaunch.idle();
        assertTrue(Schedule_Parent.findByCreateTime(q).deleted);
        assertEquals("", contents(home));
    }

    @Test
    public void habitCardSignsInAndUndoes() throws Exception {
        // Run, Read and Drink are due today and Swim is not, so the card holds three, in the order
        // they were made.
        String run = habit("Run", true, false, false);
        habit("Swim", false, false, false);
        habit("Read", true, true, false);
        habit("Drink", true, false, true);
        MainActivity home = AppLaunch.startHome();
        await(() -> home.habitRecyclerView.getAdapter() != null);
        RecyclerView list = home.habitRecyclerView;
        assertEquals(3, home.habitAdapter.getData().size());
        assertTrue(shows(list, "Run") && shows(list, "0/5页") && !shows(list, "Swim"));

        // the icon signs Run in today, and a second tap undoes it
        row(list, 0).findViewById(R.id.tv_icon).performClick();
        AppLaunch.idle();
        // A tap on a plain habit's icon stores -1 for today; the second tap sets it back to 0.
        assertEquals(-1, Table_Habit_SignRecord.getRecord(run, DateUtil.getTodayStart()).getCompleted_amount());
        assertTrue(shows(row(list, 0), "已完成"));
        row(list, 0).findViewById(R.id.tv_icon).performClick();
        AppLaunch.idle();
        assertEquals(0, Table_Habit_SignRecord.getRecord(run, DateUtil.getTodayStart()).getCompleted_amount());
        assertFalse(shows(row(list, 0), "已完成"));

        // a custom target opens the sign dialog; a habit that asks for an idea opens that one
        row(list, 1).findViewById(R.id.tv_icon).performClick();
        AppLaunch.idle();
        assertTrue(popup() instanceof Habit_dialog_sign);
        ShadowDialog.getLatestDialog().dismiss();
        row(list, 2).findViewById(R.id.tv_icon).performClick();
        AppLaunch.idle();
        assertTrue(popup() instanceof Habit_dialog_idea);
        ShadowDialog.getLatestDialog().dismiss();

        // a row opens the habit's detail
        row(list, 0).performClick();
        HabitDetailActivity detail = AppLaunch.next(home, HabitDetailActivity.class);
        assertEquals(run, detail.getIntent().getStringExtra("habit_createTime"));
        assertTrue(shows(detail.getWindow().getDecorView(), "Run"));
    }

    @Test
    public void habitCardEmptyAtTheStartShowsAHabitAddedFromTheStore() throws Exception {
        MainActivity home = AppLaunch.startHome();
        await(() -> home.habitRecyclerView.getAdapter() != null);
        // With no habits, the card's list is hidden.
        assertFalse(home.habitRecyclerView.isShown());
        home.findViewById(R.id.home_habit_button).performClick();
        HabitActivity habits = AppLaunch.next(home, HabitActivity.class);
        habits.floatingButton.performClick();
        HabitStoreActivity store = AppLaunch.next(habits, HabitStoreActivity.class);
        // ViewPager2 tags its fragments with f plus the page id, so f0 is the store's first page.
        // Its first row opens the add screen, which saves without any further input.
        row(((Habit_StorePage_Fragment) store.getSupportFragmentManager().findFragmentByTag("f0")).recyclerView, 0).performClick();
        AppLaunch.next(store, HabitAddActivity.class).saveButton.performClick();
        AppLaunch.idle();
        // The saved habit reaches the home card without the home screen being restarted.
        assertTrue(home.habitRecyclerView.isShown() && shows(home.habitRecyclerView, "跑步"));
    }

    @Test
    public void daysCardCountsAndOpensADay() throws Exception {
        long today = DateUtil.getTodayStart().getTimeInMillis();
        // Trip, of type 2, is ten days ahead and Met, of type 1, five days back. Hidden's showHome
        // of -1 keeps it off the card.
        day("1", "Trip", 2, today + 10 * 24 * 3600_000L, 0);
        day("2", "Met", 1, today - 5 * 24 * 3600_000L, 0);
        day("3", "Hidden", 1, today, -1);
        MainActivity home = AppLaunch.startHome();
        await(() -> home.topRecyclerView.getAdapter() != null);
        // Runs of whitespace are folded to single spaces so the card compares as one line.
        String card = StartApp.screen(home.topRecyclerView).replaceAll("\\s+", " ");
        assertEquals(" 倒数日 Trip 还有 10 天 纪念日 Met 已经 5 天 ", card);

        row(home.topRecyclerView, 0).performClick();
        DayDetailActivity detail = AppLaunch.next(home, DayDetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("dayCreateTime"));
        assertTrue(shows(detail.getWindow().getDecorView(), "Trip"));
    }

    @Test
    public void timelineShowsWhatWasDoneWhenAndLoadsMore() throws Exception {
        long day = 24 * 3600_000L;
        // 09:00 of the last day whose records (to 09:35) have all passed: today from 09:35, yesterday before
        long todayStart = DateUtil.getTodayStart().getTimeInMillis();
        long nine = todayStart + 9 * 3600_000L;
        // If 09:35 today has not passed yet, the records move to yesterday so that none of them
        // lies in the future.
        if (nine + 35 * 60_000L > System.currentTimeMillis()) nine -= day;
        // Past days are headed by their date with the current year's prefix removed, so on 1
        // January a header for the day before keeps its year.
        String header = nine >= todayStart ? "今天"
                : new SimpleDateFormat("yyyy年M月d日").format(new Date(nine)).replace(Calendar.getInstance().get(Calendar.YEAR) + "年", "");
        String write = todo("Write", 1, null);
        Table_TimeSpent done = new Table_TimeSpent();
        done.setCreateTime("done");
        done.setType(Table_TimeSpent.type_scheduComplete);
        done.setRelateType(Table_TimeSpent.relate_schedule);
        done.setRelate_createTime(write);
        // The completion sits an hour before the tomatoes, at 08:00, and is listed below them.
        done.setBeginTime(new Date(nine - 3600_000L));
        done.save();
        timeSpent(Table_TimeSpent.type_tomatoFocus, "t", nine, 25 * 60);
        // Tomato t's two parts, 25 and 5 minutes, show as one entry, 09:00 - 09:30, totalling 30m.
        timeSpent(Table_TimeSpent.type_tomatoFocus, "t", nine + 30 * 60_000L, 5 * 60);
        // many earlier tomatoes: the loader is still reading when the first page is scrolled through
        for (int i = 1; i <= 300; i++) timeSpent(Table_TimeSpent.type_tomatoFocus, "old" + i, nine - i * day, 600);
        // Rows with primaryType 6 are tied to Write through relateType and relate_createTime, so
        // their entries show Write.
        LitePal.updateAll(Table_TimeSpent.class, values("relateType", "1"), "primaryType = 6");
        LitePal.updateAll(Table_TimeSpent.class, values("relate_createTime", write), "primaryType = 6");

        MainActivity home = AppLaunch.startHome();
        home.toolbar.getMenu().performIdentifierAction(R.id.menu_eventLine, 0);
        EventLineActivity timeline = AppLaunch.next(home, EventLineActivity.class);
        await(() -> timeline.recyclerView.getAdapter() != null);
        // Once the list is set, the waiting view must be hidden.
        assertFalse(timeline.findViewById(R.id.event_linear_rv_waiting).isShown());
        String top = StartApp.screen(timeline.recyclerView).replaceAll("\\s+", " ");
        assertTrue(top, top.startsWith(" " + header + " 09:00 - 09:30 30m Write 08:00 Write "));

        // scrolling to the end hands on the rest until there is no more
        EventRVAdapter adapter = timeline.eventAdapter;
        await(() -> {
            // Each poll scrolls to the last item, which asks the load-more module for the next
            // page, until the module reports End.
            timeline.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
        int dates = 0;
        for (BaseNode node : adapter.getData()) if (node instanceof EventRVAdapter.Event_Date) dates++;
        // There is one date per day: the day of the 09:00 records plus the 300 older days. That
        // first day gives five nodes and each older day three.
        assertEquals(301, dates);
        assertEquals(5 + 300 * 3, adapter.getData().size());
    }

    @Test
    public void aboutScreenJobs() {
        MainActivity home = AppLaunch.startHome();
        home.findViewById(R.id.footer_about_button).performClick();
        AboutActivity about = AppLaunch.next(home, AboutActivity.class);
        View screen = about.getWindow().getDecorView();

        // the e-mail address goes to the clipboard
        about.findViewById(R.id.btn_email).performClick();
        AppLaunch.idle();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The address the button copies must be the clipboard's first item, and a confirmation
        // snackbar must follow.
        assertEquals("contact@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shows(screen, "电子邮箱已复制到剪切板:)"));

        // the QQ group: the intent to the QQ app, or a snackbar where none takes it
        about.findViewById(R.id.btn_qqGroup).performClick();
        // With activity checks off, Robolectric records any intent as started, so the scheme of
        // the QQ intent can be read.
        assertEquals("mqqopensdkapi", shadowOf(about).getNextStartedActivity().getData().getScheme());
        // checkActivities(true) makes starting an intent that nothing resolves throw, which the
        // about screen answers with its snackbar; the checks are switched back off afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.btn_qqGroup).performClick();
        AppLaunch.idle();
        assertTrue(shows(screen, "请先安装QQ或升级QQ版本"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // the agreement screens and the licences, each with its way back
        about.findViewById(R.id.btn_userAgreement).performClick();
        UserAgreementActivity terms = AppLaunch.next(about, UserAgreementActivity.class);
        assertTrue(shows(terms.getWindow().getDecorView(), about.getString(R.string.user_agreement_text)));
        back(terms);
        about.findViewById(R.id.btn_privacyAgreement).performClick();
        PrivacyAgreementActivity privacy = AppLaunch.next(about, PrivacyAgreementActivity.class);
        assertTrue(shows(privacy.getWindow().getDecorView(), about.getString(R.string.privacy_agreement_text)));
        back(privacy);
        about.findViewById(R.id.btn_license).performClick();
        LicenseActivity licenses = AppLaunch.next(about, LicenseActivity.class);
        assertTrue(shows(licenses.findViewById(R.id.recycler_view), "BaseRecyclerViewAdapterHelper"));
        back(licenses);

        // withdrawing consent: close keeps it, withdraw revokes it
        about.findViewById(R.id.btn_withdraw).performClick();
        Dialog withdraw = ShadowDialog.getLatestDialog();
        // The withdraw dialog reuses the consent dialog's ids: btn_terms closes it and btn_privacy
        // withdraws consent.
        withdraw.findViewById(R.id.btn_terms).performClick();
        assertFalse(withdraw.isShowing());
        assertTrue(home.preferences.getBoolean("isAcceptAgreement", false));
        about.findViewById(R.id.btn_withdraw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy).performClick();
        // The flag is read with a default of true, so only a stored false passes.
        assertFalse(app().getSharedPreferences("share_Home", 0).getBoolean("isAcceptAgreement", true));
        back(about);
    }

    @Test
    public void statusBarFollowsTheScrollAndCardsFollowChangesWhileTheScreenLives() throws Exception {
        // The controller is kept so that the screen can be destroyed later on.
        ActivityController<MainActivity> start = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.check_box_agree).performClick();
        consent.findViewById(R.id.btn_confirm).performClick();
        MainActivity home = start.get();
        // All three adapters are set by loaders off the main thread, so they are awaited together.
        await(() -> home.scheduleAdapter != null && home.habitAdapter != null && home.dayAdapter != null);
        View decor = home.getWindow().getDecorView();
        // Scrolled down by the toolbar's height, the status bar turns light; back at the top, the
        // flag is cleared.
        home.scrollView.scrollTo(0, home.toolbar.getMeasuredHeight());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        home.scrollView.scrollTo(0, 0);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // the cards, empty at the start, show what is added elsewhere
        assertFalse(home.scheduleRecyclerView.isShown() || home.topRecyclerView.isShown());
        // The managers' notifications, not a reload, put the new to-do and the new day on the open
        // cards.
        ScheduleManager_parent.getInstance().notifyAdded(Schedule_Parent.findByCreateTime(todo("New", 1, null)));
        day("8", "Born", 3, System.currentTimeMillis(), 0);
        DayManager.getInstance().notifyDayChanged(new Day("8"));
        AppLaunch.idle();
        assertTrue(shows(home.scheduleRecyclerView, "New") && home.scheduleRecyclerView.isShown());
        assertTrue(shows(home.topRecyclerView, "Born") && home.topRecyclerView.isShown());

        // once the screen is gone, changes no longer reach its cards
        start.pause().stop().destroy();
        ScheduleManager_parent.getInstance().notifyAdded(Schedule_Parent.findByCreateTime(todo("Late", 3, null)));
        day("9", "Late", 1, System.currentTimeMillis(), 0);
        DayManager.getInstance().notifyDayChanged(new Day("9"));
        assertEquals(1, home.scheduleAdapter.getData().size());
        assertEquals(1, home.dayAdapter.getData().size());
    }
}
