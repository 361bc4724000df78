/*
 * Base for fragments: activity is captured on attach, and each onCreateView builds a fresh
 * rootView that the subclass hooks and findView work on.
 */
package com.dradetra.Base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 所有 Fragment 的基类：onCreateView 载入 getLayoutId 的布局到 rootView，再调用 initView、initData。
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;
    /** Posts to the main thread. */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Set by the fragment that uses them. */
    public SharedPreferences preferences;
    /** The activity this fragment is attached to. */
    public Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This is set once the fragment is attached, so it is already available in initView and
        // initData, which run later from onCreateView.
        activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. onCreateView can run again after the view is destroyed, so rootView and both
        // hooks are refreshed each time.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    public <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }
}
