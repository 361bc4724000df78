/*
 * Hosts the statistics screen as a swipeable pager of four fragments under a tab strip, with a
 * back arrow in the toolbar. The pager's adapter builds each page by its position. The tab titles
 * come from the same TAB_TITLES array, so titles and pages stay matched by index.
 */
package com.dradetra.Tomato.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Month_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Overview_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Year_Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.listeners.ClickDispatcher;

/**
 * 数据统计: day, month, year and overview pages, all computed from Table_TimeSpent.
 */
public class TomatoStatisticsActivity extends BaseActivity {
    public static final int FLAG_NONE = 0;
    /**
     * Tab order must match the switch in createFragment; the array's length is also the page
     * count.
     */
    public static final String[] TAB_TITLES = {"日", "月", "年", "总览"};
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tomato_statistics;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.statistics_toolbar);
        tabLayout = findViewById(R.id.statistics_tabs);
        viewPager = findViewById(R.id.statistics_pager);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.tomato_ic_back);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        // FragmentStateAdapter asks for a fragment whenever a page is needed, so each call returns
        // a new instance.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new Tomato_Statistics_Day_Fragment();
                    case 1:
                        return new Tomato_Statistics_Month_Fragment();
                    case 2:
                        return new Tomato_Statistics_Year_Fragment();
                    // Position 3, the last page, falls through to here and gets the overview.
                    default:
                        return new Tomato_Statistics_Overview_Fragment();
                }
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        // Attached after setAdapter because the mediator needs the pager's adapter when it
        // attaches; each tab takes the title at its position, so position 1 becomes "月".
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
    }
}
