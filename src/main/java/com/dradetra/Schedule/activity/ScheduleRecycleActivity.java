/*
 * Shows deleted schedules with check boxes, filters them by search text, and acts on the checked
 * ones through four buttons that share one listener class with codes 0 to 3. The adapter starts
 * null and search returns early until it is set. SelectAllListener mirrors the adapter's selection
 * in the select-all box.
 */
package com.dradetra.Schedule.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;

import app.days.listeners2.CheckedChangeListener;
import app.schedule.search.ScheduleKeyListener;
import app.schedule.search.ScheduleRecycleClickListener;
import app.schedule.search.ScheduleRecycleInitTask;

/**
 * The recycle bin: deleted schedules (del = 1), searchable by content; the checked ones can be
 * restored or deleted for good.
 */
public class ScheduleRecycleActivity extends BaseActivity {

    public Schedule_select_RVAdapter adapter;
    public CheckBox selectAllCheckBox;
    public EditText searchInput;
    public RecyclerView scheduleList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_recycle;
    }

    @Override
    public void initView() {
        selectAllCheckBox = findViewById(R.id.recycle_select_all);
        searchInput = findViewById(R.id.recycle_search_input);
        scheduleList = findViewById(R.id.recycle_list);
        scheduleList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.recycle_restore).setOnClickListener(new ScheduleRecycleClickListener(this, 0));
        findViewById(R.id.recycle_delete).setOnClickListener(new ScheduleRecycleClickListener(this, 1));
        findViewById(R.id.recycle_clear).setOnClickListener(new ScheduleRecycleClickListener(this, 2));
        findViewById(R.id.recycle_search).setOnClickListener(new ScheduleRecycleClickListener(this, 3));
        // Key presses in the search field go through the same ScheduleKeyListener class that
        // ScheduleSearchActivity uses.
        searchInput.setOnKeyListener(new ScheduleKeyListener(this));
        selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    @Override
    public void initData() {
        new Thread(new ScheduleRecycleInitTask(this, 0)).start();
    }

    /** Lists the deleted schedules whose content holds the search text; the selection is emptied. */
    public void search() {
        if (adapter == null) return;
        // The old selection is dropped first because isAllChecked compares counts: 3 stale
        // createTimes left over with a new 3-row list would read as all checked.
        adapter.checkedCreateTimes.clear();
        // The query runs on the calling thread with the trimmed text.
        adapter.setList(Schedule_Parent.searchByContent(searchInput.getText().toString().trim()));
        selectAllCheckBox.setChecked(false);
    }

    /** Keeps the select-all box in step with the list's check boxes. */
    public static class SelectAllListener implements Schedule_select_RVAdapter.SelectListener {
        public final ScheduleRecycleActivity activity;

        public SelectAllListener(ScheduleRecycleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAllSelected() {
            // Asks the adapter rather than setting true: with 4 rows and 3 checked the box stays
            // unchecked; with 4 of 4 it is checked.
            activity.selectAllCheckBox.setChecked(activity.adapter.isAllChecked());
        }

        @Override
        public void onNoneSelected() {
            // Any unchecked row means the list can no longer be all checked.
            activity.selectAllCheckBox.setChecked(false);
        }
    }
}
