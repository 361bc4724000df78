/*
 * Names each tab when TabLayoutMediator links it to a pager page: position 0 gets the gradient
 * label, position 1 the image label, and any other position keeps whatever text it had. The
 * constructor keeps nothing.
 */
package com.dradetra.Days;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class CoverTabOnConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public CoverTabOnConfigurationStrategy(Day_dialog_selectCover dialog) {
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("渐变色");
                break;
            case 1:
                tab.setText("图片");
                break;
            default:
                return;
        }
    }
}
