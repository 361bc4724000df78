/*
 * Shows the user agreement as a single text: initView titles and pads the toolbar, routes its
 * navigation through ClickDispatcher and puts R.string.user_agreement_text into tv_content.
 */
package com.dradetra.Home.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;

import app.listeners.ClickDispatcher;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity {

    public static final int defaultFlag = 0;

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle(R.string.user_agreement);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.user_agreement_text);
    }

    @Override
    public int getLayoutId() {
        // PrivacyAgreementActivity shares this layout; only the title and the text set in initView
        // differ.
        return R.layout.activity_agreement;
    }
}
