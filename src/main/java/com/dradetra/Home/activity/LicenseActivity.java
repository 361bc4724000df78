/*
 * Shows the app's license list. The string array R.array.home_licenses becomes the data of a
 * LicenseRVAdapter placed in the screen's RecyclerView, and the toolbar's navigation goes through
 * ClickDispatcher.
 */
package com.dradetra.Home.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseActivity;
import com.dradetra.Home.adapter.LicenseRVAdapter;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;
import com.dradetra.Util.Utils;

import java.util.Arrays;

import app.listeners.ClickDispatcher;

/**
 * 开源许可
 */
public class LicenseActivity extends BaseActivity {

    public static final int defaultFlag = 0;

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle(R.string.about_licenses);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        // The second argument is 16 dp converted to pixels for the current screen density; at
        // density 3 that is 48 px.
        LicenseRVAdapter adapter = new LicenseRVAdapter(R.layout.item_license, Utils.dp2px(this, 16));
        adapter.setList(Arrays.asList(getResources().getStringArray(R.array.home_licenses)));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_license;
    }
}
