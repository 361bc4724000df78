/*
 * A bottom sheet fragment with a two-page pager of to-dos and habits under tabs, plus a close
 * button and a clear-relation button. onCreateView inflates the view and registers a RelateManager
 * select listener that dismisses the sheet on any choice. It also adds a lifecycle observer and
 * posts two tasks to the main handler, so they run after the view is returned. The static inner
 * callbacks share state through the dialog's public fields: the page callback stores itself in
 * pageChangeCallback, and the lifecycle callback reads it back to unregister it on destroy.
 */
package com.dradetra.Tomato.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetra.R;
import com.dradetra.Tomato.fragment.Tomato_relateHabit_Fragment;
import com.dradetra.Tomato.fragment.Tomato_relateSchedule_Fragment;
import com.dradetra.Tomato.manager.RelateManager;
import com.dradetra.Tomato.manager.listener.RelateOnSelectListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

import app.days.listeners.DayNavigationClickListener;
import app.days.listeners.LifecycleDispatchObserver;
import app.home.ui.UiTaskRunner;
import app.listeners.ClickDispatcher;
import app.ui.listeners.RelateLoadRunnable;

/**
 * 关联事件: pick a to-do or a habit for the focus (arguments relateType and relate_createTime mark the
 * current one), or clear the relation. A choice goes out through RelateManager and closes the dialog.
 */
public class Tomato_dialog_relate extends BottomSheetDialogFragment {
    public static final int FLAG_NONE = 0;
    /**
     * Main-thread handler used to defer setup work until after onCreateView.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public View rootView;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public SelectViewPagerAdapter pagerAdapter;
    public PageChangeCallback pageChangeCallback;
    public RelateOnSelectListener relateListener;

    /**
     * Uses arguments rather than constructor fields because the framework restores arguments when
     * it recreates the fragment.
     */
    public static Tomato_dialog_relate newInstance(int type, String createTime) {
        Tomato_dialog_relate dialog = new Tomato_dialog_relate();
        Bundle bundle = new Bundle();
        bundle.putInt("relateType", type);
        bundle.putString("relate_createTime", createTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    public Context getHostContext() {
        // requireContext throws if the dialog is not attached, so call this only while it is.
        return requireContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tomato_dialog_relate, container, false);
        viewPager = rootView.findViewById(R.id.relate_pager);
        tabLayout = rootView.findViewById(R.id.relate_tabs);
        rootView.findViewById(R.id.relate_close).setOnClickListener(new ClickDispatcher(this));
        rootView.findViewById(R.id.relate_none).setOnClickListener(DayNavigationClickListener.relateAction);
        // Any selection, whatever its type or createTime, closes the sheet.
        relateListener = (type, createTime) -> dismiss();
        RelateManager.getInstance().addOnSelectListener(relateListener);
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
        // Posting defers both tasks until onCreateView has returned the root view.
        handler.post(new RelateLoadRunnable(this, 0));
        handler.post(new UiTaskRunner(this));
        return rootView;
    }

    /** Page 0 lists the to-dos, page 1 the habits; both get the dialog's arguments. */
    public class SelectViewPagerAdapter extends FragmentStateAdapter {
        public SelectViewPagerAdapter(Tomato_dialog_relate dialog) {
            super(dialog);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = position == 0 ? new Tomato_relateSchedule_Fragment() : new Tomato_relateHabit_Fragment();
            // Passes the outer dialog's arguments, so both pages see the current relateType and
            // relate_createTime.
            fragment.setArguments(getArguments());
            return fragment;
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    /** The sheet fits the height of the page shown. */
    public static class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        public final Tomato_dialog_relate dialog;

        public PageChangeCallback(Tomato_dialog_relate dialog) {
            this.dialog = dialog;
            // Constructing the callback records it on the dialog, which is the field
            // LifecycleCallback later reads.
            dialog.pageChangeCallback = this;
        }

        @Override
        public void onPageSelected(int position) {
            // A layout pass is requested on every page change; the position itself is not used.
            dialog.rootView.requestLayout();
        }
    }

    /** Unregisters the page callback when the dialog goes. */
    public static class LifecycleCallback implements LifecycleEventObserver {
        public final Tomato_dialog_relate dialog;

        public LifecycleCallback(Tomato_dialog_relate dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Unregisters only on ON_DESTROY, and only if a page callback was created.
            if (event == Lifecycle.Event.ON_DESTROY && dialog.pageChangeCallback != null) {
                dialog.viewPager.unregisterOnPageChangeCallback(dialog.pageChangeCallback);
            }
        }
    }
}
