/*
 * Shows completed schedules in a selectable list, with a select-all checkbox and a bottom app bar.
 * onCreateView registers a FinishChangeListener with the ScheduleManager_parent singleton and
 * starts FinishFragmentLoader on a new thread. It then wires scroll, checkbox and click listeners
 * and adds a lifecycle observer. The nested listeners hold the fragment and read or change its
 * public view fields and its adapter. Those fields must already be bound by initData before
 * onCreateView goes past its super call.
 */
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
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.dradetra.Util.DateUtil;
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
        // These lookups must have run by the time onCreateView uses recyclerView, checkBox,
        // selectAllText and emptyText after super.onCreateView.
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
        listener = new FinishChangeListener(this);
        // The listener is kept in a field as well as registered with the shared manager, so the
        // same object can be found again later.
        ScheduleManager_parent.getInstance().addListener(listener);

        // Loading runs off the main thread, so any view or adapter update from the loader has to
        // be posted back to the main thread.
        new Thread(new FinishFragmentLoader(this, 0)).start();

        recyclerView.addOnScrollListener(new ScrollListener(this));
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // The numbers 0 and 1 tell the one FinishFragmentClickListener class which view fired, so
        // they must match what that class expects.
        selectAllText.setOnClickListener(new FinishFragmentClickListener(this, 0));
        emptyText.setOnClickListener(new FinishFragmentClickListener(this, 1));
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));

        return rootView;
    }

    public static class CheckBoxListener implements Schedule_select_RVAdapter.SelectListener {
        public final Schedule_finish_Fragment fragment;

        public CheckBoxListener(Schedule_finish_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAllSelected() {
            // This does not force the box to true. It re-reads isAllChecked, so the box stays
            // unchecked unless the adapter reports that every item is checked.
            fragment.checkBox.setChecked(fragment.adapter.isAllChecked());
        }

        @Override
        public void onNoneSelected() {
            fragment.checkBox.setChecked(false);
        }
    }

    public static class ScrollListener extends RecyclerView.OnScrollListener {
        public final Schedule_finish_Fragment fragment;

        public ScrollListener(Schedule_finish_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Scrolling up or not moving vertically (dy <= 0) slides the bar back into view, and
            // scrolling down (dy > 0) slides it out. Both moves are animated.
            if (dy <= 0) {
                BottomAppBar bottomAppBar = fragment.bottomAppBar;
                bottomAppBar.getBehavior().slideUp(bottomAppBar, true);     //这里接受底部工具栏上滑或者下滑的监听器
            } else {
                BottomAppBar bottomAppBar = fragment.bottomAppBar;
                bottomAppBar.getBehavior().slideDown(bottomAppBar, true);
            }
        }
    }

    public static class FinishChangeListener extends ScheduleOnChangeListener_parent {
        public final Schedule_finish_Fragment fragment;

        public FinishChangeListener(Schedule_finish_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFinishChanged(@NonNull String createTime, boolean isFinish) {
            // Only schedules that have just been marked finished are handled, and fragment.adapter
            // must be set before such an event arrives.
            if (isFinish) {
                Schedule_Parent parent = Schedule_Parent.findByCreateTime(createTime);
                // The item is added only if its deadline has already passed. For example, with a
                // deadline at 09:00 and the time now 10:00, deadline millis are less than now
                // millis, so it is added; a deadline tomorrow is skipped.
                if (parent.deadline.getTime() < DateUtil.getCurrentCalendar().getTimeInMillis()) {
                    fragment.adapter.addItem(parent);
                }
            }
        }
    }
}
