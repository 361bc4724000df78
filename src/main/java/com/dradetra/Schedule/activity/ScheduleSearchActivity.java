/*
 * Hands the trimmed search text to a task on a new thread; a start-up task is launched the same
 * way when the screen is set up. The result adapter listens to both schedule managers, and
 * onDestroy takes its listeners off them before the activity ends.
 */
package com.dradetra.Schedule.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.Schedule.ScheduleRVAdapter;
import com.dradetra.Schedule.manager.ScheduleManager_child;
import com.dradetra.Schedule.manager.ScheduleManager_parent;

import app.schedule.search.ScheduleKeyListener;
import app.schedule.search.ScheduleSearchClickListener;
import app.schedule.search.ScheduleSearchInitTask;
import app.schedule.search.ScheduleSearchTask;

/**
 * Searches undeleted schedules by content; the results are grouped in the five date boxes and a
 * result row opens the editor.
 */
public class ScheduleSearchActivity extends BaseActivity {

    public EditText searchInput;
    public RecyclerView resultList;
    public ScheduleRVAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_search;
    }

    @Override
    public void initView() {
        searchInput = findViewById(R.id.search_input);
        resultList = findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.search_clear).setOnClickListener(new ScheduleSearchClickListener(this, 0));
        findViewById(R.id.search_button).setOnClickListener(new ScheduleSearchClickListener(this, 1));
        searchInput.setOnKeyListener(new ScheduleKeyListener(this));
    }

    @Override
    public void initData() {
        new Thread(new ScheduleSearchInitTask(this, 0)).start();
    }

    public void search() {
        // The text is read here on the main thread; the task only gets the resulting string.
        new Thread(new ScheduleSearchTask(this, searchInput.getText().toString().trim())).start();
    }

    @Override
    protected void onDestroy() {
        // The result adapter listens to schedule changes only while this screen lives.
        if (adapter != null) {
            // Parent listeners are removed through the manager's method and child listeners
            // straight from its list; the null check covers a screen closed before the adapter was
            // set.
            ScheduleManager_parent.getInstance().removeListener(adapter.parentListener);
            ScheduleManager_child.getInstance().listeners.remove(adapter.childListener);
        }
        super.onDestroy();
    }
}
