/*
 * Loads one schedule by createTime before the base activity sets up, then fills the title,
 * description, finish box, date, priority and label views from it. Taps are routed through shared
 * listener classes whose integer code picks the action. The priority popup's own handler is reused
 * to paint the starting priority. After the views are filled, a task is started on a new thread
 * and a lifecycle observer is registered last.
 */
package com.dradetra.Schedule.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.Schedule.Schedule_ChildRVAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.days.listeners.LifecycleDispatchObserver;
import app.schedule.search.DatePickerClickListener;
import app.schedule.search.ScheduleEditClickListener;
import app.schedule.search.ScheduleEditInitTask;
import app.schedule.search.ScheduleEditMenuCallbacks;

/**
 * Edits one schedule, found by the "schedule_createTime" extra. The fields change the schedule in
 * memory; leaving the screen saves it (LifecycleDispatchObserver, ON_DESTROY).
 */
public class ScheduleEditActivity extends BaseActivity {

    public static final int UNSET_CODE = 0;

    public Schedule_Parent schedule;
    public MaterialCheckBox finishCheckBox;
    public EditText titleInput, contentInput;
    public TextView dateView, priorityView, remindView;
    public RecyclerView childRecyclerView;
    public Schedule_ChildRVAdapter childAdapter;
    public PopupMenu priorityMenu;
    public LifecycleObserver lifecycleObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Looked up before super.onCreate, so the field is already set when the base class begins
        // its setup; initData reads its fields directly.
        schedule = Schedule_Parent.findByCreateTime(getIntent().getStringExtra("schedule_createTime"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.schedule_edit_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        // ScheduleEditClickListener serves four views here with codes 0 to 3; the code given to
        // each view decides which action runs, so a view and its code must stay paired.
        toolbar.setNavigationOnClickListener(new ScheduleEditClickListener(this, 1));
        toolbar.inflateMenu(R.menu.schedule_edit_menu);
        // Code 0 handles the toolbar menu; code 1 handles the priority popup and is reused in
        // initData.
        toolbar.setOnMenuItemClickListener(new ScheduleEditMenuCallbacks(this, 0));

        finishCheckBox = findViewById(R.id.edit_finish);
        titleInput = findViewById(R.id.edit_title);
        contentInput = findViewById(R.id.edit_content);
        dateView = findViewById(R.id.edit_date);
        priorityView = findViewById(R.id.edit_priority);
        remindView = findViewById(R.id.edit_label);
        childRecyclerView = findViewById(R.id.edit_children);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The popup is anchored to the priority view, so it opens there; it must exist before
        // initData, which looks up its items.
        priorityMenu = new PopupMenu(this, priorityView);
        priorityMenu.inflate(R.menu.schedule_priority_menu);
        priorityMenu.setOnMenuItemClickListener(new ScheduleEditMenuCallbacks(this, 1));

        findViewById(R.id.edit_add_child).setOnClickListener(new ScheduleEditClickListener(this, 0));
        priorityView.setOnClickListener(new ScheduleEditClickListener(this, 2));
        remindView.setOnClickListener(new ScheduleEditClickListener(this, 3));
        // The picker works in UTC days; the local offset turns the picked day into local midnight.
        dateView.setOnClickListener(new DatePickerClickListener(this, DateUtil.getZoneOffset(Calendar.getInstance())));
    }

    @Override
    public void initData() {
        titleInput.setText(schedule.content);
        contentInput.setText(schedule.describe);
        finishCheckBox.setChecked(schedule.finish);
        dateView.setSelected(schedule.deadline != null);
        // Selected marks that a deadline is set; without one the view shows the placeholder text
        // instead of a formatted date.
        dateView.setText(schedule.deadline == null ? "无日期" : new SimpleDateFormat("yyyy年M月d日").format(schedule.deadline));
        // The priority item of the popup paints the priority view and the finish box.
        int priorityItem = schedule.priority == 3 ? R.id.menu_priority_3 : schedule.priority == 2 ? R.id.menu_priority_2 : R.id.menu_priority_1;
        // Feeding the matching item to a fresh code-1 callback paints the views as a user pick
        // would; any priority other than 2 or 3, such as 0 or 1, maps to item 1.
        new ScheduleEditMenuCallbacks(this, 1).onMenuItemClick(priorityMenu.getMenu().findItem(priorityItem));
        remindView.setSelected(!ArrayUtils.isEmpty(schedule.labels));
        // Label names are joined with a full-width comma; with no labels the view keeps its layout
        // text and is left unselected.
        if (!ArrayUtils.isEmpty(schedule.labels)) remindView.setText(ArrayUtils.join(schedule.getLabelNames(), "，", true));

        // The task runs on a new thread and is started only after the fields above are filled from
        // the schedule.
        new Thread(new ScheduleEditInitTask(this, 0)).start();
        lifecycleObserver = new LifecycleDispatchObserver(this);
        // The observer is kept in a field and added after the views are filled, so its lifecycle
        // callbacks find both the schedule and the views set.
        getLifecycle().addObserver(lifecycleObserver);
    }
}
