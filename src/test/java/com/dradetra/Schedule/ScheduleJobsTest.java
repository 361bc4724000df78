/*
 * Drives the schedule module end to end under Robolectric and checks both the database and what
 * the lists render. Each test seeds LitePal tables with parents, children, labels and links, keyed
 * by createTime strings that tie them together. It then opens the module from the home screen and
 * acts through clicks, key events, touches and dialog buttons. The static helpers are shared: open
 * and follow reach screens, await polls while idling, and layout forces a fixed size so
 * RecyclerViews create rows that shown and row can read by view id. Helpers follow each action
 * with AppLaunch.idle so posted work runs before the next read.
 */
package com.dradetra.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.AppLaunch;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.DataBase.schedule.Table_Link_Schedule_Label;
import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.MainActivity;
import com.dradetra.R;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.activity.ScheduleLabelActivity;
import com.dradetra.Schedule.activity.SchedulePastActivity;
import com.dradetra.Schedule.activity.ScheduleRecycleActivity;
import com.dradetra.Schedule.activity.ScheduleSearchActivity;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;
import com.dradetra.Schedule.fragment.Schedule_finish_Fragment;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Views, dialogs, popup windows and the main looper are simulated on the JVM by this runner. The
 * helpers keep no fields, so tests share nothing through this class.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

    /**
     * Each test is a fresh process: no listeners of an earlier test's screens in the shared managers,
     * and no guarded click (Utils.isFastClick) yet; Robolectric's clock starts again at each test.
     */
    @Before
    public void freshProcess() {
        AppLaunch.freshProcess();
    }

    /**
     * Reaches the schedule screen as a user would: start home, click its schedule button, idle,
     * then take the ScheduleActivity that AppLaunch.next hands back.
     */
    static ScheduleActivity open() {
        MainActivity home = AppLaunch.startHome();
        home.findViewById(R.id.home_schedule_button).performClick();
        AppLaunch.idle();
        return AppLaunch.next(home, ScheduleActivity.class);
    }

    /**
     * Polls at most 100 times with a 30 ms sleep and an idle between checks, so slow work gets
     * roughly three seconds. If the condition is still false afterwards, the assertTrue fails the
     * test without a message.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            AppLaunch.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Keeps the children's order, so the result can be compared with Arrays.asList of expected
     * texts.
     */
    static List<String> contents(List<Schedule_Child> children) {
        List<String> texts = new ArrayList<>();
        for (Schedule_Child c : children) texts.add(c.content);
        return texts;
    }

    /**
     * A RecyclerView binds its rows only during layout, so without this pass shown and row would
     * see no children. Rows that fall outside the 1080 by 1920 pixel area are not created, which
     * limits how many items one read can see.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * 24 * 60 * 60 * 1000 milliseconds; tests add or subtract three of these to put deadlines
     * before or after today.
     */
    static final long DAY = 86400000L;

    /**
     * Every parent is saved with priority 1. ct becomes the createTime that children, label links
     * and parentRow use to find it. The caller may change the returned row and save it again.
     */
    static Table_Schedule_Parent parent(String ct, String content, Date deadline, boolean finish, boolean del) {
        Table_Schedule_Parent p = new Table_Schedule_Parent();
        p.setCreateTime(ct);
        p.setContent(content);
        p.setDeadline(deadline);
        p.setPriority(1);
        p.setFinish(finish);
        p.setDel(del);
        p.save();
        return p;
    }

    /**
     * parentCt must match a parent's createTime for the child to be listed under that parent.
     */
    static void child(String ct, String parentCt, String content) {
        Table_Schedule_Child c = new Table_Schedule_Child();
        c.setCreateTime(ct);
        c.setParent_createTime(parentCt);
        c.setContent(content);
        c.save();
    }

    /**
     * seq sets the label's order; a hidden label is left out of the drawer group, as the drawer
     * assertions show.
     */
    static void label(String name, String ct, int seq, boolean hide) {
        Table_ScheduleLabel label = new Table_ScheduleLabel(name);
        label.setCreateTime(ct);
        label.setSeq(seq);
        label.setHide(hide);
        label.save();
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    static List<String> shown(RecyclerView rv, int id) {
        // Rows without a view of this id are skipped; box headers have no tv_content, so reading
        // tv_content with every box closed gives an empty list.
        layout(rv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView rv, String content) {
        // To-do rows are found by the text in their tv_content view.
        return row(rv, R.id.tv_content, content);
    }

    /** The row whose view with this id shows this text. */
    static View row(RecyclerView rv, int id, String content) {
        // The first matching row wins. If there is none, the error lists the texts that are shown,
        // which exposes a wrong name or a box still closed.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(content)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + content + " in " + shown(rv, id));
    }

    static Schedule_display_Fragment shownList(ScheduleActivity schedule) throws InterruptedException {
        // The cast assumes the screen currently shows a to-do list. The wait is needed because the
        // adapter may not be set yet when the fragment appears.
        Schedule_display_Fragment list = (Schedule_display_Fragment) schedule.currentFragment;
        await(() -> list.adapter != null);
        return list;
    }

    static Table_Schedule_Parent parentRow(String ct) {
        // Reads the row again from the database, so assertions see what the app stored; get(0)
        // throws if no row has this createTime.
        return LitePal.where("createTime = ?", ct).find(Table_Schedule_Parent.class).get(0);
    }

    static Table_Schedule_Child childRow(String ct) {
        // Same lookup for child rows, keyed by the child's own createTime.
        return LitePal.where("createTime = ?", ct).find(Table_Schedule_Child.class).get(0);
    }

    /** Clicks the item with this title in the popup menu shown last. */
    static void popupItem(Activity activity, String title) {
        // Robolectric's window manager keeps the root view of each added window; the popup menu is
        // assumed to be the last one added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The first ListView inside that window holds the menu entries.
        ListView menu = findAll(windows.get(windows.size() - 1), ListView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Entries are matched by their visible title, so a changed menu title makes the lookup
            // fail with the error below.
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // A click by position runs the item's click handling just as a tap would.
                menu.performItemClick(null, i, i);
                AppLaunch.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static <T extends View> List<T> findAll(View root, Class<T> type, List<T> found) {
        // Visits depth first, root before its children, and adds into the list it is given;
        // callers pass a new list each time.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) findAll(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Picks today in the date picker shown last by this fragment manager. */
    static void pickToday(FragmentManager fm) {
        MaterialDatePicker<?> picker = null;
        // If several pickers are attached, the last one in the manager's list is used. If there is
        // none, picker stays null and the next line throws.
        for (Fragment f : fm.getFragments()) if (f instanceof MaterialDatePicker) picker = (MaterialDatePicker<?>) f;
        View root = picker.getDialog().getWindow().getDecorView();
        // The dialog needs a layout pass before its month grids create their day cells.
        layout(root);
        // Day cells hold Long UTC-midnight values, so today's value is compared with each grid
        // item and every match is clicked.
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        for (GridView days : findAll(root, GridView.class, new ArrayList<>())) {
            for (int i = 0; i < days.getAdapter().getCount(); i++) {
                if (Long.valueOf(today).equals(days.getAdapter().getItem(i))) days.performItemClick(null, i, 0);
            }
        }
        AppLaunch.idle();
        // Confirming closes the picker with the selected day, which the screen that opened it then
        // takes up.
        root.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppLaunch.idle();
    }

    /** The screen started last from this one, as a controller that can also be destroyed. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the recorded intent it returns, so each started screen
        // can be followed only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the screen from the recorded intent keeps its extras. The returned controller
        // lets a test pause, stop and destroy the screen, and several tests rely on that to make
        // an editor save on exit.
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        AppLaunch.idle();
        return controller;
    }

    /**
     * The box header titled box must be opened first; only then does the to-do row exist to be
     * clicked, and that click starts the editor.
     */
    static ActivityController<ScheduleEditActivity> openEditor(ScheduleActivity schedule, String box, String content) throws Exception {
        Schedule_display_Fragment list = shownList(schedule);
        row(list.recyclerView, R.id.tv_title, box).performClick();
        AppLaunch.idle();
        row(list.recyclerView, content).performClick();
        AppLaunch.idle();
        ActivityController<ScheduleEditActivity> editor = follow(schedule, ScheduleEditActivity.class);
        // The editor is usable only once its child list has an adapter.
        await(() -> editor.get().childRecyclerView.getAdapter() != null);
        return editor;
    }

    /**
     * i counts laid-out rows from the top of the list.
     */
    static EditText childInput(RecyclerView rows, int i) {
        layout(rows);
        return rows.getChildAt(i).findViewById(R.id.item_et);
    }

    static <T extends Fragment> T page(SchedulePastActivity past, int index, Class<T> type) throws InterruptedException {
        // Selecting the tab and then laying out the window makes the pager create that tab's
        // fragment.
        past.tabLayout.getTabAt(index).select();
        AppLaunch.idle();
        layout(past.getWindow().getDecorView());
        AppLaunch.idle();
        T found = null;
        // The last fragment of the wanted type is used, and the wait below holds until its view
        // and list adapter exist.
        for (Fragment f : past.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        T fragment = found;
        await(() -> fragment.getView() != null && ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        return fragment;
    }

    static void addLabel(ScheduleLabelActivity labels, String name) throws InterruptedException {
        Thread.sleep(2); // a label's key is the millisecond it was made
        // The add button opens a dialog; the name is typed into it and confirmed with button_ok.
        labels.findViewById(R.id.label_add).performClick();
        AppLaunch.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.label_name)).setText(name);
        d.findViewById(R.id.button_ok).performClick();
        AppLaunch.idle();
    }

    static Dialog editLabel(ScheduleLabelActivity labels, String name) {
        // A click on a label row opens its edit dialog, which is returned so the caller can change
        // and confirm it.
        row(labels.recyclerView, name).performClick();
        AppLaunch.idle();
        return ShadowDialog.getLatestDialog();
    }

    static List<String> drawerLabels(ScheduleActivity schedule) {
        List<String> names = new ArrayList<>();
        // The drawer's label group lists its sub-items in this order, which the tests compare with
        // the label seq order.
        for (Object item : schedule.frequentLabelItem.getSubItems()) names.add(((PrimaryDrawerItem) item).getName().toString());
        return names;
    }

    /** A long press on one row, then a move down past the next one. */
    static void dragDown(RecyclerView rv, int from) {
        layout(rv);
        View row = rv.getChildAt(from);
        // The touch point is the row's horizontal centre and vertical middle, in the
        // RecyclerView's own coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Every event uses this one down time, so together they form a single gesture.
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        AppLaunch.idle();
        long now = SystemClock.uptimeMillis();
        // the first move hands the gesture to the drag helper, the second one moves the row
        for (int i = 0; i < 2; i++) rv.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 1.2f, 0));
        AppLaunch.idle();
        // The move ends 1.2 row heights below the middle of row from, which is past the middle of
        // the next row, so the two swap. The up event at that point ends the drag so the new order
        // can be applied.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.2f, 0));
        AppLaunch.idle();
    }

    static Dialog fab(Schedule_display_Fragment list) {
        // Returns the add dialog that the floating button opens.
        list.fab.performClick();
        AppLaunch.idle();
        return ShadowDialog.getLatestDialog();
    }

    static void typeLines(Dialog add, String title, String child) {
        ((EditText) add.findViewById(R.id.add_title)).setText(title);
        // The child list lives inside the dialog, and childInput lays it out before taking the
        // row.
        childInput(add.findViewById(R.id.add_children), 0).setText(child);
    }

    // ---- the jobs, from the app's start ----

    @Test
    public void openShowsToolbarAndDrawerWithLabels() throws Exception {
        // Two labels, the second one hidden, so the drawer group should list and count only the
        // first.
        label("工作", "555", 1, false);
        label("私事", "556", 2, true);
        ScheduleActivity schedule = open();
        assertEquals("全部", schedule.toolbar.getTitle().toString());
        // Nine items are expected in the drawer's list; adding or removing a drawer entry changes
        // this count.
        assertEquals(9, schedule.drawer.getDrawerItems().size());
        // the group lists the visible labels and counts them
        assertEquals(Arrays.asList("工作"), drawerLabels(schedule));
        assertEquals("1", schedule.frequentLabelItem.getBadge().toString());
        // turned, the screen comes back with the one list it showed
        ActivityController<ScheduleActivity> turned = Robolectric.buildActivity(ScheduleActivity.class, schedule.getIntent()).setup();
        turned.recreate();
        AppLaunch.idle();
        assertEquals(Arrays.asList(turned.get().currentFragment), turned.get().fragmentManager.getFragments());
    }

    @Test
    public void listsBoxesInboxAndLabelAndExpands() throws Exception {
        // Deadlines are three days past, today, three days ahead and none. One parent is finished
        // and one deleted, parent 4 has a child, and parent 3 is linked to label 555.
        long now = System.currentTimeMillis();
        parent("1", "逾期", new Date(now - 3 * DAY), false, false);
        parent("2", "今天", new Date(), false, false);
        parent("3", "将来", new Date(now + 3 * DAY), false, false);
        parent("4", "无期", null, false, false);
        parent("5", "完成", null, true, false);
        parent("6", "已删", null, false, true);
        child("7", "4", "子项");
        label("工作", "555", 1, false);
        // The link joins parent createTime 3 to label createTime 555 and has a createTime of its
        // own.
        new Table_Link_Schedule_Label("3", "555").withCreateTime("8").save();

        ScheduleActivity schedule = open();
        Schedule_display_Fragment all = shownList(schedule);
        // Five boxes in this fixed order. The finished parent falls under 已完成 although it has no
        // date, and the deleted parent yields no row.
        assertEquals(Arrays.asList("已逾期", "今天", "将来", "无日期", "已完成"), shown(all.recyclerView, R.id.tv_title));
        // a box opens and closes on a click
        row(all.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        assertEquals(Arrays.asList("无期"), shown(all.recyclerView, R.id.tv_content));
        // btn_expand on a to-do adds its children as rows beneath it; a second click removes them
        // again.
        row(all.recyclerView, "无期").findViewById(R.id.btn_expand).performClick();
        AppLaunch.idle();
        assertEquals(Arrays.asList("无期", "子项"), shown(all.recyclerView, R.id.tv_content));
        row(all.recyclerView, "无期").findViewById(R.id.btn_expand).performClick();
        row(all.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        // With its only to-do collapsed and the box closed, no tv_content row is left, only the
        // headers.
        assertEquals(Arrays.asList(), shown(all.recyclerView, R.id.tv_content));

        // the inbox leaves out the labeled one
        schedule.drawer.setSelection(2L, true);
        AppLaunch.idle();
        Schedule_display_Fragment inbox = shownList(schedule);
        assertEquals("收集箱", schedule.toolbar.getTitle().toString());
        // The 将来 box is gone because its one to-do carries a label.
        assertEquals(Arrays.asList("已逾期", "今天", "无日期", "已完成"), shown(inbox.recyclerView, R.id.tv_title));

        // the label's list holds only the labeled one
        schedule.drawer.getExpandableExtension().expand(schedule.drawer.getPosition(9L));
        // The label item's identifier is the label's createTime, 555. The group with identifier 9
        // is expanded first so that the item is present in the drawer.
        schedule.drawer.setSelection(555L, true);
        AppLaunch.idle();
        Schedule_display_Fragment labeled = shownList(schedule);
        assertEquals("工作", schedule.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("将来"), shown(labeled.recyclerView, R.id.tv_title));
    }

    @Test
    public void addFromFabWithDateLabelPriorityAndChildren() throws Exception {
        // With one label saved, the label dialog should offer exactly one chip.
        label("工作", "555", 1, false);
        ScheduleActivity schedule = open();
        Schedule_display_Fragment list = shownList(schedule);
        Dialog d = fab(list);
        ((EditText) d.findViewById(R.id.add_title)).setText("写报告");
        RecyclerView rows = d.findViewById(R.id.add_children);
        layout(rows);
        EditText first = rows.getChildAt(0).findViewById(R.id.item_et);
        first.setText("提纲");
        // ENTER on a child line appends an empty line below it, which shows as row 1 after the
        // next layout.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppLaunch.idle();
        layout(rows);
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_et)).setText("初稿");

        d.findViewById(R.id.add_label).performClick();
        // The chips are filled in after the dialog opens, so the test waits for the single chip.
        await(() -> ((ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chip_group)).getChildCount() == 1);
        Dialog labels = ShadowDialog.getLatestDialog();
        ((Chip) ((ChipGroup) labels.findViewById(R.id.chip_group)).getChildAt(0)).setChecked(true);
        labels.findViewById(R.id.button_ok).performClick();
        AppLaunch.idle();

        d.findViewById(R.id.add_priority).performClick();
        AppLaunch.idle();
        // The popup entry 高优先级 is stored as priority 3, as checked below.
        popupItem(schedule, "高优先级");

        d.findViewById(R.id.add_date).performClick();
        AppLaunch.idle();
        // The date picker belongs to the list fragment's child manager, so pickToday searches
        // there.
        pickToday(list.getChildFragmentManager());

        d.findViewById(R.id.add_save).performClick();
        AppLaunch.idle();
        // The table was empty before, so the first parent is the one just added.
        Table_Schedule_Parent saved = LitePal.findAll(Table_Schedule_Parent.class).get(0);
        assertEquals("写报告", saved.getContent());
        assertEquals(3, saved.getPriority());
        assertTrue(DateUtil.isSameDay(new Date(), saved.getDeadline()));
        assertEquals(Arrays.asList("提纲", "初稿"), contents(Table_Schedule_Parent.getChildren(saved.getCreateTime())));
        assertEquals("工作", Table_Schedule_Parent.getLabel(saved.getCreateTime()).get(0).name);
        // Only the 今天 box shows, since the new to-do is due today.
        assertEquals(Arrays.asList("今天"), shown(list.recyclerView, R.id.tv_title));
    }

    @Test
    public void tickDoneAndUndoneMovesBoxesAndChildrenFollow() throws Exception {
        // One parent due today with two children, so checks can tell a single child's tick from
        // the parent's.
        parent("100", "跑步", new Date(), false, false);
        child("101", "100", "热身");
        child("102", "100", "拉伸");
        ScheduleActivity schedule = open();
        Schedule_display_Fragment list = shownList(schedule);
        row(list.recyclerView, R.id.tv_title, "今天").performClick();
        AppLaunch.idle();
        row(list.recyclerView, "跑步").findViewById(R.id.btn_expand).performClick();
        AppLaunch.idle();
        // a child ticked on its own
        ((CheckBox) row(list.recyclerView, "热身").findViewById(R.id.ck_finish)).setChecked(true);
        AppLaunch.idle();
        // Ticking one child changes only that child's row.
        assertTrue(childRow("101").isFinish());
        assertFalse(childRow("102").isFinish());

        ((CheckBox) row(list.recyclerView, "跑步").findViewById(R.id.ck_finish)).setChecked(true);
        // Ticking the parent also finishes its remaining child and records one Table_TimeSpent row
        // tied to the parent's createTime.
        AppLaunch.idle();
        assertTrue(parentRow("100").isFinish());
        assertTrue(childRow("102").isFinish());
        assertEquals(1, LitePal.where("relate_createTime = ?", "100").count(Table_TimeSpent.class));
        // The 今天 box vanishes once it is empty, leaving only 已完成.
        assertEquals(Arrays.asList("已完成"), shown(list.recyclerView, R.id.tv_title));

        // The finished box must be opened before its row can be unticked.
        row(list.recyclerView, R.id.tv_title, "已完成").performClick();
        AppLaunch.idle();
        ((CheckBox) row(list.recyclerView, "跑步").findViewById(R.id.ck_finish)).setChecked(false);
        AppLaunch.idle();
        assertFalse(parentRow("100").isFinish());
        // Unticking deletes the time record made when the to-do was finished.
        assertEquals(0, LitePal.where("relate_createTime = ?", "100").count(Table_TimeSpent.class));
        assertEquals(Arrays.asList("今天"), shown(list.recyclerView, R.id.tv_title));
    }

    @Test
    public void sortByPriorityReordersTheList() throws Exception {
        // priority 3 is high, 1 low; the priority sort is the given ascending order, low first
        Table_Schedule_Parent high = parent("1", "高的", null, false, false);
        // Saved a second time because parent() already stored priority 1.
        high.setPriority(3);
        high.save();
        parent("2", "低的", null, false, false);
        ScheduleActivity schedule = open();
        Schedule_display_Fragment list = shownList(schedule);
        row(list.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        // Before any sort, 高的 (createTime 1) is listed above 低的.
        assertEquals(Arrays.asList("高的", "低的"), shown(list.recyclerView, R.id.tv_content));

        schedule.toolbar.getMenu().performIdentifierAction(R.id.schedule_sort_item, 0);
        AppLaunch.idle();
        // The data list is kept by reference so the wait below can tell when the adapter receives
        // a new list.
        Object before = list.adapter.getData();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_sort).performClick();
        // the new list is diffed off the main thread
        await(() -> list.adapter.getData() != before);
        // The second sort option stores pageIndex 2.
        assertEquals(2, list.pageIndex);
        row(list.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        // After sorting, priority 1 comes before priority 3.
        assertEquals(Arrays.asList("低的", "高的"), shown(list.recyclerView, R.id.tv_content));
    }

    @Test
    public void editAndLeaveSavesEveryField() throws Exception {
        // A deadline three days ahead puts it in the 将来 box, through which openEditor reaches it.
        parent("100", "旧标题", new Date(System.currentTimeMillis() + 3 * DAY), false, false);
        child("101", "100", "留下");
        child("102", "100", "删掉");
        label("工作", "555", 1, false);
        ScheduleActivity schedule = open();
        ActivityController<ScheduleEditActivity> controller = openEditor(schedule, "将来", "旧标题");
        ScheduleEditActivity edit = controller.get();
        assertEquals("旧标题", edit.titleInput.getText().toString());

        edit.titleInput.setText("新标题");
        edit.contentInput.setText("备注");
        edit.finishCheckBox.setChecked(true);
        // the picker's "无日期" button clears the deadline
        edit.dateView.performClick();
        AppLaunch.idle();
        // Only the date picker is expected in the editor's manager; the cast fails if another
        // fragment is there.
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            ((MaterialDatePicker<?>) f).getDialog().findViewById(com.google.android.material.R.id.cancel_button).performClick();
        }
        AppLaunch.idle();
        assertEquals("无日期", edit.dateView.getText().toString());
        edit.priorityView.performClick();
        AppLaunch.idle();
        // The popup title differs from the text then shown on priorityView; the stored value is 3.
        popupItem(edit, "优先级3（高）");
        assertEquals("优先级3", edit.priorityView.getText().toString());
        edit.remindView.performClick();
        // In the editor remindView opens the label chooser, and afterwards it shows the chosen
        // label's name.
        await(() -> ((ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chip_group)).getChildCount() == 1);
        Dialog labels = ShadowDialog.getLatestDialog();
        ((Chip) ((ChipGroup) labels.findViewById(R.id.chip_group)).getChildAt(0)).setChecked(true);
        labels.findViewById(R.id.button_ok).performClick();
        AppLaunch.idle();
        assertEquals("工作", edit.remindView.getText().toString());

        // children: remove one, tick one, and type a new one on a row ENTER appends
        RecyclerView rows = edit.childRecyclerView;
        // Row 1 (删掉) is removed first, so after the next layout row 0 is 留下.
        layout(rows);
        rows.getChildAt(1).findViewById(R.id.item_remove).performClick();
        AppLaunch.idle();
        layout(rows);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.item_ck)).setChecked(true);
        // ENTER on row 0 inserts an empty row 1, which receives 新增.
        childInput(rows, 0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppLaunch.idle();
        childInput(rows, 1).setText("新增");
        // edit_add_child appends another empty row, at index 2.
        edit.findViewById(R.id.edit_add_child).performClick();
        AppLaunch.idle();
        // DEL on the empty row takes it away again
        childInput(rows, 2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        AppLaunch.idle();
        // Two rows are left: 留下 and 新增.
        assertEquals(2, edit.childAdapter.getData().size());

        // Leaving the editor through pause, stop and destroy is what the checks below rely on for
        // the save.
        controller.pause().stop().destroy();
        AppLaunch.idle();
        Table_Schedule_Parent saved = parentRow("100");
        assertEquals("新标题", saved.getContent());
        assertEquals("备注", saved.getDescribe());
        assertTrue(saved.isFinish());
        // The cleared date is stored as null.
        assertNull(saved.getDeadline());
        assertEquals(3, saved.getPriority());
        assertEquals("工作", Table_Schedule_Parent.getLabel("100").get(0).name);
        List<Schedule_Child> children = Table_Schedule_Parent.getChildren("100");
        assertEquals(Arrays.asList("留下", "新增"), contents(children));
        // The tick set on 留下 was kept.
        assertTrue(children.get(0).finish);
        // the list moved it to the finished box
        assertEquals(Arrays.asList("已完成"), shown(shownList(schedule).recyclerView, R.id.tv_title));
    }

    @Test
    public void searchOnEnterClearAndOpenAResult() throws Exception {
        // Three contents contain 买, but 买花 is deleted, so two results are expected.
        parent("1", "买牛奶", null, false, false);
        parent("2", "买面包", new Date(), true, false);
        parent("3", "跑步", null, false, false);
        parent("4", "买花", null, false, true);
        ScheduleActivity schedule = open();
        // Drawer identifier 3 starts the search screen.
        schedule.drawer.setSelection(3L, true);
        AppLaunch.idle();
        ScheduleSearchActivity search = AppLaunch.next(schedule, ScheduleSearchActivity.class);
        await(() -> search.resultList.getAdapter() != null);
        search.searchInput.setText("买");
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search runs on ENTER and fills the adapter afterwards, hence the wait.
        await(() -> search.adapter.getData().size() == 2);
        // Results are grouped into boxes as in the main list: 买牛奶 has no date and 买面包 is finished.
        assertEquals(Arrays.asList("无日期", "已完成"), shown(search.resultList, R.id.tv_title));
        row(search.resultList, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        row(search.resultList, "买牛奶").performClick();
        AppLaunch.idle();
        // Clicking a result starts the editor with the parent's createTime in the
        // schedule_createTime extra.
        Intent editor = shadowOf(search).getNextStartedActivity();
        assertEquals(ScheduleEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("1", editor.getStringExtra("schedule_createTime"));

        // The clear button empties the input at once, with no idle in between.
        search.findViewById(R.id.search_clear).performClick();
        assertEquals("", search.searchInput.getText().toString());
    }

    @Test
    public void pastListsPostponeFinishDeleteAndUndo() throws Exception {
        // All are due three days ago: four unfinished and one finished, plus a future to-do that
        // must stay off the past lists.
        long before = System.currentTimeMillis() - 3 * DAY;
        parent("1", "甲", new Date(before), false, false);
        parent("2", "乙", new Date(before), false, false);
        parent("3", "丙", new Date(before), false, false);
        parent("4", "丁", new Date(before), false, false);
        parent("5", "戊", new Date(before), true, false);
        parent("6", "将来", new Date(System.currentTimeMillis() + 3 * DAY), false, false);
        ScheduleActivity schedule = open();
        // Drawer identifier 4 starts the past screen with its two tabs.
        schedule.drawer.setSelection(4L, true);
        AppLaunch.idle();
        SchedulePastActivity past = AppLaunch.next(schedule, SchedulePastActivity.class);
        // Tab 0 holds the unfinished page.
        Schedule_unfinish_Fragment unfinished = page(past, 0, Schedule_unfinish_Fragment.class);
        assertEquals(Arrays.asList("甲", "乙", "丙", "丁"), shown(unfinished.recyclerView, R.id.tv_content));

        // postpone 甲 to the day picked (today)
        row(unfinished.recyclerView, "甲").performClick();
        // On this page finishText opens a date picker. Confirming it as opened sets the deadline
        // to the start of today, as asserted below.
        unfinished.finishText.performClick();
        AppLaunch.idle();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) unfinished.getChildFragmentManager().getFragments().get(0);
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppLaunch.idle();
        assertEquals(DateUtil.getTodayStart().getTimeInMillis(), parentRow("1").getDeadline().getTime());
        // 乙 to now, 丙 finished
        row(unfinished.recyclerView, "乙").performClick();
        // moveText sets the deadline to the current day.
        unfinished.moveText.performClick();
        AppLaunch.idle();
        assertTrue(DateUtil.isSameDay(new Date(), parentRow("2").getDeadline()));
        row(unfinished.recyclerView, "丙").performClick();
        // deleteText marks the selected row finished, not deleted.
        unfinished.deleteText.performClick();
        AppLaunch.idle();
        assertTrue(parentRow("3").isFinish());
        // select all: only 丁 is left, deleted to the bin
        unfinished.checkBox.setChecked(true);
        // With select all checked, emptyText marks every listed row deleted; only 丁 is left to be
        // affected.
        unfinished.emptyText.performClick();
        AppLaunch.idle();
        assertTrue(parentRow("4").isDel());
        assertEquals(Arrays.asList(), shown(unfinished.recyclerView, R.id.tv_content));

        // 丙, finished above, now shows on the finished page beside 戊.
        Schedule_finish_Fragment finished = page(past, 1, Schedule_finish_Fragment.class);
        assertEquals(Arrays.asList("丙", "戊"), shown(finished.recyclerView, R.id.tv_content));
        row(finished.recyclerView, "戊").performClick();
        // On the finished page selectAllText unfinishes the selected row, which then appears on
        // the unfinished page.
        finished.selectAllText.performClick();
        AppLaunch.idle();
        assertFalse(parentRow("5").isFinish());
        assertEquals(Arrays.asList("戊"), shown(unfinished.recyclerView, R.id.tv_content));
        // Select all and emptyText delete the remaining finished row, 丙.
        finished.checkBox.setChecked(true);
        finished.emptyText.performClick();
        AppLaunch.idle();
        assertTrue(parentRow("3").isDel());
        assertEquals(Arrays.asList(), shown(finished.recyclerView, R.id.tv_content));
    }

    @Test
    public void binSearchRestoreAndDeleteForever() throws Exception {
        // Three parents in the bin and one live one.
        parent("1", "旧报告", null, false, true);
        parent("2", "旧账单", null, false, true);
        parent("3", "草稿", null, false, true);
        parent("4", "在用", null, false, false);
        ScheduleActivity schedule = open();
        Schedule_display_Fragment all = shownList(schedule);
        // Drawer identifier 6 starts the bin screen.
        schedule.drawer.setSelection(6L, true);
        AppLaunch.idle();
        ScheduleRecycleActivity bin = AppLaunch.next(schedule, ScheduleRecycleActivity.class);
        await(() -> bin.adapter != null);
        assertEquals(Arrays.asList("旧报告", "旧账单", "草稿"), shown(bin.scheduleList, R.id.tv_content));

        bin.searchInput.setText("旧");
        bin.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppLaunch.idle();
        // Search keeps the rows whose content contains 旧.
        assertEquals(Arrays.asList("旧报告", "旧账单"), shown(bin.scheduleList, R.id.tv_content));
        bin.selectAllCheckBox.setChecked(true);
        // Restore clears del on both selected rows.
        bin.findViewById(R.id.recycle_restore).performClick();
        AppLaunch.idle();
        assertFalse(parentRow("1").isDel());
        assertFalse(parentRow("2").isDel());
        // The main list's 无日期 box now counts 3: the two restored to-dos plus 在用.
        assertEquals(Arrays.asList("3"), shown(all.recyclerView, R.id.tv_size));

        // Clearing the input and searching again lists every deleted row, which is now only 草稿.
        bin.findViewById(R.id.recycle_clear).performClick();
        bin.findViewById(R.id.recycle_search).performClick();
        AppLaunch.idle();
        row(bin.scheduleList, "草稿").performClick();
        // Delete asks for confirmation; tv_confirm goes ahead with it.
        bin.findViewById(R.id.recycle_delete).performClick();
        AppLaunch.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppLaunch.idle();
        // The row is removed from the table, not just flagged.
        assertEquals(0, LitePal.where("createTime = ?", "3").count(Table_Schedule_Parent.class));
        assertEquals(Arrays.asList(), shown(bin.scheduleList, R.id.tv_content));
    }

    @Test
    public void labelsAddRenameReorderHideAndDeleteFollowedByTheDrawer() throws Exception {
        // No labels exist at the start, so the drawer group begins empty.
        ScheduleActivity schedule = open();
        schedule.drawer.setSelection(8L, true);
        AppLaunch.idle();
        // Drawer identifier 8 starts the label manager.
        ScheduleLabelActivity labels = AppLaunch.next(schedule, ScheduleLabelActivity.class);
        await(() -> labels.recyclerView.getAdapter() != null);
        addLabel(labels, "工作");
        addLabel(labels, "学习");
        // New labels appear in the manager and in the drawer, whose badge counts 2.
        assertEquals(Arrays.asList("工作", "学习"), shown(labels.recyclerView, R.id.tv_content));
        assertEquals(Arrays.asList("工作", "学习"), drawerLabels(schedule));
        assertEquals("2", schedule.frequentLabelItem.getBadge().toString());

        // Renaming keeps the label's seq, so 上班 stays first.
        Dialog rename = editLabel(labels, "工作");
        ((EditText) rename.findViewById(R.id.label_name)).setText("上班");
        rename.findViewById(R.id.button_ok).performClick();
        AppLaunch.idle();
        assertEquals("上班", Table_ScheduleLabel.getListOrderBySeq().get(0).getName());
        assertEquals(Arrays.asList("上班", "学习"), drawerLabels(schedule));

        // Dragging row 0 below row 1 swaps their order in the database and in the drawer.
        dragDown(labels.recyclerView, 0);
        assertEquals("学习", Table_ScheduleLabel.getListOrderBySeq().get(0).getName());
        assertEquals(Arrays.asList("学习", "上班"), drawerLabels(schedule));

        // A hidden label leaves the drawer, and the manager shows it with the （隐藏） suffix.
        Dialog hide = editLabel(labels, "学习");
        ((CheckBox) hide.findViewById(R.id.label_hide)).setChecked(true);
        hide.findViewById(R.id.button_ok).performClick();
        AppLaunch.idle();
        assertTrue(Table_ScheduleLabel.getListOrderBySeq().get(0).isHide());
        assertEquals(Arrays.asList("上班"), drawerLabels(schedule));
        assertEquals("1", schedule.frequentLabelItem.getBadge().toString());

        // After the confirmed delete one hidden label is left, and the badge counts only visible
        // labels, so it reads 0.
        row(labels.recyclerView, "上班").findViewById(R.id.btn_delete).performClick();
        AppLaunch.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppLaunch.idle();
        assertEquals(1, LitePal.findAll(Table_ScheduleLabel.class).size());
        assertEquals(Arrays.asList("学习（隐藏）"), shown(labels.recyclerView, R.id.tv_content));
        assertEquals("0", schedule.frequentLabelItem.getBadge().toString());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void addNeedsATitleAndPutsLinesUnderAChosenParentOrEachOnItsOwn() throws Exception {
        // One existing parent that the add dialog can offer as a parent.
        parent("1", "父", null, false, false);
        ScheduleActivity schedule = open();
        Schedule_display_Fragment list = shownList(schedule);
        Dialog add = fab(list);
        // Saving with an empty title keeps the dialog open and stores nothing.
        add.findViewById(R.id.add_save).performClick();
        assertTrue(add.isShowing());
        assertEquals(1, LitePal.findAll(Table_Schedule_Parent.class).size());

        typeLines(add, "子一", "子二");
        // The add_parent popup lists existing parents. Picking 父 stores the title and the child
        // line both as children of 父.
        add.findViewById(R.id.add_parent).performClick();
        AppLaunch.idle();
        popupItem(schedule, "父");
        add.findViewById(R.id.add_save).performClick();
        AppLaunch.idle();
        // Still one parent, since nothing was added at the top level.
        assertEquals(1, LitePal.findAll(Table_Schedule_Parent.class).size());
        assertEquals(Arrays.asList("子一", "子二"), contents(Table_Schedule_Parent.getChildren("1")));

        add = fab(list);
        typeLines(add, "甲", "乙");
        // With add_multi, each line is saved as a separate parent.
        add.findViewById(R.id.add_multi).performClick();
        add.findViewById(R.id.add_save).performClick();
        AppLaunch.idle();
        row(list.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        // 父, 甲 and 乙 all land in the 无日期 box.
        assertEquals(Arrays.asList("父", "甲", "乙"), shown(list.recyclerView, R.id.tv_content));
    }

    @Test
    public void noDateInTheAddPickerDropsThePickedDayAndKeepsTheParent() throws Exception {
        parent("1", "父", null, false, false);
        ScheduleActivity schedule = open();
        Schedule_display_Fragment list = shownList(schedule);
        // The round under a parent runs first, then a standalone one on the same list.
        for (boolean underParent : new boolean[]{true, false}) {
            Dialog add = fab(list);
            typeLines(add, "甲", "乙");
            if (underParent) {
                add.findViewById(R.id.add_parent).performClick();
                AppLaunch.idle();
                popupItem(schedule, "父");
            }
            // Today is picked first, then the picker is opened again and cancelled, which the
            // dialog treats as no date.
            add.findViewById(R.id.add_date).performClick();
            AppLaunch.idle();
            pickToday(list.getChildFragmentManager());
            add.findViewById(R.id.add_date).performClick();
            AppLaunch.idle();
            // Only the picker still attached is cancelled; the first one was closed by its
            // confirm.
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                if (f instanceof MaterialDatePicker && f.isAdded()) ((MaterialDatePicker<?>) f).getDialog().findViewById(com.google.android.material.R.id.cancel_button).performClick();
            }
            AppLaunch.idle();
            // The date field returns to its placeholder text 日期.
            assertEquals("日期", ((TextView) add.findViewById(R.id.add_day)).getText().toString());
            add.findViewById(R.id.add_save).performClick();
            AppLaunch.idle();
        }
        // The parented round left its lines under 父.
        assertEquals(Arrays.asList("甲", "乙"), contents(Table_Schedule_Parent.getChildren("1")));
        Table_Schedule_Parent saved = LitePal.where("content = ?", "甲").find(Table_Schedule_Parent.class).get(0);
        // The standalone 甲 has no deadline despite the earlier pick.
        assertNull(saved.getDeadline());
    }

    @Test
    public void aLabelGivenOrTakenInTheEditorMovesTheToDoBetweenInboxAndLabelList() throws Exception {
        // An unlabeled parent starts in the inbox, with a single label available.
        parent("100", "待分", null, false, false);
        label("工作", "555", 1, false);
        ScheduleActivity schedule = open();
        schedule.drawer.setSelection(2L, true);
        AppLaunch.idle();
        Schedule_display_Fragment inbox = shownList(schedule);
        // Giving the label removes the to-do from the inbox.
        toggleLabelInEditor(schedule);
        assertEquals(Arrays.asList(), shown(inbox.recyclerView, R.id.tv_title));
        schedule.drawer.getExpandableExtension().expand(schedule.drawer.getPosition(9L));
        schedule.drawer.setSelection(555L, true);
        AppLaunch.idle();
        Schedule_display_Fragment labeled = shownList(schedule);
        assertEquals(Arrays.asList("无日期"), shown(labeled.recyclerView, R.id.tv_title));

        // Taking the label away again brings it back to the inbox and out of the label's list.
        toggleLabelInEditor(schedule);
        assertEquals(Arrays.asList(), shown(labeled.recyclerView, R.id.tv_title));
        assertEquals(Arrays.asList("无日期"), shown(inbox.recyclerView, R.id.tv_title));
    }

    @Test
    public void aToDoAddedToABoxOpenedAndEmptiedShowsOnce() throws Exception {
        // A single undated to-do that is ticked below, leaving its box empty while it is open.
        parent("1", "旧的", null, false, false);
        ScheduleActivity schedule = open();
        Schedule_display_Fragment list = shownList(schedule);
        row(list.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        ((CheckBox) row(list.recyclerView, "旧的").findViewById(R.id.ck_finish)).setChecked(true);
        // Ticking 旧的 empties the open 无日期 box.
        AppLaunch.idle();
        Dialog add = fab(list);
        ((EditText) add.findViewById(R.id.add_title)).setText("新的");
        add.findViewById(R.id.add_save).performClick();
        AppLaunch.idle();
        assertEquals(Arrays.asList("无日期", "已完成"), shown(list.recyclerView, R.id.tv_title));
        // The new to-do shows a single time, although its box was open when it emptied.
        assertEquals(Arrays.asList("新的"), shown(list.recyclerView, R.id.tv_content));
    }

    /** Opens 待分 in the editor from the list shown, flips its one label chip and leaves. */
    static void toggleLabelInEditor(ScheduleActivity schedule) throws Exception {
        ActivityController<ScheduleEditActivity> controller = openEditor(schedule, "无日期", "待分");
        controller.get().remindView.performClick();
        // The chooser's chip is filled in after the dialog opens, so the test waits for it.
        await(() -> ((ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chip_group)).getChildCount() == 1);
        Dialog labels = ShadowDialog.getLatestDialog();
        ((Chip) ((ChipGroup) labels.findViewById(R.id.chip_group)).getChildAt(0)).toggle();
        labels.findViewById(R.id.button_ok).performClick();
        // Destroying the editor is what applies the label change to the lists.
        controller.pause().stop().destroy();
        AppLaunch.idle();
    }

    @Test
    public void aLabeledToDoStaysOutOfTheInboxWhenAddedOrTicked() throws Exception {
        // One label and an empty table, so the new to-do is the only parent.
        label("工作", "555", 1, false);
        ScheduleActivity schedule = open();
        Schedule_display_Fragment all = shownList(schedule);
        schedule.drawer.setSelection(2L, true);
        AppLaunch.idle();
        Schedule_display_Fragment inbox = shownList(schedule);
        schedule.drawer.getExpandableExtension().expand(schedule.drawer.getPosition(9L));
        schedule.drawer.setSelection(555L, true);
        AppLaunch.idle();
        Schedule_display_Fragment labeled = shownList(schedule);

        // Added from the label's list, the new to-do receives that label.
        Dialog add = fab(labeled);
        ((EditText) add.findViewById(R.id.add_title)).setText("周报");
        add.findViewById(R.id.add_save).performClick();
        AppLaunch.idle();
        assertEquals("工作", Table_Schedule_Parent.getLabel(LitePal.findAll(Table_Schedule_Parent.class).get(0).getCreateTime()).get(0).name);
        assertEquals(Arrays.asList("无日期"), shown(labeled.recyclerView, R.id.tv_title));
        assertEquals(Arrays.asList("无日期"), shown(all.recyclerView, R.id.tv_title));
        // The inbox list, also alive, does not receive it.
        assertEquals(Arrays.asList(), shown(inbox.recyclerView, R.id.tv_title));
        // a finish change reaches the lists as a bare createTime
        row(labeled.recyclerView, R.id.tv_title, "无日期").performClick();
        // The box must be open to reach the row's check box.
        AppLaunch.idle();
        ((CheckBox) row(labeled.recyclerView, "周报").findViewById(R.id.ck_finish)).setChecked(true);
        AppLaunch.idle();
        assertEquals(Arrays.asList("已完成"), shown(labeled.recyclerView, R.id.tv_title));
        assertEquals(Arrays.asList("已完成"), shown(all.recyclerView, R.id.tv_title));
        // The finish update reaches all three lists, and the inbox still leaves the to-do out.
        assertEquals(Arrays.asList(), shown(inbox.recyclerView, R.id.tv_title));
    }

    @Test
    public void deleteInTheEditorMovesToTheBinAndSkipsTheSave() throws Exception {
        parent("100", "原样", null, false, false);
        ScheduleActivity schedule = open();
        ActivityController<ScheduleEditActivity> controller = openEditor(schedule, "无日期", "原样");
        ScheduleEditActivity edit = controller.get();
        // An edit made before deleting must not be stored.
        edit.titleInput.setText("改了");
        ((Toolbar) edit.findViewById(R.id.schedule_edit_toolbar)).getMenu().performIdentifierAction(R.id.action_delete_schedule, 0);
        AppLaunch.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppLaunch.idle();
        // Confirming the delete finishes the editor.
        assertTrue(edit.isFinishing());
        // The destroy that would save the editor is still run, so the check below shows the title
        // is unchanged.
        controller.pause().stop().destroy();
        assertTrue(parentRow("100").isDel());
        assertEquals("原样", parentRow("100").getContent());
        // No box is left, since the only to-do is in the bin.
        assertEquals(Arrays.asList(), shown(shownList(schedule).recyclerView, R.id.tv_title));
    }

    @Test
    public void aLabelShownAgainReturnsToItsPlaceAndADeletedOneTakesItsListAway() throws Exception {
        String[] names = {"甲", "乙", "丙"};
        // Labels 551, 552 and 553 get seq 1 to 3; only 乙, at index 1, is hidden.
        for (int i = 0; i < 3; i++) label(names[i], String.valueOf(551 + i), i + 1, i == 1);
        parent("1", "事", null, false, false);
        // 事 is linked to 甲, label 551.
        new Table_Link_Schedule_Label("1", "551").withCreateTime("9").save();
        MainActivity home = AppLaunch.startHome();
        home.findViewById(R.id.home_schedule_button).performClick();
        AppLaunch.idle();
        // follow returns a controller, so the screen can later be stopped and restarted.
        ActivityController<ScheduleActivity> controller = follow(home, ScheduleActivity.class);
        ScheduleActivity schedule = controller.get();
        assertEquals(Arrays.asList("甲", "丙"), drawerLabels(schedule));
        schedule.drawer.getExpandableExtension().expand(schedule.drawer.getPosition(9L));
        // 甲's list is shown before leaving for the label manager, so its deletion affects the
        // visible list.
        schedule.drawer.setSelection(551L, true);
        AppLaunch.idle();
        schedule.drawer.setSelection(8L, true);
        AppLaunch.idle();
        ScheduleLabelActivity labels = AppLaunch.next(schedule, ScheduleLabelActivity.class);
        await(() -> labels.recyclerView.getAdapter() != null);

        // A hidden label is listed with its suffix, so that text finds the row.
        Dialog show = editLabel(labels, "乙（隐藏）");
        ((CheckBox) show.findViewById(R.id.label_hide)).setChecked(false);
        show.findViewById(R.id.button_ok).performClick();
        AppLaunch.idle();
        assertFalse(Table_ScheduleLabel.getListOrderBySeq().get(1).isHide());
        // Shown again, 乙 returns to its place between 甲 and 丙 by its seq.
        assertEquals(Arrays.asList("甲", "乙", "丙"), drawerLabels(schedule));

        row(labels.recyclerView, "甲").findViewById(R.id.btn_delete).performClick();
        AppLaunch.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppLaunch.idle();
        // After 甲 (seq 1) is deleted, the first remaining label has seq 1, so the numbering closes
        // up.
        assertEquals(1, Table_ScheduleLabel.getListOrderBySeq().get(0).getSeq());
        // 事's link to 甲 is deleted together with the label.
        assertEquals(0, LitePal.findAll(Table_Link_Schedule_Label.class).size());
        // back on the list screen the deleted label's list gives way to all
        controller.pause().stop().restart().start().resume();
        // On the return the screen must drop the deleted label's list and show 全部 again.
        AppLaunch.idle();
        assertEquals("全部", schedule.toolbar.getTitle().toString());
        // The fragment tagged for label 551 is gone, and the one tagged buildKey(0, "1") is the
        // visible list.
        assertNull(schedule.fragmentManager.findFragmentByTag(Schedule_display_Fragment.buildKey(1, "551")));
        assertTrue(schedule.fragmentManager.findFragmentByTag(Schedule_display_Fragment.buildKey(0, "1")).isVisible());
    }
}
