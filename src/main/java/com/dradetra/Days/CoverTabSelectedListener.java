/*
 * Tab listener for the cover dialog that does nothing on selection and only prints a line to
 * standard output on reselection or unselection; its constructor keeps nothing.
 */
package com.dradetra.Days;

import com.google.android.material.tabs.TabLayout;

public class CoverTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public CoverTabSelectedListener(Day_dialog_selectCover dialog) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        System.out.println("onTabReselected");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        System.out.println("onTabUnselected");
    }
}
