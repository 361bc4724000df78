/*
 * The fragment lists to-dos as radio rows, and the row matching the "relate_createTime" argument
 * shows as checked. onCreateView gets rootView from BaseFragment, looks up the RecyclerView, then
 * starts a RelateScheduleAdapterTask on a new thread with this fragment. The adapter reads its
 * rows from LitePal when it is constructed.
 */
package com.dradetra.Tomato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.Base.BaseFragment;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.google.android.material.radiobutton.MaterialRadioButton;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import app.bundle.BundleCreatorFactory;
import app.listeners.ClickDispatcher;
import app.tomato.tasks.RelateScheduleAdapterTask;

/**
 * Lets the user pick one unfinished to-do to relate to focus time; the adapter is built off the main
 * thread.
 */
public class Tomato_relateSchedule_Fragment extends BaseFragment {
    public RelateScheduleAdapter adapter;
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = findView(R.id.relateSchedule_recyclerView);
        // The fragment and 0 are handed to the task, and rootView is returned at once without
        // waiting for it.
        new Thread(new RelateScheduleAdapterTask(this, 0)).start();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tomato_fragment_relate_schedule;
    }

    public class RelateScheduleAdapter extends BaseQuickAdapter<Schedule_Parent, BaseViewHolder> {

        /** Loads the to-dos that are neither finished nor deleted. */
        public RelateScheduleAdapter(int layoutResId) {
            super(layoutResId, null);
            List<Schedule_Parent> list = new ArrayList<>();
            // The query runs inside the constructor, so building the adapter does database work on
            // the calling thread.
            for (Table_Schedule_Parent table : LitePal.where("del = 0 and finish = 0").find(Table_Schedule_Parent.class)) {
                list.add(new Schedule_Parent(table));
            }
            setList(list);
            // Whole-row clicks go to the shared radioClickListener, and clicks on the radio itself
            // go to a ClickDispatcher bound to that row's schedule.
            setOnItemClickListener(BundleCreatorFactory.radioClickListener);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Schedule_Parent schedule) {
            holder.setText(R.id.item_relateSchedule_title, schedule.content);
            MaterialRadioButton radio = holder.getView(R.id.radio);
            // A recycled holder still carries the previous row's dispatcher, which is dropped
            // before the button is touched.
            radio.setOnClickListener(null);
            // requireArguments throws when the fragment has no arguments. A missing key gives
            // null, which equals no createTime, so no row is checked.
            radio.setChecked(schedule.createTime.equals(requireArguments().getString("relate_createTime")));
            radio.setOnClickListener(new ClickDispatcher(schedule));
        }
    }
}
