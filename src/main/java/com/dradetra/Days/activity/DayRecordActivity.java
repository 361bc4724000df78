/*
 * Lists the records of one day named by the "dayCreateTime" extra. onCreate stores the extra,
 * wires the toolbar and the add button, then builds the list on a background thread. The extra is
 * read before any listener or runnable is handed this activity.
 */
package com.dradetra.Days.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseActivity;
import com.dradetra.Days.adapter.DayRecordAdapter;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;

import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.DayRecordClickListener;
import app.days.listeners2.DayRecordSetupRunnable;

/**
 * 时光：一个日子（extra dayCreateTime）的记录，按年分组；长按记录可编辑或删除。
 */
public class DayRecordActivity extends BaseActivity {
    public DayRecordAdapter adapter;
    public String dayCreateTime;
    /**
     * Set from the inherited handler during construction, before onCreate runs.
     */
    public Handler handler3 = handler;
    // A RecyclerViewWithContextMenu, so the long-press menu knows the pressed row.
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dayCreateTime = getIntent().getStringExtra("dayCreateTime");
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
        Toolbar toolbar = findViewById(R.id.day_record_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new DayRecordClickListener(this, 1));
        findViewById(R.id.day_record_add).setOnClickListener(new DayRecordClickListener(this, 0));
        recyclerView = findViewById(R.id.day_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adapter is not assigned here; the list is filled off the main thread.
        new Thread(new DayRecordSetupRunnable(this, 0)).start();
    }
}
