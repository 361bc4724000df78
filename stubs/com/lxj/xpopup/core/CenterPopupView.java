// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core): the content sits in the middle of the
// window, no wider than getMaxWidth() when that is set, and scales in.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams layoutImplView(FrameLayout.LayoutParams params) {
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && (params.width < 0 || params.width > maxWidth)) params.width = maxWidth;
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected void doShowAnimation(View content) {
        content.setAlpha(0f);
        content.setScaleX(0.85f);
        content.setScaleY(0.85f);
        content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250).start();
    }
}
