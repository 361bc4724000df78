package com.dradetra.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.CheckBox;
import com.dradetra.DataBase.Table_TimeSpent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Util.DateUtil;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import java.util.Calendar;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.AppLaunch;
import com.dradetra.DataBase.schedule.Table_Link_Schedule_Label;
import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.MainActivity;
import com.dradetra.R;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

    static ScheduleActivity open() {
        MainActivity home = AppLaunch.startHome();
        home.findViewById(R.id.home_schedule_button).performClick();
        AppLaunch.idle();
        return AppLaunch.next(home, ScheduleActivity.class);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            AppLaunch.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> contents(List<Schedule_Child> children) {
        List<String> texts = new ArrayList<>();
        for (Schedule_Child c : children) texts.add(c.content);
        return texts;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }


    static final long DAY = 86400000L;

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

    static void child(String ct, String parentCt, String content) {
        Table_Schedule_Child c = new Table_Schedule_Child();
        c.setCreateTime(ct);
        c.setParent_createTime(parentCt);
        c.setContent(content);
        c.save();
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    static List<String> shown(RecyclerView rv, int id) {
        layout(rv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView rv, String content) {
        return row(rv, R.id.tv_content, content);
    }

    /** The row whose view with this id shows this text. */
    static View row(RecyclerView rv, int id, String content) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(content)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + content + " in " + shown(rv, id));
    }

    static Schedule_display_Fragment shownList(ScheduleActivity schedule) throws InterruptedException {
        Schedule_display_Fragment list = (Schedule_display_Fragment) schedule.currentFragment;
        await(() -> list.adapter != null);
        return list;
    }

    @Test
    public void openShowsToolbarAndDrawerWithLabels() throws Exception {
        Table_ScheduleLabel label = new Table_ScheduleLabel("工作");
        label.setCreateTime("555");
        label.setSeq(1);
        label.save();
        ScheduleActivity schedule = open();
        assertEquals("全部", schedule.toolbar.getTitle().toString());
        assertEquals("1", schedule.frequentLabelItem.getBadge().toString());
        assertEquals(1, schedule.frequentLabelItem.getSubItems().size());
        assertEquals(9, schedule.drawer.getDrawerItems().size());
    }

    /** Clicks the item with this title in the popup menu shown last. */
    static void popupItem(android.app.Activity activity, String title) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                menu.performItemClick(null, i, i);
                AppLaunch.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> List<T> findAll(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) findAll(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    static ListView findList(View root) {
        return find(root, ListView.class);
    }

    /** Picks today in the date picker shown last by this fragment manager. */
    static void pickToday(FragmentManager fm) {
        MaterialDatePicker<?> picker = null;
        for (Fragment f : fm.getFragments()) if (f instanceof MaterialDatePicker) picker = (MaterialDatePicker<?>) f;
        View root = picker.getDialog().getWindow().getDecorView();
        layout(root);
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        for (GridView days : findAll(root, GridView.class, new ArrayList<>())) {
            for (int i = 0; i < days.getAdapter().getCount(); i++) {
                if (Long.valueOf(today).equals(days.getAdapter().getItem(i))) days.performItemClick(null, i, 0);
            }
        }
        AppLaunch.idle();
        root.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppLaunch.idle();
    }

    @Test
    public void addFromFabWithDateLabelPriorityAndChildren() throws Exception {
        Table_ScheduleLabel label = new Table_ScheduleLabel("工作");
        label.setCreateTime("555");
        label.setSeq(1);
        label.save();
        ScheduleActivity schedule = open();
        Schedule_display_Fragment list = shownList(schedule);
        list.fab.performClick();
        AppLaunch.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.add_title)).setText("写报告");
        RecyclerView rows = d.findViewById(R.id.add_children);
        layout(rows);
        EditText first = rows.getChildAt(0).findViewById(R.id.item_et);
        first.setText("提纲");
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppLaunch.idle();
        layout(rows);
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_et)).setText("初稿");

        d.findViewById(R.id.add_label).performClick();
        await(() -> ((ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chip_group)).getChildCount() == 1);
        Dialog labels = ShadowDialog.getLatestDialog();
        ((Chip) ((ChipGroup) labels.findViewById(R.id.chip_group)).getChildAt(0)).setChecked(true);
        labels.findViewById(R.id.button_ok).performClick();
        AppLaunch.idle();

        d.findViewById(R.id.add_priority).performClick();
        AppLaunch.idle();
        popupItem(schedule, "高优先级");

        d.findViewById(R.id.add_date).performClick();
        AppLaunch.idle();
        pickToday(list.getChildFragmentManager());

        d.findViewById(R.id.add_save).performClick();
        AppLaunch.idle();
        Table_Schedule_Parent saved = LitePal.findAll(Table_Schedule_Parent.class).get(0);
        assertEquals("写报告", saved.getContent());
        assertEquals(3, saved.getPriority());
        assertTrue(DateUtil.isSameDay(new Date(), saved.getDeadline()));
        assertEquals(Arrays.asList("提纲", "初稿"), contents(Table_Schedule_Parent.getChildren(saved.getCreateTime())));
        assertEquals("工作", Table_Schedule_Parent.getLabel(saved.getCreateTime()).get(0).name);
        assertEquals(Arrays.asList("今天"), shown(list.recyclerView, R.id.tv_title));
    }

    @Test
    public void listsBoxesInboxAndLabelAndExpands() throws Exception {
        long now = System.currentTimeMillis();
        parent("1", "逾期", new Date(now - 3 * DAY), false, false);
        parent("2", "今天", new Date(), false, false);
        parent("3", "将来", new Date(now + 3 * DAY), false, false);
        parent("4", "无期", null, false, false);
        parent("5", "完成", null, true, false);
        parent("6", "已删", null, false, true);
        child("7", "4", "子项");
        Table_ScheduleLabel label = new Table_ScheduleLabel("工作");
        label.setCreateTime("555");
        label.setSeq(1);
        label.save();
        new Table_Link_Schedule_Label("3", "555").withCreateTime("8").save();

        ScheduleActivity schedule = open();
        Schedule_display_Fragment all = shownList(schedule);
        assertEquals(Arrays.asList("已逾期", "今天", "将来", "无日期", "已完成"), shown(all.recyclerView, R.id.tv_title));
        // a box opens and closes on a click
        row(all.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        assertEquals(Arrays.asList("无期"), shown(all.recyclerView, R.id.tv_content));
        row(all.recyclerView, "无期").findViewById(R.id.btn_expand).performClick();
        AppLaunch.idle();
        assertEquals(Arrays.asList("无期", "子项"), shown(all.recyclerView, R.id.tv_content));
        row(all.recyclerView, "无期").findViewById(R.id.btn_expand).performClick();
        row(all.recyclerView, R.id.tv_title, "无日期").performClick();
        AppLaunch.idle();
        assertEquals(Arrays.asList(), shown(all.recyclerView, R.id.tv_content));

        // the inbox leaves out the labeled one
        schedule.drawer.setSelection(2L, true);
        AppLaunch.idle();
        Schedule_display_Fragment inbox = shownList(schedule);
        assertEquals("收集箱", schedule.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("已逾期", "今天", "无日期", "已完成"), shown(inbox.recyclerView, R.id.tv_title));

        // the label's list holds only the labeled one
        schedule.drawer.getExpandableExtension().expand(schedule.drawer.getPosition(9L));
        schedule.drawer.setSelection(555L, true);
        AppLaunch.idle();
        Schedule_display_Fragment labeled = shownList(schedule);
        assertEquals("工作", schedule.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("将来"), shown(labeled.recyclerView, R.id.tv_title));
    }

    @Test
    public void tickDoneAndUndoneMovesBoxesAndChildrenFollow() throws Exception {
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
        assertTrue(childRow("101").isFinish());
        assertFalse(childRow("102").isFinish());

        ((CheckBox) row(list.recyclerView, "跑步").findViewById(R.id.ck_finish)).setChecked(true);
        AppLaunch.idle();
        assertTrue(parentRow("100").isFinish());
        assertTrue(childRow("102").isFinish());
        assertEquals(1, LitePal.where("relate_createTime = ?", "100").count(Table_TimeSpent.class));
        assertEquals(Arrays.asList("已完成"), shown(list.recyclerView, R.id.tv_title));

        row(list.recyclerView, R.id.tv_title, "已完成").performClick();
        AppLaunch.idle();
        ((CheckBox) row(list.recyclerView, "跑步").findViewById(R.id.ck_finish)).setChecked(false);
        AppLaunch.idle();
        assertFalse(parentRow("100").isFinish());
        assertEquals(0, LitePal.where("relate_createTime = ?", "100").count(Table_TimeSpent.class));
        assertEquals(Arrays.asList("今天"), shown(list.recyclerView, R.id.tv_title));
    }

    static Table_Schedule_Parent parentRow(String ct) {
        return LitePal.where("createTime = ?", ct).find(Table_Schedule_Parent.class).get(0);
    }

    static Table_Schedule_Child childRow(String ct) {
        return LitePal.where("createTime = ?", ct).find(Table_Schedule_Child.class).get(0);
    }
}
