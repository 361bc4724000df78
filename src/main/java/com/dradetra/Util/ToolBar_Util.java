package com.dradetra.Util;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Toolbar 工具。Screens draw under a transparent status bar, so their toolbar is pushed down by its height.
 */
public final class ToolBar_Util {

    private ToolBar_Util() {
    }

    /** Adds the status bar height to the toolbar's top padding, and to its height when that is fixed. */
    public static void applyStatusBarPadding(Activity activity, Toolbar toolbar) {
        int statusBar = XPopupUtils.getStatusBarHeight();
        // Adds to the current padding, so a second call pushes the content down again.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBar,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        // Only a fixed pixel height grows; MATCH_PARENT and WRAP_CONTENT are negative and skipped.
        if (lp != null && lp.height > 0) {
            lp.height += statusBar;
            toolbar.setLayoutParams(lp);
        }
    }
}
