/*
 * Builds the about screen by giving each button an AboutClickListener with its own kind number, so
 * the action taken is chosen inside that listener from the number passed here. Only the license
 * button is handled locally, where it opens LicenseActivity.
 */
package com.dradetra.Home.activity;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;

import app.ui.AboutClickListener;

/**
 * 关于：撤回隐私协议同意、QQ群、联系邮箱、用户协议与隐私政策、开源许可
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle(R.string.home_about);
        // AboutClickListener kinds: 0 withdraw, 1 QQ group, 2 e-mail, 3 user agreement, 4 privacy, above 4 back
        findViewById(R.id.btn_withdraw).setOnClickListener(new AboutClickListener(this, 0));
        findViewById(R.id.btn_qqGroup).setOnClickListener(new AboutClickListener(this, 1));
        findViewById(R.id.btn_email).setOnClickListener(new AboutClickListener(this, 2));
        findViewById(R.id.btn_userAgreement).setOnClickListener(new AboutClickListener(this, 3));
        findViewById(R.id.btn_privacyAgreement).setOnClickListener(new AboutClickListener(this, 4));
        toolbar.setNavigationOnClickListener(new AboutClickListener(this, 5));
        // The lambda captures the activity, which serves as the context for the explicit Intent.
        findViewById(R.id.btn_license).setOnClickListener(v -> startActivity(new Intent(this, LicenseActivity.class)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
