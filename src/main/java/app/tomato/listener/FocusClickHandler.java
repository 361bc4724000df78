/*
 * Handles every clickable control of the focus screen, with the kind given at construction
 * deciding what one instance does. The branches drive the countdown timer held by the activity:
 * starting focus or rest, pausing and resuming under the timer's lock, ending rest, and leaving
 * the screen. Each branch keeps the button animators, white-noise playback and time-spent records
 * in step with the timer state. Kind 0 opens a detail popup for the related item, and the default
 * kind opens a full-screen clock fragment. In strict mode, exits go through a monthly unlock
 * allowance kept in preferences.
 */
package app.tomato.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch.ClickDispatcher;

import com.dradetra.R;
import com.dradetra.HabitFormation.dialog.Habit_dialog_sign;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Tomato.TomatoCountDownTimer;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivityListener;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate_schedule;
import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lxj.xpopup.XPopup;

import java.util.Calendar;

public final class FocusClickHandler implements View.OnClickListener {
    /**
     * 0 is the related item, 1 resume, 2 pause, 3 exit, 4 save and close, 5 start, 6 end rest and
     * 7 start rest; any other value opens the full-screen clock.
     */
    public final int kind;

    public final TomatoFocusActivity activity;

    public FocusClickHandler(TomatoFocusActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind){
            case 0: {
                // relateInfo.first selects the related item type (0, 1 or 2) and second carries
                // its key; for 1 and 2 the key is a create time used for the lookup, and any other
                // type opens nothing.
                if (activity.relateInfo.first == 0){
                    Tomato_dialog_relate.newInstance(activity.relateInfo.first, activity.relateInfo.second).show(activity.getSupportFragmentManager(), Tomato_dialog_relate.class.getName());
                } else if (activity.relateInfo.first == 1){
                    Schedule_Parent schedule = Schedule_Parent.findByCreateTime(activity.relateInfo.second);
                    Tomato_dialog_relate_schedule tomato_dialog_relate_schedule = new Tomato_dialog_relate_schedule(activity, schedule);
                    // The schedule popup's settings view is wired to a ClickDispatcher before the
                    // dialog is shown.
                    tomato_dialog_relate_schedule.findView(R.id.detailsSchedule_setting).setOnClickListener(new ClickDispatcher(activity, tomato_dialog_relate_schedule));
                    tomato_dialog_relate_schedule.dialog.show();
                } else if (activity.relateInfo.first == 2){
                    Habit habit = Habit.findByCreateTime(activity.relateInfo.second);
                    Habit_dialog_sign sign = new Habit_dialog_sign(activity, habit, DateUtil.getTodayStart());
                    new XPopup.Builder(activity).isDestroyOnDismiss(true)
                            .asCustom(sign);
                    sign.show();
                    // The observer is added after show so that it watches this sign popup's
                    // lifecycle, and isDestroyOnDismiss has the popup destroyed when it is
                    // dismissed.
                    sign.getLifecycle().addObserver(new TomatoFocusActivityListener(activity, sign));
                }
                break;
            }
            case 1: {
                // 继续
                if (activity.countDownTimer.mode == 101) {
                    activity.focusPauseAnimator.reverse();
                    activity.focusPauseFadeAnimator.reverse();
                } else {
                    activity.restPauseAnimator.reverse();
                    activity.restPauseFadeAnimator.reverse();
                }
                activity.updateTimeSpent();
                TomatoCountDownTimer timer = activity.countDownTimer;
                // Holding the timer's monitor makes the paused check, the flag change and the
                // rescheduling one step for any other code synchronized on the same timer.
                synchronized (timer) {
                    if (!timer.cancelled && timer.paused) {
                        timer.paused = false;
                        // With no time left, the finish callback fires at once. Otherwise the
                        // deadline is rebuilt from the elapsed-realtime clock: 90,000 ms left at
                        // 1,000,000 gives endTime 1,090,000, and message 1 restarts ticking.
                        if (timer.remainingTime <= 0L) {
                            timer.notifyFinish();
                        } else {
                            timer.endTime = SystemClock.elapsedRealtime() + timer.remainingTime;
                            Handler handler = timer.handler;
                            handler.sendMessage(handler.obtainMessage(1));
                        }
                    }
                }

                // When the shared player's noiseType is 101, a player is built from the saved
                // "whiteNoise_type" (default 101); otherwise the paused player resumes.
                if (Tomato_whiteNoise_Player.getInstance(activity).noiseType == 101){
                    Tomato_whiteNoise_Player.playNoise(activity, activity.preferences.getInt("whiteNoise_type", 101)).startLooping();
                } else {
                    Tomato_whiteNoise_Player.getInstance(activity).startLooping();
                }
                // State 1 follows a focus resume and state 2 follows a rest resume.
                activity.updateState(activity.countDownTimer.mode == 101 ? 1 : 2);
                break;
            }
            case 2: {
                // 暂停
                if (activity.countDownTimer != null) {
                    if (activity.countDownTimer.mode == 101) {
                        activity.focusPauseAnimator.start();
                        activity.focusPauseFadeAnimator.start();
                    } else {
                        activity.restPauseAnimator.start();
                        activity.restPauseFadeAnimator.start();
                    }
                    // Listeners are told of the pause, with the current mode, before the time
                    // record is updated.
                    CountManager.getInstance().notifyStatus("已暂停", activity.countDownTimer.mode);
                    activity.updateTimeSpent();
                    TomatoCountDownTimer timer = activity.countDownTimer;
                    synchronized (timer) {
                        if (!timer.cancelled) {
                            // Pausing only sets the flag and removes pending ticks;
                            // remainingTime is left as it was for resume.
                            timer.paused = true;
                            timer.handler.removeMessages(1);
                        }
                    }
                    // The player is paused rather than stopped, and the resume branch restarts it.
                    Tomato_whiteNoise_Player.getInstance(activity).pause();
                    activity.updateState(3);
                }
                break;
            }
            case 3: {
                // With strictMode 1, the user can leave only by spending one of the month's
                // unlocks.
                if (activity.strictMode == 1) {
                    // "unLock" holds "monthStartMillis|count"; when it is missing, the default is
                    // this month's start with 3 left.
                    String[] unlockRecord = activity.preferences.getString("unLock",
                            DateUtil.startOfMonth(Calendar.getInstance()).getTimeInMillis() + "|3")
                            .split("\\|");

                    int remaining = 3;
                    // A record from an earlier month is ignored and the count resets to 3; for
                    // example, this month's start with "|1" gives 1, while a record from last
                    // month gives 3.
                    if (Long.parseLong(unlockRecord[0]) >= DateUtil.startOfMonth(Calendar.getInstance()).getTimeInMillis())
                        remaining = Integer.parseInt(unlockRecord[1]);

                    // The first field is rewritten to this month's start, so the confirm listener
                    // saves it with the decremented count.
                    unlockRecord[0] = "" + DateUtil.startOfMonth(Calendar.getInstance()).getTimeInMillis();
                    if (remaining <= 0) {
                        Utils.showSnackbar(v, "本月解锁次数已用完:(", 1500, "知道了");
                    } else {
                        {
                            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity)
                                    .setTitle(String.format("本月还剩%d次解锁机会", Integer.valueOf(remaining))
                                    );
                            // The shared array and the current count go to the confirm listener,
                            // which persists the count minus one, so 3 becomes 2.
                            UnlockConfirmListener confirmListener = new UnlockConfirmListener(activity, unlockRecord, remaining);
                            materialAlertDialogBuilder.setPositiveButton("确定", confirmListener);
                            materialAlertDialogBuilder.setNegativeButton("取消", null);
                            materialAlertDialogBuilder.setMessage(":(中途退出严格模式将不会保持本次专注记录，你确定要这么做吗？");
                            materialAlertDialogBuilder.create().show();
                        }
                    }
                } else {
                    // A non-strict exit keeps the session record unless the session started less
                    // than 20 seconds ago.
                    activity.clearTaskState();
                    // 专注记录时间过短删除
                    if (System.currentTimeMillis() - activity.startTime.getTimeInMillis() < 20 * 1000) {
                        // Drops the last time-spent entry; the list must be non-empty when this
                        // runs.
                        activity.timeSpentList.remove(activity.timeSpentList.size() - 1);
                    }else {
                        activity.updateTimeSpent();
                    }
                    // Records are saved before finish in both cases.
                    activity.saveTimeSpents();
                    activity.finish();
                }
                break;
            }
            case 4: {
                activity.saveTimeSpents();
                activity.finish();
                break;
            }
            case 5: {
                // Start hides the start controls by reversing their animators and opens a new
                // time-spent record, then starts the timer and the noise.
                activity.startAnimator.reverse();
                activity.startFadeAnimator.reverse();
                activity.newTimeSpent();
                activity.countDownTimer.start();
                Tomato_whiteNoise_Player backgroundPlayer =
                        Tomato_whiteNoise_Player.playNoise(activity, activity.preferences.getInt("whiteNoise_type", 101));
                backgroundPlayer.startLooping();
                break;
            }
            case 6: {
                CountManager.getInstance().notifyStatus("休息完毕", activity.countDownTimer.mode);
                // The display is forced to "00:00" with the progress view's maximum before the UI
                // changes.
                CountManager.getInstance().notifyTime("00:00", activity.progressView.getMaxValue(), true);

                // Only modes 102 and 103 close the running time record and reverse the rest pause
                // animators; other modes reverse the start animators instead.
                if (activity.countDownTimer.mode == 102 || activity.countDownTimer.mode == 103) {
                    activity.updateTimeSpent();
                }
                if (activity.countDownTimer.mode == 102 || activity.countDownTimer.mode == 103) {
                    activity.restPauseAnimator.reverse();
                    activity.restPauseFadeAnimator.reverse();
                } else {
                    activity.startAnimator.reverse();
                    activity.startFadeAnimator.reverse();
                }
                // The rest-end controls are shown and task state is cleared whichever mode was
                // active.
                activity.restEndAnimator.start();
                activity.restEndFadeAnimator.start();
                activity.clearTaskState();
                break;
            }
            case 7: {
                // Mode is set to 102 before start, so the timer begins in that mode.
                activity.countDownTimer.mode = 102;
                activity.restEndAnimator.reverse();
                activity.restEndFadeAnimator.reverse();
                activity.newTimeSpent();
                activity.countDownTimer.start();
                Tomato_whiteNoise_Player backgroundPlayer =
                        Tomato_whiteNoise_Player.playNoise(activity, activity.preferences.getInt("whiteNoise_type", 101));
                backgroundPlayer.startLooping();
                break;
            }
            default: {
                // 打开全屏时钟
                if (Utils.isFastClick()) {
                    activity.fullScreenContainer.setVisibility(View.VISIBLE);
                    String clockText = activity.timeText.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("clockText", clockText);
                    // The fragment gets the current clock text and focusType 0 as its arguments.
                    bundle.putInt("focusType", 0);
                    Fragment fragment = new Tomato_FullScreen_Fragment();
                    fragment.setArguments(bundle);
                    // A FocusLifecycleObserver with kind 7 is tied to the fragment's lifecycle.
                    fragment.getLifecycle().addObserver(new FocusLifecycleObserver(activity, 7));
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragmentContainer, fragment, Tomato_FullScreen_Fragment.class.getName());
                    // Adding the transaction to the back stack lets a back press remove the
                    // fragment.
                    transaction.addToBackStack(Tomato_FullScreen_Fragment.class.getName());
                    transaction.commit();
                }
            }
        }
    }
}
