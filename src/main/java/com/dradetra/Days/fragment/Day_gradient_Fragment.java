/*
 * Hosts a cover list in the cover_recycler_view layout and leaves filling it to a background task.
 * Once the base class has built the view, onCreateView starts CoverAdapterTask on a new thread and
 * returns the inherited rootView without waiting for it.
 */
package com.dradetra.Days.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseFragment;
import com.dradetra.Days.adapter.CoverRVAdapter;
import com.dradetra.R;

import app.dayfragment.CoverAdapterTask;

public class Day_gradient_Fragment extends BaseFragment {

    public CoverRVAdapter adapter;
    public RecyclerView recyclerView;
    public final static int defaultDayType = 0;


    @Override
    public int getLayoutId() {
        return R.layout.cover_recycler_view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The task receives this fragment, so it can reach the public adapter and recyclerView
        // fields; both start null and nothing in this class assigns them.
        new Thread(new CoverAdapterTask(this, 0)).start();
        return rootView;
    }


}
