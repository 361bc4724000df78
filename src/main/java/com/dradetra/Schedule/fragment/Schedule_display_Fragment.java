/*
 * Shows one schedule list in a RecyclerView and a floating action button, set up by mode and
 * loadArg. newInstance stores those two values in the argument Bundle, and onCreate copies them
 * into fields. onCreateView binds the button and the list, then starts DisplayFragmentTask on a
 * separate thread to do the loading. buildKey and getKey turn the same two values into a string
 * key. The nested listeners keep a reference to the fragment and reach into its public fields.
 */
package com.dradetra.Schedule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ui.UiTaskRunner;
import app.listeners.ClickDispatcher;
import app.days.listeners.LifecycleDispatchObserver;
import app.schedule.tasks.DisplayFragmentTask;

import com.dradetra.Base.BaseFragment;
import com.dradetra.R;
import com.dradetra.Schedule.ScheduleRVAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Schedule_display_Fragment extends BaseFragment {

    public static final int MODE_DEFAULT = 0;

    public int mode, pageIndex;
    public String loadArg;

    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    public ScheduleRVAdapter adapter;

    /**
     * The key joins the fully qualified class name, a mode tag and loadArg. For example, mode 0
     * with "3" gives "com.dradetra.Schedule.fragment.Schedule_display_Fragment_default_3", and any
     * other mode, such as 1, gives "..._label_3".
     */
    public static String buildKey(int mode, @NonNull String loadArg) {
        if (mode == MODE_DEFAULT) return Schedule_display_Fragment.class.getName() + "_default_" + loadArg;
        return Schedule_display_Fragment.class.getName() + "_label_" + loadArg;
    }

    public static Schedule_display_Fragment newInstance(int mode, String loadArg) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("loadArg", loadArg);
        Schedule_display_Fragment fragment = new Schedule_display_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.schedule_display_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("mode", MODE_DEFAULT);
        // Bundle.getString with a default also returns the default when the stored value is null.
        // So newInstance(mode, null) still ends up with loadArg "1".
        loadArg = getArguments().getString("loadArg", "1");
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fab = (FloatingActionButton) findView(R.id.fab);
        fab.setOnClickListener(new ClickDispatcher(this));
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // The task runs on a plain new thread, not the main thread, and Android lets only the main
        // thread change views.
        new Thread(new DisplayFragmentTask(this, 0)).start();

        recyclerView.addOnScrollListener(new ScrollListener(this));
        return rootView;
    }

    public String getKey() {
        // This reads the arguments with the same defaults as onCreate, so the key matches
        // buildKey(mode, loadArg) for the fields.
        return buildKey(getArguments().getInt("mode", MODE_DEFAULT), getArguments().getString("loadArg", "1"));
    }

    /**
     * Holds the fragment so it can reach its handler and recyclerView.
     */
    public static class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public final Schedule_display_Fragment fragment;

        public PreDrawListener(Schedule_display_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreDraw() {
            fragment.handler.postDelayed(new UiTaskRunner(this), 0L);
            // 只监听一次
            fragment.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            // Returning false cancels the current drawing pass. The listener removes itself from
            // the recyclerView's observer, so it fires only once when it was added to that
            // observer.
            return false;
        }
    }

    // 根据滑动方向显示或隐藏浮动按钮
    public static class ScrollListener extends RecyclerView.OnScrollListener {
        public final Schedule_display_Fragment fragment;

        public ScrollListener(Schedule_display_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // A dy of zero also shows the button, as in the onScrolled(0, 0) call RecyclerView
            // makes after a layout change.
            if (dy <= 0) {
                fragment.fab.show();
            } else {
                fragment.fab.hide();
            }
        }
    }
}
