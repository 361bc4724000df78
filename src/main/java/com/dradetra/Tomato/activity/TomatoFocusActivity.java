/*
 * Runs the pomodoro cycle on TomatoCountDownTimer objects that armTimer replaces for each piece:
 * mode 101 is focus, 102 a short rest and 103 a long rest. Each tick goes through showTime to the
 * text, to a 0-1000 progress ring and to CountManager. On finish, onTimerFinish counts focuses,
 * changes the state and may press the rest or next buttons itself. openTimeSpent opens rows and
 * updateTimeSpent closes them, with recording telling which. Each row keeps the tomatoCreateTime
 * of the focus it follows and takes relateInfo. Buttons drive the flow through FocusClickHandler,
 * and updateState picks the visible ones.
 */
package com.dradetra.Tomato.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.dradetra.Base.BaseActivity;
import com.dradetra.CustomView.CircleSeekBar;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.R;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.dradetra.Tomato.TomatoCountDownTimer;
import com.dradetra.Tomato.TomatoFloatingWindow;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.RelateManager;
import com.dradetra.Tomato.manager.listener.CountListener;
import com.dradetra.Tomato.manager.listener.RelateOnSelectListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.tomato.listener.DialogCancelListener;
import app.tomato.listener.FocusAnimatorListener;
import app.tomato.listener.FocusClickHandler;
import app.tomato.listener.FocusClickListener;
import app.tomato.listener.FocusLifecycleObserver;
import app.tomato.listener.FocusMenuItemListener;

/**
 * 星光（番茄钟）倒计时界面: a focus counts down, then a short or long rest, and so on. Each focus, rest
 * and the pieces between pauses are rows of Table_TimeSpent (seconds), saved when the screen is left.
 * States (updateState): 1 focusing, 2 resting, 3 paused, 4 focus done, 5 rest done.
 */
public class TomatoFocusActivity extends BaseActivity {

    public Toolbar toolbar;
    public View rootLayout;
    public View revealView;
    public View infoView;
    public CircleSeekBar progressView;
    public TextView timeText;
    public TextView stateText;
    public MaterialButton relateButton;
    public View fullScreenContainer;
    public MaterialButton centerButton, leftButton, rightButton, restButton, nextButton, topButton, fullScreenButton;
    public ValueAnimator focusPauseAnimator, focusPauseFadeAnimator, restPauseAnimator, restPauseFadeAnimator,
            startAnimator, startFadeAnimator, restEndAnimator, restEndFadeAnimator;

    /**
     * Replaced rather than reset by armTimer; its cancelled, paused, running, remainingTime, mode
     * and totalTime fields are read directly here.
     */
    public TomatoCountDownTimer countDownTimer;
    /**
     * Kept in a field so every timer armTimer builds gets the same listener.
     */
    public TomatoCountDownTimer.TomatoCountDownListener countDownListener;
    /** 关联事件: type (0 none, 1 schedule, 2 habit) and the item's createTime. */
    public Pair<Integer, String> relateInfo = new Pair<>(0, null);
    /**
     * From FocusMode; 1 sends back to the left button instead of the end dialog.
     */
    public int strictMode;
    public boolean keepScreenOn;
    /**
     * From the FocusTime extra, else the stored FocusTime, else 25.
     */
    public int focusMinutes;
    /**
     * Finished focuses; armTimer reads it to choose between a short and a long rest.
     */
    public int focusCount = 0;
    /** Start of the current piece of time. */
    public Calendar startTime = Calendar.getInstance();
    /**
     * Written to the database only by saveTimeSpents, which keeps rows with a duration above 0 and
     * then empties the list.
     */
    public List<Table_TimeSpent> timeSpentList = new ArrayList<>();
    /** Whether the last row of timeSpentList is still counting. */
    public boolean recording = false;
    /**
     * Set at each focus start in newTimeSpent and copied into every row opened after it, rests
     * included, until the next focus.
     */
    public String tomatoCreateTime;

    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public CountListener countListener;
    public RelateOnSelectListener relateListener;
    public HabitOnChangeListener habitListener;
    public ScheduleOnChangeListener_parent scheduleListener;
    public Observable taskObservable;
    public Observer taskObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tomato_focus;
    }

    @Override
    public void initSharedPreferences() {
        preferences = getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.focus_toolbar);
        rootLayout = findViewById(R.id.focus_root);
        revealView = findViewById(R.id.focus_reveal);
        infoView = findViewById(R.id.focus_pause);
        progressView = findViewById(R.id.focus_progress);
        timeText = findViewById(R.id.focus_time);
        stateText = findViewById(R.id.focus_state);
        relateButton = findViewById(R.id.focus_relate);
        fullScreenContainer = findViewById(R.id.fragmentContainer);
        centerButton = findViewById(R.id.focus_center);
        leftButton = findViewById(R.id.focus_left);
        rightButton = findViewById(R.id.focus_right);
        restButton = findViewById(R.id.focus_rest);
        nextButton = findViewById(R.id.focus_next);
        topButton = findViewById(R.id.focus_top);
        fullScreenButton = findViewById(R.id.focus_full_screen);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An intent value overrides the stored default.
        focusMinutes = intent.getIntExtra("FocusTime", preferences.getInt("FocusTime", 25));
        if (intent.hasExtra("relateType")) {
            relateInfo = new Pair<>(intent.getIntExtra("relateType", 0), intent.getStringExtra("relate_createTime"));
        }
        strictMode = preferences.getInt("FocusMode", 0);
        keepScreenOn = preferences.getBoolean("KeepScreenOn", false);

        toolbar.setNavigationIcon(R.drawable.tomato_ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.inflateMenu(R.menu.tomato_focus_menu);
        toolbar.setOnMenuItemClickListener(new FocusMenuItemListener(this, 0));
        updateKeepScreenOnItem(toolbar.getMenu().findItem(R.id.focus_keep_light));
        updateWhiteNoise();

        // 72 dp in pixels: the even-numbered animators slide from 0 to this, the odd ones fade
        // from 0 to 1.
        float slide = getResources().getDisplayMetrics().density * 72;
        focusPauseAnimator = animator(0, slide);
        focusPauseFadeAnimator = animator(1, 1);
        restPauseAnimator = animator(2, slide);
        restPauseFadeAnimator = animator(3, 1);
        startAnimator = animator(4, slide);
        startFadeAnimator = animator(5, 1);
        restEndAnimator = animator(6, slide);
        restEndFadeAnimator = animator(7, 1);

        // Handler number 2 is not set on any button here; updateState puts it on the clock views
        // while timing.
        relateButton.setOnClickListener(new FocusClickHandler(this, 0));
        centerButton.setOnClickListener(new FocusClickHandler(this, 1));
        leftButton.setOnClickListener(new FocusClickHandler(this, 3));
        topButton.setOnClickListener(new FocusClickHandler(this, 4));
        nextButton.setOnClickListener(new FocusClickHandler(this, 5));
        rightButton.setOnClickListener(new FocusClickHandler(this, 6));
        restButton.setOnClickListener(new FocusClickHandler(this, 7));
        fullScreenButton.setOnClickListener(new FocusClickHandler(this, 8));

        // The range 0-1000 matches the per-mille value showTime computes.
        progressView.setEnabled(false);
        progressView.setMinValue(0);
        progressView.setMaxValue(1000);
        countDownListener = new TomatoCountDownTimer.TomatoCountDownListener() {
            @Override
            public void onTick(long millisLeft) {
                showTime(millisLeft);
            }

            @Override
            public void onFinish() {
                onTimerFinish();
            }

            @Override
            public void onCancel() {
            }
        };
        // A focus timer exists before anything starts, so showTime can read totalTime: 25 minutes
        // shows 25:00 at progress 0.
        armTimer(101);
        showTime(countDownTimer.totalTime);

        relateListener = (type, createTime) -> {
            relateInfo = new Pair<>(type, createTime);
            for (Table_TimeSpent timeSpent : timeSpentList) {
                timeSpent.setRelateType(type);
                timeSpent.setRelate_createTime(createTime);
            }
            updateRelateButton();
        };
        RelateManager.getInstance().addOnSelectListener(relateListener);
        updateRelateButton();

        getLifecycle().addObserver(new FocusLifecycleObserver(this, 0));
        getLifecycle().addObserver(new FocusLifecycleObserver(this, 3));
        getLifecycle().addObserver(new FocusLifecycleObserver(this, 8));
        // Passes 0 here, where the count-up screen passes 1.
        TomatoFloatingWindow.show(getApplicationContext(), 0);

        // Coming from the Tomato screen the page grows out of the start button, and the focus starts
        // when it is fully shown.
        if (intent.hasExtra("centerX")) {
            revealView.getViewTreeObserver().addOnGlobalLayoutListener(new TomatoFocusActivityReveal(this));
        } else {
            startFocus();
        }
    }

    private ValueAnimator animator(int kind, float end) {
        // All eight animators last 300 ms and start at 0; kind tells FocusAnimatorListener which
        // one it serves.
        ValueAnimator animator = ValueAnimator.ofFloat(0, end).setDuration(300);
        animator.addUpdateListener(new FocusAnimatorListener(this, kind));
        return animator;
    }

    /** Starts the first focus. */
    public void startFocus() {
        // newTimeSpent opens the first focus row and sets tomatoCreateTime; then the timer armed
        // in onCreate starts.
        newTimeSpent();
        countDownTimer.start();
        Tomato_whiteNoise_Player.playNoise(this, preferences.getInt("whiteNoise_type", 101)).startLooping();
    }

    /** A fresh timer for mode 101 (focus) or a rest: every LongRestInterval-th rest is long (103). */
    public void armTimer(int mode) {
        int minutes = focusMinutes;
        if (mode != 101) {
            // No long rest comes before the first focus is done. With interval 4, counts 4 and 8
            // give 103, while counts 1 to 3 give 102. Any non-101 mode passed in is recomputed
            // here.
            boolean longRest = focusCount > 0 && focusCount % preferences.getInt("LongRestInterval", 4) == 0;
            mode = longRest ? 103 : 102;
            minutes = longRest ? preferences.getInt("LongRestTime", 15) : preferences.getInt("ShortRestTime", 5);
        }
        // Minutes to milliseconds in long arithmetic, so 25 becomes 1500000, ticking every 1000
        // ms.
        countDownTimer = new TomatoCountDownTimer(mode, minutes * 60000L, 1000);
        countDownTimer.listener = countDownListener;
    }

    public void showTime(long millisLeft) {
        // Rounds up, so any time left above zero shows at least one second: 59001 ms becomes 60 s,
        // shown as 01:00, and 59000 becomes 00:59.
        long seconds = (millisLeft + 999) / 1000;
        String text = String.format("%02d:%02d", seconds / 60, seconds % 60);
        // The elapsed share in per-mille, multiplied before dividing to keep precision: 1500000
        // total with 375000 left gives 750.
        int value = (int) ((countDownTimer.totalTime - millisLeft) * 1000 / countDownTimer.totalTime);
        timeText.setText(text);
        progressView.setValue(value);
        // true marks the countdown, unlike the count-up screen's false, and the value is the
        // per-mille progress.
        CountManager.getInstance().notifyTime(text, value, true);
    }

    public void onTimerFinish() {
        // Forces 00:00 and a full ring whatever the last tick showed.
        showTime(0);
        // Closes the finished row while recording is true.
        updateTimeSpent();
        Tomato_whiteNoise_Player.getInstance(this).pause();
        // The mode still names the piece that just ended, since no new timer has been armed yet.
        if (countDownTimer.mode == 101) {
            // Counted before any rest is armed, so with interval 4 the fourth focus is followed by
            // a long rest.
            focusCount++;
            CountManager.getInstance().notifyStatus("专注完成", -1);
            startAnimator.start();
            startFadeAnimator.start();
            updateState(4);
            // autoRest presses the rest button as if the user had.
            if (preferences.getBoolean("autoRest", false)) restButton.performClick();
        } else {
            // A finished rest goes through the right button's handler; autoFocus then presses
            // next.
            rightButton.performClick();
            if (preferences.getBoolean("autoFocus", false)) nextButton.performClick();
        }
    }

    /** Opens a row for the piece of time that starts now (focus or rest, as the timer's mode). */
    public void newTimeSpent() {
        // A cancelled or used-up timer is replaced: mode 101 stays a focus, and any other mode
        // becomes a short or long rest again.
        if (countDownTimer.cancelled || countDownTimer.remainingTime <= 0) armTimer(countDownTimer.mode);
        // Only a focus starts a new tomato id; rests keep the last one.
        if (countDownTimer.mode == 101) tomatoCreateTime = System.currentTimeMillis() + "";
        openTimeSpent();
        updateState(countDownTimer.mode == 101 ? 1 : 2);
    }

    private void openTimeSpent() {
        // Every time here comes from System.currentTimeMillis(), as the 20-second rule reads it.
        startTime = Calendar.getInstance();
        startTime.setTimeInMillis(System.currentTimeMillis());
        Table_TimeSpent timeSpent = new Table_TimeSpent();
        // Millis followed by the list index, so rows opened in the same millisecond still differ.
        timeSpent.setCreateTime(System.currentTimeMillis() + "" + timeSpentList.size());
        timeSpent.setType(countDownTimer.mode == 101 ? Table_TimeSpent.type_tomatoFocus : Table_TimeSpent.type_tomatoRest);
        timeSpent.setBeginTime(startTime.getTime());
        timeSpent.setBeginHour(startTime.get(Calendar.HOUR_OF_DAY));
        timeSpent.setRelateType(relateInfo.first);
        timeSpent.setRelate_createTime(relateInfo.second);
        timeSpent.setTomato_createTime(tomatoCreateTime);
        timeSpentList.add(timeSpent);
        // Marks the new last row as counting, for updateTimeSpent and clearTaskState.
        recording = true;
    }

    /**
     * Closes the counting row (its duration runs up to now), or, when a paused timer goes on, opens
     * the next one.
     */
    public void updateTimeSpent() {
        // Closing: the duration is whole seconds up to now, so a row begun 1500400 ms ago gets
        // 1500.
        if (recording) {
            Table_TimeSpent timeSpent = timeSpentList.get(timeSpentList.size() - 1);
            timeSpent.setDuration((System.currentTimeMillis() - timeSpent.getBeginTime().getTime()) / 1000);
            recording = false;
        } else if (countDownTimer.paused && !countDownTimer.cancelled) {
            openTimeSpent();
        }
    }

    /** Saves the rows that hold some time. */
    public void saveTimeSpents() {
        List<Table_TimeSpent> rows = new ArrayList<>();
        for (Table_TimeSpent timeSpent : timeSpentList) {
            // Rows of 0 seconds, such as a piece under one second, are dropped.
            if (timeSpent.getDuration() > 0) rows.add(timeSpent);
        }
        LitePal.saveAll(rows);
        // Cleared after saving, so a later call does not write the same rows again.
        timeSpentList.clear();
    }

    /** Stops the running focus or rest; the next start is a focus. */
    public void clearTaskState() {
        // Setting cancelled makes the next newTimeSpent build a fresh timer.
        countDownTimer.cancelled = true;
        countDownTimer.handler.removeMessages(1);
        // Closes an open row first, so its duration runs up to the stop.
        if (recording) updateTimeSpent();
        // Back to 101, so the rearm in newTimeSpent gives a focus.
        countDownTimer.mode = 101;
        Tomato_whiteNoise_Player.getInstance(this).pause();
        updateState(5);
    }

    public void updateState(int state) {
        boolean paused = state == 3;
        boolean focus = countDownTimer.mode == 101;
        // Paused shows center plus left (focus) or right (rest); state 4 shows rest and next;
        // state 5 shows next and top; states 1 and 2 show none of these.
        centerButton.setVisibility(paused ? View.VISIBLE : View.INVISIBLE);
        leftButton.setVisibility(paused && focus ? View.VISIBLE : View.INVISIBLE);
        rightButton.setVisibility(paused && !focus ? View.VISIBLE : View.INVISIBLE);
        restButton.setVisibility(state == 4 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(state >= 4 ? View.VISIBLE : View.INVISIBLE);
        topButton.setVisibility(state == 5 ? View.VISIBLE : View.INVISIBLE);
        // The clock, like the pause button, pauses on a tap while it runs.
        View.OnClickListener pause = state == 1 || state == 2 ? new FocusClickHandler(this, 2) : null;
        infoView.setOnClickListener(pause);
        findViewById(R.id.focus_info).setOnClickListener(pause);
        // States run 1 to 5; state - 1 indexes the label.
        stateText.setText(new String[]{"专注中", "休息中", "已暂停", "专注完成", "休息完毕"}[state - 1]);
    }

    public void updateKeepScreenOnItem(MenuItem item) {
        // Same tint and window-flag handling as the count-up screen, on this screen's menu item.
        item.getIcon().setTint(keepScreenOn ? Color.parseColor("#FFB300") : Color.GRAY);
        if (keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void updateWhiteNoise() {
        toolbar.getMenu().findItem(R.id.focus_set_whiteNoise)
                .setIcon(Tomato_dialog_whiteNoise.getIconRes(preferences.getInt("whiteNoise_type", 101)));
    }

    public void updateRelateButton() {
        relateButton.setText(RelateManager.relateTitle(relateInfo));
    }

    /**
     * Back: while timing, strict mode asks for an unlock, else the focus pauses and a dialog asks
     * whether to end it; otherwise the times are saved and the screen closes.
     */
    @Override
    public void onBackPressed() {
        // Not running, or cancelled: the top button's action, with no dialog.
        if (!countDownTimer.running || countDownTimer.cancelled) {
            topButton.performClick();
        } else if (strictMode == 1) {
            leftButton.performClick();
        } else {
            // Pauses through the clock tap unless already paused; the clock has that listener only
            // in states 1 and 2.
            if (!countDownTimer.paused) infoView.performClick();
            new MaterialAlertDialogBuilder(this)
                    .setTitle("结束本次星光？")
                    .setPositiveButton("结束", new FocusClickListener(this, 0))
                    .setNegativeButton("继续", new FocusClickListener(this, 1))
                    .setOnCancelListener(new DialogCancelListener(this))
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the floating window opened in onCreate before the base teardown.
        TomatoFloatingWindow.close();
        super.onDestroy();
    }
}
