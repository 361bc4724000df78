/*
 * Builds the habit store screen with one ViewPager2 page per title in R.array.habit_store_tabs.
 * Each page is a Habit_StorePage_Fragment told its index through the "position" argument, and
 * TabLayoutMediator labels each tab from the same array. The toolbar gets back navigation and a
 * menu handled by StoreActivityResultHandler with kind 1. The new-habit button starts its activity
 * through launcher, whose results go to the same handler class with kind 0.
 */
package com.dradetra.HabitFormation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetra.Base.BaseActivity;
import com.dradetra.HabitFormation.fragment.Habit_StorePage_Fragment;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.dispatch.ClickDispatcher;
import app.habit.callback.StoreActivityResultHandler;

/**
 * 习惯商店：6 个分类的预设习惯页（Habit_StorePage_Fragment，参数 position 0..5），"自定义习惯"按钮进入
 * HabitAddActivity；添加成功（RESULT_OK）后关闭。菜单进入 Emoji 字体管理。
 */
public class HabitStoreActivity extends BaseActivity {
    public static int DEFAULT_TAB_INDEX = 0;
    /**
     * Registered in a field initializer so that it exists before the activity reaches STARTED,
     * which the Activity Result API requires; registering later, for example inside a click
     * handler, throws IllegalStateException.
     */
    public ActivityResultLauncher<Intent> launcher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StoreActivityResultHandler(this, 0));

    @Override
    public int getLayoutId() {
        return R.layout.activity_habit_store;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.habit_store_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new app.listeners.ClickDispatcher(this));
        toolbar.inflateMenu(R.menu.habit_store_menu);
        toolbar.setOnMenuItemClickListener(new StoreActivityResultHandler(this, 1));
        findViewById(R.id.habit_store_new).setOnClickListener(new ClickDispatcher(this, launcher));
        // The titles drive both the page count and the tab labels, so adding an entry to the array
        // adds a page; with six entries the positions run from 0 to 5.
        String[] titles = getResources().getStringArray(R.array.habit_store_tabs);
        ViewPager2 pager = findViewById(R.id.habit_store_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle args = new Bundle();
                // The page reads its category from this key, and the value is simply the page
                // index.
                args.putInt("position", position);
                Fragment page = new Habit_StorePage_Fragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        new TabLayoutMediator((TabLayout) findViewById(R.id.habit_store_tabs), pager,
                (tab, position) -> tab.setText(titles[position])).attach();
        // Passing false shows the page directly, without a scroll animation.
        pager.setCurrentItem(DEFAULT_TAB_INDEX, false);
    }
}
