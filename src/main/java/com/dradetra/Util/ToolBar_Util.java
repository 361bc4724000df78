package com.dradetra.Util;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar 工具。Screens draw under a transparent status bar, so their toolbar is pushed down by its height.
 */
public final class ToolBar_Util {

    private ToolBar_Util() {
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Adds the status bar height to the toolbar's top padding, and to its height when that is fixed. */
    public static void applyStatusBarPadding(Activity activity, Toolbar toolbar) {
        int statusBar = getStatusBarHeight(activity);
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBar,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBar;
            toolbar.setLayoutParams(lp);
        }
    }
}
