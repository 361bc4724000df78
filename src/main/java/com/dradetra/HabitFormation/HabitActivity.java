/*
 * Shows a strip of seven day tabs, oldest first with today last, and below it the habit page of
 * the chosen day. initView finds the views and hands toolbar navigation, menu, scroll changes and
 * the floating button to HabitButtonListener or HabitToolbarListener by kind number; it must run
 * before initData, which uses dayTabs. initData builds the tabs, each tagged with its day's start
 * as a Calendar, then selects today, and every selection puts a new Habit_display_Fragment for
 * that day's millis in the container.
 */
package com.dradetra.HabitFormation;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.dradetra.Base.BaseActivity;
import com.dradetra.HabitFormation.fragment.Habit_display_Fragment;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.habit.ui2.HabitButtonListener;
import app.habit.ui2.HabitToolbarListener;

import java.util.Calendar;

/**
 * 习惯主页：顶部是最近 7 天的日期条（今天在最后），下面是所选那天的 Habit_display_Fragment（四张卡片）；
 * 悬浮按钮进入习惯商店，滚动时隐藏。
 */
public class HabitActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    public static final int DAY_COUNT = 7;
    public Toolbar toolbar;
    public FloatingActionButton floatingButton;
    public NestedScrollView scrollView;
    public TabLayout dayTabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_habit;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.habit_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new HabitButtonListener(this, 0));
        toolbar.inflateMenu(R.menu.habit_menu);
        toolbar.setOnMenuItemClickListener(new HabitToolbarListener(this, 0));
        scrollView = findViewById(R.id.habit_scroll);
        scrollView.setOnScrollChangeListener(new HabitToolbarListener(this, 1));
        floatingButton = findViewById(R.id.habit_fab);
        floatingButton.setOnClickListener(new HabitButtonListener(this, 1));
        dayTabs = findViewById(R.id.habit_day_tabs);
    }

    @Override
    public void initData() {
        // i runs from 6 down to 0 and each tab is today minus i days, so the first tab is six days
        // back and i = 0 is labelled 今天; the others read month/day, e.g. month field 2 plus 1 and
        // date 5 give "3/5".
        for (int i = DAY_COUNT - 1; i >= 0; i--) {
            Calendar day = DateUtil.getTodayStart();
            day.add(Calendar.DATE, -i);
            dayTabs.addTab(dayTabs.newTab().setTag(day).setText(i == 0 ? "今天" :
                    String.format("%d/%d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE))), false);
        }
        // Registered before selectTab so that selecting today fires onTabSelected and fills the
        // container; in the other order the page would stay empty until a tab is tapped.
        dayTabs.addOnTabSelectedListener(this);
        dayTabs.selectTab(dayTabs.getTabAt(DAY_COUNT - 1));
        // Selected before the first layout, the strip can't scroll yet: bring today into view after it.
        dayTabs.post(() -> dayTabs.setScrollPosition(DAY_COUNT - 1, 0f, true));
    }

    // 选中的日期换成那天的习惯页
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Habit_display_Fragment fragment = Habit_display_Fragment.newInstance(((Calendar) tab.getTag()).getTimeInMillis());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.habit_container, fragment, fragment.getCacheKey()).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
