/*
 * Gives every screen one fixed start-up sequence, so a subclass supplies only a layout id and the
 * init hooks it needs. The base class holds the main-thread handler and the preference fields that
 * those hooks fill in.
 */
package com.dradetra.Base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dradetra.Util.Utils;

/**
 * 所有界面的基类：设置布局（getLayoutId），再依次调用 initSharedPreferences、initView、initData。内容绘制在透明
 * 状态栏之下（各界面用 ToolBar_Util 给工具栏留出状态栏高度）。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Posts to the main thread. */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Set by the screen that uses them (in initData, initView or initSharedPreferences). */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarTransparent(getWindow(), null);
        setContentView(getLayoutId());
        // Preferences are loaded first so that initView can read saved settings, and views exist
        // before initData fills them. All three hooks run after setContentView, so findViewById
        // inside them finds the inflated layout.
        initSharedPreferences();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public void initSharedPreferences() {
    }

    public void initView() {
    }

    public void initData() {
    }
}
