/*
 * Attaches cleanup and lock behaviour to lifecycle events of the chrono activity, or of a popup it
 * opens, with the int kind choosing one fixed action per observer instance. Kind 0 reacts to
 * resume, pause and destroy to hide or show the lock popup. Kinds 1 to 8 each undo one
 * registration or resource when ON_DESTROY arrives. Any other kind restarts white noise when the
 * observed owner is destroyed. Every case reads its state from fields of the activity passed in,
 * so those fields must be set before the matching event fires.
 */
package app.tomato.listener;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Tomato.CountTimer;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_lock;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.RelateManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.home.ui.UiTaskRunner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    /**
     * Selects the branch in onStateChanged; every value above 8 falls to the default branch, as
     * TomatoMenuListener does with 9 for the white-noise popup.
     */
    public final int kind;
    public final TomatoChronoActivity activity;

    public ActivityLifecycleObserver(TomatoChronoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@androidx.annotation.NonNull LifecycleOwner source, Lifecycle.Event event) {
        switch (kind){
            case 0: {
                // Returning to the foreground hides the lock popup obtained with the same
                // getInstance(activity, 1) call that the pause branch uses.
                if (event == Lifecycle.Event.ON_RESUME) {
                    Tomato_dialog_lock.getInstance(activity, 1)
                            .dismiss();
                }else if (event == Lifecycle.Event.ON_PAUSE) {
                    // 计时中离开前台时显示锁定弹窗
                    if (activity.countTimer != null && activity.countTimer.running){
                        XPopup.Builder builder = new XPopup.Builder(activity);
                        builder.enableDrag(false);
                        // The popup is set up so it can be shown while the app is in the
                        // background, and so that drag, back press and outside touches cannot
                        // dismiss it.
                        builder.enableShowWhenAppBackground(true);
                        builder.dismissOnBackPressed(false).dismissOnTouchOutside(false);
                        BasePopupView lockView = Tomato_dialog_lock.getInstance(activity, 1);
                        // asCustom applies the builder settings to the lock view before show is
                        // called.
                        builder.asCustom(lockView);
                        lockView.show();
                        // After showing, a UiTaskRunner is queued on the activity handler, so it
                        // runs on that handler's thread after the current callback returns.
                        activity.handler.post(new UiTaskRunner(activity));
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Destroy uses the static dismissInstance call instead of fetching an instance
                    // as the resume branch does.
                    Tomato_dialog_lock.dismissInstance();
                }
                break;
            }
            case 1: {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.sensorManager.unregisterListener(activity.sensorListener);
                }
                break;
            }
            case 2: {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.notificationManager.cancel(activity.notificationId);
                }
                break;
            }
            case 3: {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ScheduleManager_parent.getInstance().removeListener(activity.scheduleListener);
                }
                break;
            }
            case 4: {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    //移除CountManager监听
                    CountManager.getInstance().removeListener(activity.countListener);
                }
                break;
            }
            case 5: {
                //终止播放白噪音
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // stop runs before release, each on a getInstance result for this activity.
                    Tomato_whiteNoise_Player.getInstance(activity).stop();
                    Tomato_whiteNoise_Player.getInstance(activity).release();
                }
                break;
            }
            case 6: {
                //移除监听
                if (event == Lifecycle.Event.ON_DESTROY) {
                    HabitManager.getInstance().removeListener(activity.habitListener);
                }
                break;
            }
            case 7: {
                //移除监听
                if (event == Lifecycle.Event.ON_DESTROY) {
                    RelateManager.getInstance().removeListener(activity.relateListener);
                }
                break;
            }
            case 8: {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.fragmentContainer.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // 白噪音弹窗关闭后，计时未暂停则继续播放白噪音
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // As TomatoMenuListener uses it with kind 9, the owner here is the white-noise
                    // popup, so this runs when that popup is destroyed.
                    CountTimer timer = activity.countTimer;
                    // Noise restarts only when the timer is running and not paused; the saved
                    // "whiteNoise_type" preference picks the sound, with 101 when it is unset.
                    if ( !timer.paused && timer.running) {
                        Tomato_whiteNoise_Player backgroundPlayer =
                                Tomato_whiteNoise_Player.playNoise(activity, activity.preferences.getInt("whiteNoise_type", 101));
                        backgroundPlayer.startLooping();
                    }
                }
            }
        }
    }
}
