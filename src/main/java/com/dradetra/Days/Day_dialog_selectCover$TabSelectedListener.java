package com.dradetra.Days;

import com.google.android.material.tabs.TabLayout;

/**
 * Only logs reselect and unselect; selecting a tab does nothing here.
 */
public class Day_dialog_selectCover$TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public Day_dialog_selectCover$TabSelectedListener(Day_dialog_selectCover dialog) {
    }

    /**
     * The empty selected handler means switching tabs does not move the pager by itself.
     */
    @Override
    public void c(TabLayout.Tab tab) {

    }

    @Override
    public void a(TabLayout.Tab tab) {
        System.out.println("onTabReselected");
    }

    @Override
    public void b(TabLayout.Tab tab) {
        System.out.println("onTabUnselected");
    }
}
