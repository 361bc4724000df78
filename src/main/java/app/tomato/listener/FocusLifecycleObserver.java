/*
 * Runs one of several lifecycle reactions, picked by a branch number fixed at construction,
 * against the activity it holds; the lifecycle owner passed to onStateChanged is never read, so
 * the same activity fields are used whatever owner the observer is added to. Branch 0 shows a
 * non-dismissable lock popup when the activity pauses with a live timer in mode 101, and dismisses
 * it on resume. The other branches act only on ON_DESTROY, detaching the activity's listeners from
 * the sensor manager and singleton managers, stopping and releasing the white-noise player, hiding
 * the full-screen container, or restarting looping noise.
 */
package app.tomato.listener;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Tomato.TomatoCountDownTimer;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_lock;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.RelateManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.home.ui.UiTaskRunner;

public final class FocusLifecycleObserver implements LifecycleEventObserver { // 生命周期监听

    /**
     * Values 0 to 8 have their own case; any other value runs the default case.
     */
    public final int branch;
    public final TomatoFocusActivity activity;

    public FocusLifecycleObserver(TomatoFocusActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        TomatoFocusActivity activity = this.activity;
        switch (branch) {
            case 0:
                if (event == Lifecycle.Event.ON_RESUME) { // 活动重新显示
                    // Dismissing on resume means the lock popup is only up while the activity is
                    // hidden.
                    Tomato_dialog_lock.getInstance(activity, 0).dismiss();
                } else if (event == Lifecycle.Event.ON_PAUSE) { // 活动最小化隐藏
                    TomatoCountDownTimer timer = activity.countDownTimer;
                    // The null check comes first so the field reads cannot fail; a cancelled
                    // timer, another mode or zero remaining time shows nothing on pause.
                    if (timer != null && timer.mode == 101 && !timer.cancelled && timer.remainingTime > 0) {
                        XPopup.Builder builder = new XPopup.Builder(activity);
                        builder.enableDrag(false);
                        builder.enableShowWhenAppBackground(true);
                        // Both flags are set to false in one chained call.
                        builder.dismissOnBackPressed(false).dismissOnTouchOutside(false);
                        // The same instance from getInstance(activity, 0) is dismissed on resume,
                        // and dismissInstance clears it on destroy.
                        BasePopupView dialog = Tomato_dialog_lock.getInstance(activity, 0);
                        builder.asCustom(dialog);
                        dialog.show();
                        // The runner is posted to the activity's handler, so it runs after this
                        // callback returns rather than inside it.
                        activity.handler.post(new UiTaskRunner(activity));
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    Tomato_dialog_lock.dismissInstance();
                }
                break;
            case 4:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.taskObservable.deleteObserver(activity.taskObserver);
                }
                break;
            // Java matches cases by value, so placing default mid-switch does not change which
            // branch runs; the menu listener's branch 9 lands here.
            default:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    TomatoCountDownTimer timer = activity.countDownTimer;
                    // 白噪音弹窗关闭后，计时未暂停则继续播放白噪音
                    if (timer.running && !timer.paused && !timer.cancelled) {
                        // The stored whiteNoise_type picks the noise, with 101 used when none is
                        // saved.
                        Tomato_whiteNoise_Player.playNoise(activity, activity.preferences.getInt("whiteNoise_type", 101)).startLooping();
                    }
                }
                break;
            case 1:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.sensorManager.unregisterListener(activity.sensorListener); // 注销传感器监听器
                }
                break;
            case 2:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    CountManager.getInstance().removeListener(activity.countListener);
                }
                break;
            case 8:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    RelateManager.getInstance().removeListener(activity.relateListener);
                }
                break;
            case 5:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    HabitManager.getInstance().removeListener(activity.habitListener);
                }
                break;
            case 6:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ScheduleManager_parent.getInstance().removeListener(activity.scheduleListener);
                }
                break;
            case 3:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Stop and release are called on the instance returned by getInstance, in that
                    // order.
                    Tomato_whiteNoise_Player.getInstance(activity).stop();
                    Tomato_whiteNoise_Player.getInstance(activity).release();
                }
                break;
            case 7:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.fullScreenContainer.setVisibility(View.GONE);
                }
                break;
        }
    }
}
