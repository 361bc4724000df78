package com.dradetra.Schedule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.CheckedChangeListener;
import app.schedule.tasks.FinishFragmentClickListener;
import app.schedule.tasks.FinishFragmentLoader;

import com.dradetra.Base.BaseFragment;
import com.dradetra.R;
import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.checkbox.MaterialCheckBox;

// 已完成Fragment
public class Schedule_finish_Fragment extends BaseFragment {

    public TextView emptyText, selectAllText;
    public BottomAppBar bottomAppBar;
    public MaterialCheckBox checkBox;
    public RecyclerView recyclerView;
    public Schedule_select_RVAdapter adapter;
    public ScheduleOnChangeListener_parent listener;

    @Override
    public int getLayoutId() {
        return R.layout.schedule_finish_fragment;
    }

    //all VIEWs
    @Override
    public void initData() {
        // onCreateView uses these fields right after the base call, so they must be assigned by
        // the time it returns.
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        bottomAppBar = (BottomAppBar) findView(R.id.bottomAppBar);
        checkBox = (MaterialCheckBox) findView(R.id.checkBox);
        emptyText = (TextView) findView(R.id.emptyText);
        selectAllText = (TextView) findView(R.id.selectAllText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The listener is kept in a field and registered with the shared manager instance, which
        // then holds a reference to this fragment.
        listener = new Schedule_finish_Fragment$3(this);
        ScheduleManager_parent.getInstance().addListener(listener);

        // The loader receives this fragment and fills the list on its own thread.
        new Thread(new FinishFragmentLoader(this, 0)).start();

        recyclerView.addOnScrollListener(new Schedule_finish_Fragment$2(this));
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // The int selects the action: 0 for the select-all text, 1 for the empty text.
        selectAllText.setOnClickListener(new FinishFragmentClickListener(this, 0));
        emptyText.setOnClickListener(new FinishFragmentClickListener(this, 1));
        // The observer receives this fragment's lifecycle events.
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));

        return rootView;
    }
}
