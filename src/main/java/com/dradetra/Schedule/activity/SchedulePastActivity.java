/*
 * Hosts a two-page pager of past schedules with tabs linked to it, and runs one tab-strip task
 * once the screen first resumes. Page and tab title both test DEFAULT_INDEX, so position 0 is
 * always the unfinished page and any other position the finished page.
 */
package com.dradetra.Schedule.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.Schedule.fragment.Schedule_finish_Fragment;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.home.ui.UiTaskRunner;
import app.listeners.ClickDispatcher;

/**
 * Schedules whose deadline has passed, in two tabs: unfinished (index 0) and finished (index 1).
 */
public class SchedulePastActivity extends BaseActivity {

    /**
     * Position of the unfinished page; createFragment and the tab titles both compare against it.
     */
    public static final int DEFAULT_INDEX = 0;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_past;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.past_tabLayout);
        viewPager = findViewById(R.id.past_viewPager);
        findViewById(R.id.past_close).setOnClickListener(new ClickDispatcher(this));
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == DEFAULT_INDEX ? new Schedule_unfinish_Fragment() : new Schedule_finish_Fragment();
            }

            @Override
            public int getItemCount() {
                // Fixed at two pages, so positions are only 0 and 1.
                return 2;
            }
        });
        // The mediator is attached after the pager's adapter is set, which attach requires; it
        // titles each tab by the same index test.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(position == DEFAULT_INDEX ? "未完成" : "已完成")).attach();
        getLifecycle().addObserver(new TabStripObserver(this));
    }

    /**
     * On the first ON_RESUME, posts the tab strip padding (UiTaskRunner task 1), then stops
     * observing.
     */
    public static class TabStripObserver implements LifecycleEventObserver {
        public final SchedulePastActivity activity;

        public TabStripObserver(SchedulePastActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                // A zero-delay post runs the task on a later pass of the main message queue, after
                // this resume callback returns.
                activity.handler.postDelayed(new UiTaskRunner(this), 0);
                // Removing the observer here makes the task run only on the first resume, not
                // after each return to the screen.
                activity.getLifecycle().removeObserver(this);
            }
        }
    }
}
