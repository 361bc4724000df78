/*
 * Shows habits in the insist list. onCreateView inflates the layout, keeps the loading bar and
 * list, and starts a HabitInsistSetupTask on a new thread with this fragment. The Handler is tied
 * to the looper of the thread that constructs the fragment.
 */
package com.dradetra.HabitFormation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.HabitFormation.adapter.HabitInsistRVAdapter;
import com.dradetra.R;

import app.days.listeners.LifecycleDispatchObserver;

import habit.fragment.callbacks.HabitInsistSetupTask;

public class Habit_insistSet_Fragment extends Fragment {
    public View rootView;
    public ProgressBar loadingBar;
    public RecyclerView recyclerView;
    public HabitInsistRVAdapter insistAdapter;
    public Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here, and root layout
        // parameters from the XML are not resolved against the container.
        rootView = inflater.inflate(R.layout.fragment_habit_manage_insist,null);
        loadingBar = rootView.findViewById(R.id.loading_progress_bar);
        recyclerView = rootView.findViewById(R.id.habit_manage_list_view);
        // Started only after loadingBar and recyclerView are assigned, since the task receives
        // this fragment. The thread is not bound to the fragment's lifecycle.
        new Thread(new HabitInsistSetupTask(this, 0)).start();
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));

        return rootView;
    }

}
