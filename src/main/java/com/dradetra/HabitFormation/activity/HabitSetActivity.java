/*
 * Sets up the habit management screen. initView pads the toolbar below the status bar and wires
 * back navigation, then gives the ViewPager2 a two-page adapter and links it to the tab strip
 * through TabLayoutMediator. The mediator is attached after the adapter is set, and the starting
 * page is chosen last, from DEFAULT_TAB_INDEX.
 */
package com.dradetra.HabitFormation.activity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetra.Base.BaseActivity;
import com.dradetra.HabitFormation.fragment.Habit_archiveSet_Fragment;
import com.dradetra.HabitFormation.fragment.Habit_insistSet_Fragment;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.bundle.BundleCreatorFactory;
import app.habit.callback.HabitSetPageTransformer;
import app.listeners.ClickDispatcher;

/**
 * 习惯管理：坚持中（Habit_insistSet_Fragment）和已归档（Habit_archiveSet_Fragment）两页。
 */
public class HabitSetActivity extends BaseActivity {
    /**
     * Public, static and not final, so a value written here stays for every later opening in the
     * same process until it is changed again.
     */
    public static int DEFAULT_TAB_INDEX = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_habit_set;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.habit_set_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        ViewPager2 pager = findViewById(R.id.habit_set_pager);
        pager.setPageTransformer(HabitSetPageTransformer.INSTANCE);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 yields the archive page, so with getItemCount at 2,
                // position 1 is the archive.
                return position == 0 ? new Habit_insistSet_Fragment() : new Habit_archiveSet_Fragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new TabLayoutMediator((TabLayout) findViewById(R.id.habit_set_tabs), pager, BundleCreatorFactory.habitTabConfigurator).attach();
        // Passing false jumps straight to the page without animating through the pages in between.
        pager.setCurrentItem(DEFAULT_TAB_INDEX, false);
    }
}
