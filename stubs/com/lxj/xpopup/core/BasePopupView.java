// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core, not served by the registry). A popup is a
// full-window view shown in an android.app.Dialog: show() inflates getImplLayoutId() once, runs onCreate()
// and shows the dialog; dismiss() dismisses it and runs the dismiss hooks (and, with isDestroyOnDismiss,
// the destroy hooks). Its lifecycle follows these steps, so observers can watch it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    public Dialog dialog;
    public Handler handler = new Handler(Looper.getMainLooper());
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private View implView;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Where the inflated content sits in the window; the whole window unless a subclass places it. */
    protected FrameLayout.LayoutParams layoutImplView(FrameLayout.LayoutParams params) {
        return params;
    }

    protected void doShowAnimation(View content) {
        content.setAlpha(0f);
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            content.setScaleX(0.85f);
            content.setScaleY(0.85f);
        }
        content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250).start();
    }

    protected void addInnerContent() {
        if (implView != null || getImplLayoutId() == 0) return;
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        ViewGroup.LayoutParams xml = implView.getLayoutParams();
        addView(implView, layoutImplView(xml == null ? new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(xml)));
    }

    public View getPopupImplView() {
        return implView;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if ((activity != null && (activity.isFinishing() || activity.isDestroyed())) || isShow()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
            created = false;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> onDialogDismissed());
            setBackgroundColor(0x7F000000);
        }
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (popupInfo.enableShowWhenAppBackground && Settings.canDrawOverlays(getContext())) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.setCancelable(Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed));
        if (!created) {
            created = true;
            addInnerContent();
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        dialog.show();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (implView != null) doShowAnimation(implView);
        // onShow runs here as soon as the show animation starts, whereas XPopup calls it only
        // after that animation has finished.
        onShow();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // The dialog closes at once with no exit animation, so the dismiss hooks run straight
        // away. XPopup first plays the popup's dismiss animation and calls onDismiss after it.
        if (isShow()) dialog.dismiss();
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, delay);
    }

    public Window getHostWindow() {
        return dialog == null ? null : dialog.getWindow();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private void onDialogDismissed() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            onDestroy();
            removeAllViews();
            implView = null;
            dialog = null;
        }
    }

    /** A tap on the shadow around the content dismisses the popup unless the options forbid it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)
                && (implView == null || event.getX() < implView.getLeft() || event.getX() > implView.getRight()
                || event.getY() < implView.getTop() || event.getY() > implView.getBottom())) {
            dismiss();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
