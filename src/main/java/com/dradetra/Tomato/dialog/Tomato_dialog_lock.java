/*
 * Builds a full-screen popup that follows the shared CountManager. Once created, it registers a
 * count listener that copies the running text into clockText and, for countdowns, the value into
 * the progress ring. A single static instance is kept: getInstance makes it and dismissInstance
 * tears it down, also unregistering the listener. The static setters update that instance from
 * outside.
 */
package com.dradetra.Tomato.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.CustomView.CircleSeekBar;
import com.dradetra.R;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.listener.CountListener;
import com.lxj.xpopup.core.BasePopupView;

import app.listeners.ClickDispatcher;

/**
 * 锁屏界面: covers the screen while a timing runs and the app is in the background, showing the
 * running clock (mode 0 focus with its progress ring, 1 count-up). Its button goes back to the timer.
 */
public class Tomato_dialog_lock extends BasePopupView {
    public static Tomato_dialog_lock instance;
    public int mode;
    public CircleSeekBar seekBar;
    public TextView clockText;
    public CountListener countListener;

    public Tomato_dialog_lock(@NonNull Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    /**
     * The mode is used only when the instance is first built; later calls return the existing
     * popup with its original mode.
     */
    public static Tomato_dialog_lock getInstance(Activity activity, int mode) {
        if (instance == null) {
            instance = new Tomato_dialog_lock(activity, mode);
        }
        return instance;
    }

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
            CountManager.getInstance().removeListener(instance.countListener);
            // Cleared so the next getInstance builds a new popup instead of returning a dismissed
            // one.
            instance = null;
        }
    }

    public static void setClockText(CharSequence text) {
        // Does nothing if there is no instance or if its views have not yet been bound in
        // onCreate.
        if (instance != null && instance.clockText != null) instance.clockText.setText(text);
    }

    public static void setValued(int value) {
        if (instance != null && instance.seekBar != null) instance.seekBar.setValue(value);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tomato_dialog_lock;
    }

    @Override
    protected void onCreate() {
        clockText = findViewById(R.id.lock_clock);
        seekBar = findViewById(R.id.lock_progress);
        // Display only: disabled so it cannot be dragged, with a fixed scale of 0 to 1000.
        seekBar.setEnabled(false);
        seekBar.setMinValue(0);
        seekBar.setMaxValue(1000);
        findViewById(R.id.lock_back).setOnClickListener(new ClickDispatcher(this));
        countListener = new CountListener() {
            @Override
            public void onCountChanged(String curText, int curValue, boolean isCountDown) {
                clockText.setText(curText);
                // Count-up timings update only the text; the ring moves only for countdowns.
                if (isCountDown) seekBar.setValue(curValue);
            }
        };
        CountManager.getInstance().addListener(countListener);
    }
}
