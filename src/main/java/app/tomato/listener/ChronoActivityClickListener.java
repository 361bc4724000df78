/*
 * Handles clicks on a TomatoChronoActivity's controls, with kind choosing the action: resume,
 * pause, stop, open a full-screen clock, or open a dialog for the related item. Resume, pause and
 * stop lock the activity's CountTimer while changing running, paused and baseTime. They also
 * control the handler's message 137: resume sends it, and pause and stop remove it. Each of these
 * three also drives the shared white-noise player and the activity's time-spent list. Stop can
 * save that list through LitePal and then finishes the activity. The full-screen branch pushes a
 * fragment onto the back stack, which FloatingOrFullScreenTouchListener pops.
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

import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.HabitFormation.dialog.Habit_dialog_sign;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Tomato.CountTimer;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.activity.TomatoChronoActivityListener;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate_schedule;
import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.litepal.LitePal;

public final class ChronoActivityClickListener implements View.OnClickListener {
	/**
	 * 0 resumes, 1 pauses, 2 stops, 3 opens full screen, and any other value opens the
	 * related-item dialog.
	 */
	public final int kind;
	public final TomatoChronoActivity activity;
	
	public ChronoActivityClickListener(TomatoChronoActivity chronoActivity, int mode) {
		this.kind = mode;
		this.activity = chronoActivity;
	}
	
	@Override
	public final void onClick(View view) {
		TomatoChronoActivity tmpActivity;
		Schedule_Parent scheduleParent;
		Tomato_dialog_relate_schedule dialogSchedule;
		Habit tmpHabit;
		FragmentManager fragmentManager;
		CountTimer timer;
		
		Fragment fullscreenFragment;
		FragmentTransaction backStackRecord;
		Bundle fullscreenBundle;
		switch (this.kind) {		
		case 0:
			tmpActivity = this.activity;
            // Reversing the animators undoes whatever the pause branch started, in the opposite
            // direction.
            tmpActivity.fadeAnimator.reverse();
            tmpActivity.slideAnimator.reverse();
            tmpActivity.closeTimeSpent();
            timer = tmpActivity.countTimer;
            // Resume the timer if it is running but paused
            synchronized (timer) {
                if (timer.running && timer.paused) {
                    timer.paused = false;
                    // baseTime is set to now minus the time already counted; for example,
                    // elapsedTime 60000 at elapsedRealtime 500000 gives 440000, so the paused span
                    // is left out.
                    timer.baseTime = SystemClock.elapsedRealtime() - timer.elapsedTime;
                    Handler handler = timer.handler;
                    // Message 137 is the same one that the pause and stop branches remove, so
                    // sending it undoes their removal.
                    handler.sendMessage(handler.obtainMessage(137));
                }
            }
            Tomato_whiteNoise_Player tmpNoisePlayer = Tomato_whiteNoise_Player.getInstance(tmpActivity);
            // For noiseType 101, a player is built through playNoise using the saved
            // whiteNoise_type preference, which defaults to 101; for any other type, the existing
            // instance resumes looping.
            if (tmpNoisePlayer.noiseType == 101) {
                Tomato_whiteNoise_Player.playNoise(tmpActivity, tmpActivity.preferences.getInt("whiteNoise_type", 101)).startLooping();
            } else {
                Tomato_whiteNoise_Player.getInstance(tmpActivity).startLooping();
            }
            tmpActivity.startRecord(4);
            return;
		case 1:
			tmpActivity = this.activity;
            // Unlike resume and stop, this branch checks countTimer and does nothing when it is
            // null.
            if (tmpActivity.countTimer != null) {
                tmpActivity.fadeAnimator.start();
                tmpActivity.slideAnimator.start();
                CountManager.getInstance().notifyStatus("已暂停", 101);
                tmpActivity.closeTimeSpent();
                timer = tmpActivity.countTimer;
                // Pause the timer if it is running and not paused yet
                synchronized (timer) {
                    if (timer.running && !timer.paused) {
                        timer.paused = true;
                        // Pending 137 messages are dropped, so none are handled while the timer is
                        // paused.
                        timer.handler.removeMessages(137);
                    }
                }
                Tomato_whiteNoise_Player.getInstance(tmpActivity).pause();
                tmpActivity.startRecord(5);
            }
			return;
		case 2:
			tmpActivity = this.activity;
			timer = tmpActivity.countTimer;
			// Stop the timer and notify its listener
			synchronized (timer) {
				if (timer.running) {
					timer.running = false;
					// Clearing running first means a second stop click skips the onStop
					// notification.
					timer.handler.removeMessages(137);
					CountTimer.TomatoCountListener listener = timer.listener;
					if (listener != null) {
						listener.onStop();
					}
				}
			}
		    Tomato_whiteNoise_Player.getInstance(tmpActivity).stop();
		    // If the session is stopped less than 20000 ms (20 s) after beginCalendar, the last
		    // time-spent entry is removed instead of closed; at 15 s, for example, it is removed.
		    if (System.currentTimeMillis() - tmpActivity.beginCalendar.getTimeInMillis() < 20000L) {
		        List<Table_TimeSpent> tmpList1 = tmpActivity.timeSpentList;
		        tmpList1.remove(tmpList1.size() - 1);
		    } else {
		        tmpActivity.closeTimeSpent();
		    }
		    // The whole list is saved only when elapsedTime reaches 300000 ms (five minutes); at
		    // 299999 ms, nothing is written here.
		    if (tmpActivity.countTimer.elapsedTime >= 300000L) {
		        LitePal.saveAll(tmpActivity.timeSpentList);
		    }
		    tmpActivity.finish();
			return;
		case 3:
			tmpActivity = this.activity;
		    // Runs only when Utils.isFastClick() returns true.
		    if (Utils.isFastClick()) {
		        tmpActivity.fragmentContainer.setVisibility(View.VISIBLE);
		        String tmpText = tmpActivity.timeText.getText().toString();
		        fullscreenBundle = new Bundle();
		        fullscreenBundle.putString("clockText", tmpText);
		        // The fragment receives the current clock text and focusType 101 as arguments.
		        fullscreenBundle.putInt("focusType", 101);
		        fullscreenFragment = new Tomato_FullScreen_Fragment();
		        fullscreenFragment.setArguments(fullscreenBundle);
		        fullscreenFragment.getLifecycle().addObserver(new ActivityLifecycleObserver(tmpActivity, 8));
		        fragmentManager = tmpActivity.getSupportFragmentManager();
		        backStackRecord = fragmentManager.beginTransaction();
		        backStackRecord.add(2131362305, fullscreenFragment, Tomato_FullScreen_Fragment.class.getName());
		        // Adding to the back stack under the class name lets a popBackStack call remove
		        // the fragment again.
		        backStackRecord.addToBackStack(Tomato_FullScreen_Fragment.class.getName());
		        backStackRecord.commit();
		    }
			return;
		default:
			tmpActivity = this.activity;
		    // relateInfo.first picks the dialog: 0 shows the relate dialog, 1 shows the schedule
		    // found by createTime, 2 shows a habit sign dialog, and other values show nothing.
		    if (tmpActivity.relateInfo.first.intValue() == 0) {
		    	Tomato_dialog_relate.newInstance(tmpActivity.relateInfo.first.intValue(), tmpActivity.relateInfo.second).show(tmpActivity.getSupportFragmentManager(), Tomato_dialog_relate.class.getName());
		    } else if (tmpActivity.relateInfo.first.intValue() == 1) {
		        scheduleParent = Schedule_Parent.findByCreateTime(tmpActivity.relateInfo.second);
		        dialogSchedule = new Tomato_dialog_relate_schedule(tmpActivity, scheduleParent);
		        // The view with this id in the schedule dialog is wired to a ClickDispatcher bound
		        // to both the activity and the dialog.
		        dialogSchedule.findView(2131363107).setOnClickListener(new ClickDispatcher(tmpActivity, dialogSchedule));
		        dialogSchedule.dialog.show();
		    } else if (tmpActivity.relateInfo.first.intValue() == 2) {
		        tmpHabit = Habit.findByCreateTime(tmpActivity.relateInfo.second);
		        Habit_dialog_sign signDialog = new Habit_dialog_sign(tmpActivity, tmpHabit, DateUtil.getTodayStart());
		        // asCustom passes the builder's options, including destroy-on-dismiss, to the
		        // popup, so it must run before show.
		        new XPopup.Builder(tmpActivity).isDestroyOnDismiss(true)
		                .asCustom(signDialog);
		        signDialog.show();
		        signDialog.getLifecycle().addObserver(new TomatoChronoActivityListener(tmpActivity, signDialog));
		    }
		} 
	}
}
