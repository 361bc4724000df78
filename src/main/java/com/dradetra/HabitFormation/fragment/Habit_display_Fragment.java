/*
 * Shows the habits for one day, passed as epoch milliseconds in the "date" argument by
 * newInstance. onCreateView turns that value into calendar, binds the container and the four cards
 * and lists, starts a HabitDisplaySetupTask in mode 0 on a new thread, and adds the empty-list
 * layout to the container. changeListener treats every habit change the same way and schedules a
 * delayed mode-2 task through handler. getCacheKey builds a key unique to the shown day.
 */
package com.dradetra.HabitFormation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseFragment;
import com.dradetra.HabitFormation.adapter.HabitRVAdapter;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import habit.fragment.callbacks.HabitDisplayLifecycleObserver;
import habit.fragment.callbacks.HabitDisplaySetupTask;

public class Habit_display_Fragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public View rootView2;
    public FrameLayout container;
    public CardView cardOne,
            cardTwo,
            cardThree,
            cardFour;//任务列表卡片
    public RecyclerView listOne,
            listTwo,
            listThree,
            listFour;//任务列表
    public Calendar calendar;
    public HabitRVAdapter adapterOne,
            adapterTwo,
            adapterThree,
            adapterFour;

    /**
     * All five callbacks do the same thing: whatever changed, the whole page is refreshed.
     */
    public HabitOnChangeListener changeListener = new HabitOnChangeListener() {
        @Override
        public void onAdd(@NonNull Habit habit) {
            scheduleRefresh();
        }

        @Override
        public void onEdited(@NonNull Habit habit) {
            scheduleRefresh();
        }

        @Override
        public void onFinish(@NonNull Habit habit) {
            scheduleRefresh();
        }

        @Override
        public void onArchive(@NonNull Habit habit) {
            scheduleRefresh();
        }

        @Override
        public void onRestore(@NonNull Habit habit) {
            scheduleRefresh();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two observers, modes 0 and 1, are registered in onCreate so both receive every later
        // lifecycle event of the fragment.
        getLifecycle().addObserver(new HabitDisplayLifecycleObserver(this,0));
        getLifecycle().addObserver(new HabitDisplayLifecycleObserver(this,1));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        // Bundle.getLong returns 0 for a missing key, which would show the day of the epoch start.
        long l = requireArguments().getLong("date");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(l);
        calendar = instance;
        // Must run before the container is used below and before the task starts. Otherwise
        // container is still null.
        initData();
        new Thread(new HabitDisplaySetupTask(this,0)).start();
        LayoutInflater layoutInflater = getLayoutInflater();
        // Falls back to onGetLayoutInflater when getLayoutInflater returns null. The empty layout
        // is added each time the view is created.
        this.container.addView((layoutInflater == null ? onGetLayoutInflater(null) : layoutInflater).inflate(R.layout.empty_no_tasks,null));
        return rootView2;
    }

    @Override
    public void initData() {
        container = (FrameLayout) findView(R.id.recycler_container);
        cardOne = (CardView) findView(R.id.cardOne);
        cardTwo = (CardView) findView(R.id.cardTwo);
        cardThree = (CardView) findView(R.id.cardThree);
        cardFour = (CardView) findView(R.id.cardFour);
        listOne = (RecyclerView) findView(R.id.list_cardOne);
        listTwo = (RecyclerView) findView(R.id.list_cardTwo);
        listThree = (RecyclerView) findView(R.id.list_cardThree);
        listFour = (RecyclerView) findView(R.id.list_cardFour);
    }

    @Override
    public int getLayoutId() {
        return R.layout.habit_display_page;
    }

    /**
     * Only this factory puts the "date" argument in place. Creating the fragment another way makes
     * requireArguments throw.
     */
    public static Habit_display_Fragment newInstance(long date) {
        Bundle args = new Bundle();
        args.putLong("date", date);
        Habit_display_Fragment h_d_Fragment = new Habit_display_Fragment();
        h_d_Fragment.setArguments(args);
        return h_d_Fragment;
    }

    /**
     * Gives the class name, an underscore and the day as yyyyMMdd, for example the class name
     * followed by "_" and eight digits. Before onCreateView sets calendar, it reads the day from
     * the "date" argument instead. SimpleDateFormat uses the device's default time zone.
     */
    public String getCacheKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(Habit_display_Fragment.class.getName()).append("_");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        sb.append(format.format(this.calendar==null?new Date(requireArguments().getLong("date")):
                calendar.getTime()));
        return sb.toString();
    }

    public void scheduleRefresh() {
        // Each change posts its own refresh task 300 ms later. None is cancelled, so several
        // changes in quick succession each trigger a refresh.
        handler.postDelayed(new HabitDisplaySetupTask(this, 2), 300L);
    }

}
