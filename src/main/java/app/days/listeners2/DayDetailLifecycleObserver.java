/*
 * Ties three pieces of day-detail state to the activity lifecycle, with mode choosing which one.
 * Mode 0 runs the focus timer between ON_RESUME and ON_PAUSE. Mode 1 runs the countdown timer
 * between ON_START and ON_STOP. Any other mode keeps the activity's day-change listener registered
 * with DayManager from ON_CREATE to ON_DESTROY. Each mode reads the timer or listener from the
 * activity when the event arrives, so it always acts on the current object.
 */
package app.days.listeners2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.Days.activity.DayDetailActivity;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Tomato.CountTimer;

/**
 * 【日子详情活动】使用的【生命周期观察者】
 */
public final class DayDetailLifecycleObserver implements LifecycleEventObserver {

    public final int mode;
    public final DayDetailActivity activity;

    /**
     * 【构造生命周期观察者】
     *
     * @param activity 上下文活动
     */
    public DayDetailLifecycleObserver(DayDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (mode) {
            case 0://专注计时器
                // An edit across now replaces this timer with the other kind (updateCountdown);
                // that kind's own observer runs it then.
                if (activity.countTimer == null) {
                    break;
                }
                // Restarting on every resume means the timer also picks up again after the screen
                // returns from the background.
                if (event == Lifecycle.Event.ON_RESUME) {
                    activity.countTimer.start();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    CountTimer timer = activity.countTimer;
                    // Locking the timer makes the running check and the reset one step for any
                    // other code that also synchronizes on it.
                    synchronized (timer) {
                        if (timer.running) {
                            timer.running = false;
                            // This drops any message with what 137 still queued on the timer's
                            // handler, so none is delivered after the pause.
                            timer.handler.removeMessages(137);
                            CountTimer.TomatoCountListener countListener = timer.listener;
                            if (countListener != null) {
                                // onCancel fires only when the timer was actually running, so a
                                // second pause does not report a cancel twice.
                                countListener.onCancel();
                            }
                        }
                    }
                }
                break;

            case 1:
                if (activity.countDownTimer == null) {
                    break;
                }
                // This mode pairs start and stop instead of resume and pause, so the countdown
                // keeps running while the activity is visible but partly covered.
                if (event == Lifecycle.Event.ON_START) {
                    activity.countDownTimer.start();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    activity.countDownTimer.cancel();
                }
                break;

            default:
                // Registration lasts for the activity's whole life; without the removal on
                // destroy, DayManager would keep a reference to a finished activity's listener.
                if (event == Lifecycle.Event.ON_CREATE) {
                    DayManager.getInstance().addListener(activity.dayChangeListener);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    DayManager.getInstance().removeListener(activity.dayChangeListener);
                }
                break;
        }
    }
}
