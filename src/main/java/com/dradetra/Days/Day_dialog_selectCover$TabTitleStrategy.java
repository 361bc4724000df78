package com.dradetra.Days;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names pager tabs in the same order as the adapter pages; positions past 1 get no title.
 */
public class Day_dialog_selectCover$TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public Day_dialog_selectCover$TabTitleStrategy(Day_dialog_selectCover dialog) {
    }

    @Override
    public void b(@NonNull TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.a("渐变色");
                break;
            case 1:
                tab.a("图片");
                break;
            default:
                return;
        }
    }
}
