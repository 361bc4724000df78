package com.dradetra.HabitFormation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseFragment;
import com.dradetra.HabitFormation.adapter.HabitPresetRVAdapter;
import com.dradetra.R;

import app.days.listeners.LifecycleDispatchObserver;

import java.util.ArrayList;

import habit.fragment.callbacks.HabitStoreListener;

/**
 * Lists preset habits in a RecyclerView through HabitPresetRVAdapter, which starts with an empty
 * list and gets the page's "position" argument. Item clicks and activity results are both handled
 * by HabitStoreListener instances, told apart by the second constructor argument: 1 for clicks and
 * 0 for results.
 */
public class Habit_StorePage_Fragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public HabitPresetRVAdapter presetAdapter;
    public ActivityResultLauncher<Intent> activityLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result launcher is registered in onCreate, before the view exists, because registration
        // must happen during creation.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new HabitStoreListener(this,0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (RecyclerView) findView(R.id.habit_store_recyclerView);
        // requireArguments throws if the fragment was created without arguments. A missing
        // "position" key gives 0.
        presetAdapter = new HabitPresetRVAdapter(new ArrayList<>(), requireContext(),requireArguments().getInt("position", 0));
        presetAdapter.setOnItemClickListener(new HabitStoreListener(this,1));
        recyclerView.setAdapter(presetAdapter);
        // The empty_no_tasks layout is handed to the adapter as its empty view while the list
        // starts empty.
        presetAdapter.setEmptyView(R.layout.empty_no_tasks);
        // The observer is bound to the fragment's own lifecycle, not the view's lifecycle.
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.habit_store_page;
    }

}
