// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core): the content sits at the bottom of the
// window, slides up, and (unless dragging is disabled) is dismissed when dragged down by a third of its height.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    private float downY;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams layoutImplView(FrameLayout.LayoutParams params) {
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    @Override
    protected void doShowAnimation(View content) {
        if (popupInfo.popupAnimation != null) {
            super.doShowAnimation(content);
            return;
        }
        content.post(() -> {
            content.setTranslationY(content.getHeight());
            content.animate().translationY(0f).setDuration(250).start();
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getPopupImplView();
        if (!popupInfo.enableDrag || content == null || event.getY() < content.getTop() - content.getTranslationY()) {
            return super.onTouchEvent(event);
        }
        float dy = Math.max(0f, event.getY() - downY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy > content.getHeight() / 3f) dismiss();
                else content.animate().translationY(0f).setDuration(150).start();
                break;
        }
        return true;
    }
}
