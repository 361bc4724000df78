/*
 * Shows the tomato-clock settings screen: it reads durations and switch states from the
 * share_TomatoClock preferences into the rows. It then hands every row tap to a
 * SettingClickListener and every switch change to a SettingCheckListener, each told apart by the
 * integer it is built with. The floating-window switch has its own listener, which asks for the
 * overlay permission and writes showFloat. The editor opened here is the one those listeners write
 * through, using the public preferencesEditor field.
 */
package com.dradetra.Tomato.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import app.tomato.listener.SettingCheckListener;
import app.tomato.listener.SettingClickListener;

/**
 * 星光设置: durations (through the slider dialog) and switches, kept in share_TomatoClock.
 */
public class TomatoSettingActivity extends BaseActivity {

    /**
     * Value labels for the four duration rows, filled in onCreate from the saved minutes and the
     * saved count.
     */
    public TextView focusTimeText, shortRestText, longRestText, longRestIntervalText;
    /**
     * Switches for the boolean settings; extraSwitch mirrors the floatMemory key.
     */
    public CompoundButton autoFocusSwitch, keepScreenOnSwitch, autoRestSwitch, floatWindowSwitch, extraSwitch;
    /** The float-position row, usable while the floating window is on. */
    public View floatWindowOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tomato_setting;
    }

    @Override
    public void initSharedPreferences() {
        // Private preferences file that the focus dialogs also open as share_TomatoClock; the one
        // editor is kept so the listeners can write through it.
        preferences = getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Override
    public void initView() {
        focusTimeText = findViewById(R.id.setting_focus_text);
        shortRestText = findViewById(R.id.setting_short_rest_text);
        longRestText = findViewById(R.id.setting_long_rest_text);
        longRestIntervalText = findViewById(R.id.setting_interval_text);
        autoFocusSwitch = findViewById(R.id.setting_auto_focus_switch);
        keepScreenOnSwitch = findViewById(R.id.setting_keep_screen_switch);
        autoRestSwitch = findViewById(R.id.setting_auto_rest_switch);
        floatWindowSwitch = findViewById(R.id.setting_float_switch);
        extraSwitch = findViewById(R.id.setting_float_memory_switch);
        floatWindowOption = findViewById(R.id.setting_float_memory_row);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view and preference fields read below are expected to be set by the time the base
        // class's onCreate returns.
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.setting_toolbar);
        toolbar.setNavigationIcon(R.drawable.tomato_ic_back);
        toolbar.setNavigationOnClickListener(new SettingClickListener(this, -1));

        // Unsaved keys fall back to 25, 5 and 15 minutes and an interval of 4, so a fresh install
        // shows "25分钟" here.
        focusTimeText.setText(String.format("%d分钟", preferences.getInt("FocusTime", 25)));
        shortRestText.setText(String.format("%d分钟", preferences.getInt("ShortRestTime", 5)));
        longRestText.setText(String.format("%d分钟", preferences.getInt("LongRestTime", 15)));
        longRestIntervalText.setText(String.format("%d个星光", preferences.getInt("LongRestInterval", 4)));
        autoFocusSwitch.setChecked(preferences.getBoolean("autoFocus", false));
        keepScreenOnSwitch.setChecked(preferences.getBoolean("KeepScreenOn", false));
        autoRestSwitch.setChecked(preferences.getBoolean("autoRest", false));
        // The switch shows on only if both the saved flag and the overlay permission hold; a saved
        // true whose permission has since been revoked shows off and greys out the dependent rows.
        boolean showFloat = preferences.getBoolean("showFloat", false)
                && XXPermissions.isGranted(this, Permission.SYSTEM_ALERT_WINDOW);
        floatWindowSwitch.setChecked(showFloat);
        floatWindowOption.setEnabled(showFloat);
        extraSwitch.setEnabled(showFloat);
        // The floatMemory check state is restored even while the switch is disabled.
        extraSwitch.setChecked(preferences.getBoolean("floatMemory", false));

        // Row indexes 0 to 8, plus -1 for the toolbar back arrow, are the only thing that tells
        // the shared listener class which row was tapped.
        findViewById(R.id.setting_focus_row).setOnClickListener(new SettingClickListener(this, 0));
        findViewById(R.id.setting_short_rest_row).setOnClickListener(new SettingClickListener(this, 1));
        findViewById(R.id.setting_long_rest_row).setOnClickListener(new SettingClickListener(this, 2));
        findViewById(R.id.setting_interval_row).setOnClickListener(new SettingClickListener(this, 3));
        findViewById(R.id.setting_auto_focus_row).setOnClickListener(new SettingClickListener(this, 4));
        findViewById(R.id.setting_keep_screen_row).setOnClickListener(new SettingClickListener(this, 5));
        findViewById(R.id.setting_auto_rest_row).setOnClickListener(new SettingClickListener(this, 6));
        findViewById(R.id.setting_float_row).setOnClickListener(new SettingClickListener(this, 7));
        floatWindowOption.setOnClickListener(new SettingClickListener(this, 8));

        // Change listeners are attached only after every setChecked above, so restoring the saved
        // states does not fire them, write preferences or ask for permission.
        autoRestSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 0));
        keepScreenOnSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 1));
        extraSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 2));
        autoFocusSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 3));
        floatWindowSwitch.setOnCheckedChangeListener(new TomatoSettingActivityListener(this));
    }
}
