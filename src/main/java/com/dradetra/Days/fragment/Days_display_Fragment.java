/*
 * Shows one list of days, chosen by the day_type argument and optionally tied to a label. onCreate
 * reads the arguments and, when a label createTime is present, registers a
 * DaysDisplayLabelListener with the DayLabelManger singleton. onCreateView inflates the layout,
 * starts DaysDisplayTask on a background thread and wires pull-to-refresh to
 * AdapterAttachListener; the public fields are what those helpers read and fill.
 */
package com.dradetra.Days.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Days.adapter.DayRVAdapter;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Days.manager.listener.DayLabelOnChangeListener;
import com.dradetra.R;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callback.AdapterAttachListener;
import app.dayfragment.DaysDisplayTask;
import app.days.listeners.LifecycleDispatchObserver;

/**
 * 展示纪念日、倒数日、生日的view pager fragment
 */
public class Days_display_Fragment extends Fragment {
    public final static int defaultDayType = 0;

    public SmartRefreshLayout refreshLayout;

    public AppCompatActivity activity;
    public RecyclerView recyclerView;
    public DayRVAdapter adapter;
    public View rootView;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment;
     * DaysDisplayPreDrawListener posts through it.
     */
    public Handler handler = new Handler();
    /**
     * Filled from the day_type argument, or -1 when that argument is missing.
     */
    public int dayType;
    public SharedPreferences sharedPreferences;
    public String labelCreateTime;
    public DayLabelOnChangeListener labelChangeListener;

    /**
     * 创建一个新的实例
     */
    public static Days_display_Fragment newInstance(int type, String title) {

        // Only day_type and title are stored; label_createTime is never put here, so fragments
        // made this way register no label listener.
        Bundle args = new Bundle();
        args.putInt("day_type", type);
        args.putString("title", title);
        Days_display_Fragment fragment = new Days_display_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments returns null when no arguments were set, so the fragment must be built with
        // arguments, as newInstance does, or the next line throws.
        Bundle bundle = getArguments();
        labelCreateTime = bundle.getString("label_createTime", null);
        dayType = bundle.getInt("day_type", -1);
        // TextUtils.isEmpty covers both null and an empty string, so only a real createTime
        // registers the listener.
        if (!TextUtils.isEmpty(labelCreateTime)) {
            labelChangeListener = new DaysDisplayLabelListener(this);
            DayLabelManger.getInstance().addListener(labelChangeListener);
        }

        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_days_display, null);
        rootView.setPadding(0, 0, 0, XPopupUtils.getNavBarHeight());
        //标签数据存储
        sharedPreferences = requireContext().getSharedPreferences("share_Days", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        recyclerView = rootView.findViewById(R.id.rv_days);
        // recyclerView is looked up before the task starts, but refreshLayout is assigned
        // afterwards, so the task may run while refreshLayout is still null.
        new Thread(new DaysDisplayTask(this, 0)).start();
        //下拉刷新监听
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        MaterialHeader materialHeader = new MaterialHeader(requireContext());
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setOnRefreshListener(new AdapterAttachListener(this));

        return rootView;
    }

}
