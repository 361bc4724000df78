/*
 * Reacts to lifecycle events of a full-screen fragment and does one of three jobs, chosen by the
 * mode given at construction. Mode 0 removes the fragment's countListener from the CountManager
 * singleton on destroy. Mode 1 turns immersive system UI flags and the floating window's button on
 * and off on resume and pause. Any other mode drops pending message 101 from the fragment's
 * handler5 on destroy. Each mode ignores every other event, and the observer keeps no state beyond
 * its mode and fragment.
 */
package app.tomato.tasks;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.Tomato.TomatoFloatingWindow;
import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;
import com.dradetra.Tomato.manager.CountManager;
import com.hjq.permissions.XXPermissions;

import java.util.Objects;

public final class FullScreenLifecycleObserver implements LifecycleEventObserver {

    /**
     * Fixed at construction; 0 and 1 pick their own branches, and every other value falls to the
     * default branch.
     */
    public final int mode;
    /**
     * Read on each event for its activity window, preferences, listener and handler; every branch
     * calls requireNonNull on it first.
     */
    public final Tomato_FullScreen_Fragment fragment;


    public FullScreenLifecycleObserver(Tomato_FullScreen_Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }



    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event){
        switch (mode){
            case 0:{
                final int motionOffScreenTime=Tomato_FullScreen_Fragment.ZERO_VALUE;
                Objects.requireNonNull(fragment);
                // 销毁时移除计时监听
                if(event==Lifecycle.Event.ON_DESTROY)CountManager.getInstance().removeListener(fragment.countListener);
                break;
            }
            case 1:{
                final int motionOffScreenTime=Tomato_FullScreen_Fragment.ZERO_VALUE;
                Objects.requireNonNull(fragment);
                if(event==Lifecycle.Event.ON_RESUME){
                    // 进入沉浸式全屏并隐藏悬浮窗
                    Activity activity=fragment.activity;
                    // ORs the 5894 flag set into the current flags, so bits set elsewhere are
                    // kept; the pause branch clears exactly these bits with AND-NOT, so pause
                    // undoes resume.
                    activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | 5894);
                    // layoutInDisplayCutoutMode exists only from API 28, so older devices skip the
                    // cutout setting.
                    if(Build.VERSION.SDK_INT>=28){
                        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = lp.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        activity.getWindow().setAttributes(lp);
                    }
                    // The floating window is touched only when the overlay permission is granted
                    // and the showFloat preference (default false) is on. It is shown with the
                    // focusType argument (default 0), and its button is hidden while full screen.
                    if(XXPermissions.isGranted(fragment.requireContext(),"android.permission.SYSTEM_ALERT_WINDOW")&&fragment.preferences.getBoolean("showFloat",false))
                        TomatoFloatingWindow.show(fragment.requireContext(),fragment.requireArguments().getInt("focusType",0)).button.setVisibility(View.GONE);
                    // Returns early so the ON_PAUSE check below is never reached for a resume
                    // event.
                    return;
                }
                if(event==Lifecycle.Event.ON_PAUSE){
                    // 退出沉浸式全屏并显示悬浮窗
                    Activity activity=fragment.activity;
                    activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~5894);
                    if(Build.VERSION.SDK_INT>=28){
                        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = lp.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        activity.getWindow().setAttributes(lp);
                    }
                    // Same guard as on resume; here the floating window's button is made visible
                    // again once full screen is left.
                    if(XXPermissions.isGranted(fragment.requireContext(),"android.permission.SYSTEM_ALERT_WINDOW")&&fragment.preferences.getBoolean("showFloat",false))
                        TomatoFloatingWindow.show(fragment.requireContext(),fragment.requireArguments().getInt("focusType",0)).button.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Every mode value other than 0 and 1 is handled here.
            default:{
                final int motionOffScreenTime=Tomato_FullScreen_Fragment.ZERO_VALUE;
                Objects.requireNonNull(fragment);
                // 销毁时清除待处理的消息
                if(event==Lifecycle.Event.ON_DESTROY)fragment.handler5.removeMessages(101);
                break;
            }
        }
    }
}
