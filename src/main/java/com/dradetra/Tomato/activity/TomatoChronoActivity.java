/*
 * Runs a count-up focus timing. onCreate reads the relate extras and the keep-screen preference.
 * It then wires the toolbar, two 300 ms animators, five buttons, a CountTimer ticking every 1000
 * ms and a relate listener. After that it starts at once or leaves the start to the reveal path.
 * Each tick formats the elapsed seconds, shows them and passes them to CountManager. startRecord
 * and closeTimeSpent keep timeSpentList, whose rows all carry chronoCreateTime and follow
 * relateInfo, so a relation picked mid-timing is written onto every row already in the list.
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
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;

import com.dradetra.Base.BaseActivity;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.R;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.dradetra.Tomato.CountTimer;
import com.dradetra.Tomato.TomatoFloatingWindow;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.RelateManager;
import com.dradetra.Tomato.manager.listener.CountListener;
import com.dradetra.Tomato.manager.listener.RelateOnSelectListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.tomato.listener.ActivityLifecycleObserver;
import app.tomato.listener.ChronoActivityClickListener;
import app.tomato.listener.ChronoAnimationListener;
import app.tomato.listener.ChronoDialogClickListener;
import app.tomato.listener.DialogCancelListener;
import app.tomato.listener.TomatoMenuListener;

/**
 * 正计时界面: counts up from zero. Focus pieces (secondaryType 4) and pauses (5) are rows of
 * Table_TimeSpent sharing chrono_createTime; they are kept when the timing reached 5 minutes.
 */
public class TomatoChronoActivity extends BaseActivity {

    public Toolbar toolbar;
    public View revealView;
    public TextView timeText;
    public MaterialButton relateButton, startButton, finishButton, pauseButton, fullScreenButton;
    public View fragmentContainer;
    public ValueAnimator fadeAnimator, slideAnimator;

    /**
     * Its running and paused flags decide in onBackPressed whether back leaves at once or pauses
     * and asks.
     */
    public CountTimer countTimer;
    /** 关联事件: type (0 none, 1 schedule, 2 habit) and the item's createTime. */
    public Pair<Integer, String> relateInfo = new Pair<>(0, null);
    /**
     * Read from KeepScreenOn in onCreate; tintKeepScreenIcon turns it into both the icon tint and
     * the window flag.
     */
    public boolean keepScreenOn;
    /** Start of the current piece of time. */
    public Calendar beginCalendar = Calendar.getInstance();
    /**
     * Rows opened by startRecord, in order; closeTimeSpent only touches the last one, and each
     * row's index at opening goes into its createTime.
     */
    public List<Table_TimeSpent> timeSpentList = new ArrayList<>();
    /**
     * Set once when the activity object is built, as millisecond text; every row of this timing
     * gets it, which ties the pieces together.
     */
    public String chronoCreateTime = System.currentTimeMillis() + "";

    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public NotificationManagerCompat notificationManager;
    public int notificationId;
    public CountListener countListener;
    public RelateOnSelectListener relateListener;
    public HabitOnChangeListener habitListener;
    public ScheduleOnChangeListener_parent scheduleListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tomato_chrono;
    }

    @Override
    public void initSharedPreferences() {
        // The same preference file the focus screen opens, so KeepScreenOn and whiteNoise_type are
        // shared between both screens.
        preferences = getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.chrono_toolbar);
        revealView = findViewById(R.id.chrono_reveal);
        timeText = findViewById(R.id.chrono_time);
        relateButton = findViewById(R.id.chrono_relate);
        startButton = findViewById(R.id.chrono_start);
        finishButton = findViewById(R.id.chrono_finish);
        pauseButton = findViewById(R.id.chrono_pause);
        fullScreenButton = findViewById(R.id.chrono_full_screen);
        fragmentContainer = findViewById(R.id.fragmentContainer);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without relateType the timing starts unrelated, type 0 with no createTime.
        if (intent.hasExtra("relateType")) {
            relateInfo = new Pair<>(intent.getIntExtra("relateType", 0), intent.getStringExtra("relate_createTime"));
        }
        keepScreenOn = preferences.getBoolean("KeepScreenOn", false);

        toolbar.setNavigationIcon(R.drawable.tomato_ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.inflateMenu(R.menu.tomato_chrono_menu);
        toolbar.setOnMenuItemClickListener(new TomatoMenuListener(this, 0));
        // Must come after inflateMenu, since the item only exists once the menu is inflated; the
        // call also applies the window flag for the stored setting.
        tintKeepScreenIcon(toolbar.getMenu().findItem(R.id.keepScreenMenu));
        updateWhiteNoiseIcon();

        // The slide distance is 72 dp in pixels: at density 2.75 the animator runs from 0 to 198.
        slideAnimator = ValueAnimator.ofFloat(0, getResources().getDisplayMetrics().density * 72).setDuration(300);
        slideAnimator.addUpdateListener(new ChronoAnimationListener(this, 0));
        fadeAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        fadeAnimator.addUpdateListener(new ChronoAnimationListener(this, 1));

        startButton.setOnClickListener(new ChronoActivityClickListener(this, 0));
        pauseButton.setOnClickListener(new ChronoActivityClickListener(this, 1));
        finishButton.setOnClickListener(new ChronoActivityClickListener(this, 2));
        fullScreenButton.setOnClickListener(new ChronoActivityClickListener(this, 3));
        relateButton.setOnClickListener(new ChronoActivityClickListener(this, 4));

        // Ticks every 1000 ms; the listener below is set before start is ever called.
        countTimer = new CountTimer(1000);
        countTimer.listener = new CountTimer.TomatoCountListener() {
            @Override
            public void onTick(long elapsedTime) {
                // Integer division drops partial seconds, and hours appear from 3600 s on: 3725000
                // ms gives 3725 s, shown as 1:02:05, while 125000 ms gives 02:05.
                long seconds = elapsedTime / 1000;
                String text = seconds >= 3600
                        ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                        : String.format("%02d:%02d", seconds / 60, seconds % 60);
                timeText.setText(text);
                // The elapsed seconds go as the int value with false, where the focus screen
                // passes a 0-1000 progress and true.
                CountManager.getInstance().notifyTime(text, (int) seconds, false);
            }

            @Override
            public void onStop() {
                // On stop the last shown text is reported with status -1.
                CountManager.getInstance().notifyStatus(timeText.getText().toString(), -1);
            }

            @Override
            public void onCancel() {
            }
        };

        // Rewrites the relation on every row, so the rows end up carrying the last choice rather
        // than the one current when each row opened.
        relateListener = (type, createTime) -> {
            relateInfo = new Pair<>(type, createTime);
            for (Table_TimeSpent timeSpent : timeSpentList) {
                timeSpent.setRelateType(type);
                timeSpent.setRelate_createTime(createTime);
            }
            updateRelateButton();
        };
        RelateManager.getInstance().addOnSelectListener(relateListener);
        // Shows the relation taken from the intent before any selection is made.
        updateRelateButton();

        // Three observers of one class, told apart only by the number passed in.
        getLifecycle().addObserver(new ActivityLifecycleObserver(this, 0));
        getLifecycle().addObserver(new ActivityLifecycleObserver(this, 5));
        getLifecycle().addObserver(new ActivityLifecycleObserver(this, 7));
        // Passes 1 here, where the focus screen passes 0.
        TomatoFloatingWindow.show(getApplicationContext(), 1);

        // With centerX the start is left to the reveal path, where TomatoChronoActivityRevealEnd
        // calls startChrono when its animation ends; otherwise counting starts now.
        if (intent.hasExtra("centerX")) {
            revealView.getViewTreeObserver().addOnGlobalLayoutListener(new TomatoChronoActivityReveal(this));
        } else {
            startChrono();
        }
    }

    /** Starts counting up. */
    public void startChrono() {
        // Right after the timer starts, the first focus row is opened; white noise type 101 is
        // used when none is stored, and it loops.
        countTimer.start();
        startRecord(Table_TimeSpent.type_chronoFocus);
        Tomato_whiteNoise_Player.playNoise(this, preferences.getInt("whiteNoise_type", 101)).startLooping();
    }

    /** Opens a row for the piece that starts now: 4 focus, 5 pause. */
    public void startRecord(int secondaryType) {
        // Every time here comes from System.currentTimeMillis(), as the 20-second rule reads it.
        beginCalendar = Calendar.getInstance();
        beginCalendar.setTimeInMillis(System.currentTimeMillis());
        Table_TimeSpent timeSpent = new Table_TimeSpent();
        // The list size is appended to the millis, so two rows opened in the same millisecond
        // differ: millis 5000 with 2 rows already gives 50002.
        timeSpent.setCreateTime(System.currentTimeMillis() + "" + timeSpentList.size());
        timeSpent.setType(secondaryType);
        timeSpent.setBeginTime(beginCalendar.getTime());
        // Hour of day 0-23, from the same Calendar as the begin time.
        timeSpent.setBeginHour(beginCalendar.get(Calendar.HOUR_OF_DAY));
        // The relation current at opening; relateListener overwrites it later if another is
        // chosen.
        timeSpent.setRelateType(relateInfo.first);
        timeSpent.setRelate_createTime(relateInfo.second);
        timeSpent.setChrono_createTime(chronoCreateTime);
        timeSpentList.add(timeSpent);
    }

    /** The last row's duration runs up to now. */
    public void closeTimeSpent() {
        // An empty list has no row to close, so nothing changes.
        if (timeSpentList.isEmpty()) return;
        Table_TimeSpent timeSpent = timeSpentList.get(timeSpentList.size() - 1);
        // Whole seconds, truncated: a row begun 90500 ms ago gets 90. A second call simply
        // rewrites it with a later end.
        timeSpent.setDuration((System.currentTimeMillis() - timeSpent.getBeginTime().getTime()) / 1000);
    }

    public void tintKeepScreenIcon(MenuItem item) {
        // Amber when on, gray when off; in this method the tint and the window flag change
        // together.
        item.getIcon().setTint(keepScreenOn ? Color.parseColor("#FFB300") : Color.GRAY);
        if (keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void updateWhiteNoiseIcon() {
        // Same key and 101 default that startChrono uses to pick the noise it plays.
        toolbar.getMenu().findItem(R.id.whiteNoiseMenu)
                .setIcon(Tomato_dialog_whiteNoise.getIconRes(preferences.getInt("whiteNoise_type", 101)));
    }

    public void updateRelateButton() {
        relateButton.setText(RelateManager.relateTitle(relateInfo));
    }

    /** Back while counting: the timer pauses and a dialog asks whether to end it. */
    @Override
    public void onBackPressed() {
        // Not running: ordinary back, with no dialog.
        if (!countTimer.running) {
            super.onBackPressed();
            return;
        }
        // Pauses through the button's own listener, and only when not already paused, so a paused
        // timer gets no second click.
        if (!countTimer.paused) pauseButton.performClick();
        // The positive button gets listener number 0 and the negative 1; cancelling the dialog
        // goes to DialogCancelListener.
        new MaterialAlertDialogBuilder(this)
                .setTitle("结束本次正计时？")
                .setPositiveButton("结束", new ChronoDialogClickListener(this, 0))
                .setNegativeButton("继续", new ChronoDialogClickListener(this, 1))
                .setOnCancelListener(new DialogCancelListener(this))
                .show();
    }

    @Override
    protected void onDestroy() {
        // Closes the floating window opened in onCreate before the base teardown.
        TomatoFloatingWindow.close();
        super.onDestroy();
    }
}
