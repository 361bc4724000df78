package com.dradetra.Schedule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.CheckedChangeListener;
import app.schedule.tasks.UnfinishFragmentClickListener;
import app.schedule.tasks.UnfinishFragmentLoader;

import com.dradetra.Base.BaseFragment;
import com.dradetra.R;
import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.lxj.xpopup.util.XPopupUtils;

// 未完成Fragment
public class Schedule_unfinish_Fragment extends BaseFragment {

    public TextView emptyText, moveText, deleteText, finishText;
    public BottomAppBar bottomAppBar;
    public MaterialCheckBox checkBox;
    public ScheduleOnChangeListener_parent listener;
    public RecyclerView recyclerView;
    public Schedule_select_RVAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.schedule_unfinish_fragment;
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
        deleteText = (TextView) findView(R.id.deleteText);
        moveText = (TextView) findView(R.id.moveText);
        finishText = (TextView) findView(R.id.finishText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The listener is kept in a field and registered with the shared manager instance, which
        // then holds a reference to this fragment.
        listener = new Schedule_unfinish_Fragment$3(this);
        ScheduleManager_parent.getInstance().addListener(listener);

        // The loader receives this fragment and fills the list on its own thread.
        new Thread(new UnfinishFragmentLoader(this, 0)).start();

        ((CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams())
                .bottomMargin = (XPopupUtils.getNavBarHeight());
        recyclerView.addOnScrollListener(new Schedule_unfinish_Fragment$2(this));
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // The int selects the action: 0 finish, 1 move, 2 delete, 3 the empty text. Each listener
        // must keep the same numbering.
        finishText.setOnClickListener(new UnfinishFragmentClickListener(this, 0));           //底部条目点击监听器分配
        moveText.setOnClickListener(new UnfinishFragmentClickListener(this, 1));
        deleteText.setOnClickListener(new UnfinishFragmentClickListener(this, 2));
        emptyText.setOnClickListener(new UnfinishFragmentClickListener(this, 3));
        // The observer receives this fragment's lifecycle events.
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
        return rootView;
    }
}
