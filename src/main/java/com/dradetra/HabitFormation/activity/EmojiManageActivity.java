/*
 * Shows and switches the state of two downloadable emoji fonts, one keyed "google" and one keyed
 * "firefox". Each refresh method reads the stored font path and the "emojiType" choice from shared
 * preferences, then sets a status label and a button whose text and EmojiManageClickListener
 * action code match the state. If the font file is missing, the refresh starts an
 * EmojiFontDownloadTask on a new thread. onCreate starts the background DownloadService if it is
 * not already running and keeps its DownloadManager. It also registers listeners with EmojiManager
 * that re-run the refresh methods, and it runs both refreshes once.
 */
package com.dradetra.HabitFormation.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dradetra.Base.BaseActivity;
import com.dradetra.R;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.Util.ToolBar_Util;
import com.dradetra.Util.Utils;
import com.google.android.material.button.MaterialButton;
import com.ixuea.android.downloader.DownloadManagerImpl;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.callback.DownloadManager;

import app.habit.callback.EmojiFontDownloadTask;
import app.habit.callback.EmojiManageClickListener;
import app.habit.callback.EmojiManageLifecycleObserver;

import java.io.File;
import java.util.List;

public class EmojiManageActivity extends BaseActivity {

    public TextView moreView;

    public DownloadManager downloadManager;
    /**
     * Fallback for "emojiType" when nothing is stored: 0 equals neither 1 nor 2, so both
     * downloaded fonts then offer "应用" (apply).
     */
    public static final int DEFAULT_ID = 0;


    public TextView googleStatusText;
    public TextView firefoxStatusText;

    public MaterialButton googleButton;
    public MaterialButton firefoxButton;


    /**
     * Kept in a field so the exact instance registered with EmojiManager stays reachable from this
     * activity.
     */
    public EmojiOnchangeListener googleChangeListener;

    public EmojiOnchangeListener firefoxChangeListener;

    public Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emoji_manage_layout;
    }


    // 判断谷歌 Emoji 下载状态
    public final void refreshGoogleStatus() {
        // An empty default means a missing key reads as not downloaded.
        String GooglePath = preferences.getString("googleEmojiPath","");

        // Both a stored path and an existing file are required; if the file is deleted, the stored
        // path alone still leads to the download branch.
        boolean Downloaded = !TextUtils.isEmpty(GooglePath) && new File(GooglePath).exists();

        if (Downloaded) {

            int emojiType = preferences.getInt("emojiType", DEFAULT_ID);

            googleStatusText.setText("已下载");

            // emojiType 1 marks the Google font as the one in use, so the button offers "取消"
            // (cancel) with code 1; otherwise it offers apply with code 2.
            if (emojiType == 1) {
                googleButton.setText("取消");
                googleButton.setOnClickListener(new EmojiManageClickListener(this,1));
            } else {
                googleButton.setText("应用");
                googleButton.setOnClickListener(new EmojiManageClickListener(this,2));
            }

        } else {

            // Every call made while the file is absent starts another thread running task index 0,
            // and the button shows "下载" (download) with code 3.
            new Thread(new EmojiFontDownloadTask(this,0)).start();
            googleButton.setText("下载");
            googleButton.setOnClickListener(new EmojiManageClickListener(this,3));
        }

    }


    // 判断火狐 Emoji 下载状态
    public final void refreshFirefoxStatus() {

        String FirefoxPath = preferences.getString("firefoxEmojiPath","");

        boolean Downloaded = !TextUtils.isEmpty(FirefoxPath) && new File(FirefoxPath).exists();

        if (Downloaded) {

            // The same preference as in the Google refresh; value 2 here marks the Firefox font as
            // in use.
            int emojiType = preferences.getInt("emojiType", DEFAULT_ID);

            firefoxStatusText.setText("已下载");

            if (emojiType == 2) {
                firefoxButton.setText("取消");
                firefoxButton.setOnClickListener(new EmojiManageClickListener(this,5));
            } else {
                firefoxButton.setText("应用");
                firefoxButton.setOnClickListener(new EmojiManageClickListener(this,6));
            }

        } else {

            // Task index 1 is the Firefox counterpart of index 0 used in refreshGoogleStatus.
            new Thread(new EmojiFontDownloadTask(this,1)).start();
            firefoxButton.setText("下载");
            firefoxButton.setOnClickListener(new EmojiManageClickListener(this,7));
        }

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setLightStatusBar(this, true);

        // 下载逻辑代码
        initDownloadManager();


        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolBar_Util.applyStatusBarPadding(this,toolbar);

        this.toolbar = toolbar;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.black));
        // Action code 4 is used only for the toolbar back arrow.
        toolbar.setNavigationOnClickListener(new EmojiManageClickListener(this,4));


        // Both callbacks ignore viewId and simply rebuild the Google row from preferences.
        googleChangeListener = new EmojiOnchangeListener() {

            @Override
            public void onSelected(int viewId) {
                //谷歌状态
                refreshGoogleStatus();
            }

            @Override
            public void apply(int viewId) {
                //谷歌状态
                refreshGoogleStatus();
            }
        };
        EmojiManager.getInstance().addListener(googleChangeListener);

        // Index 0 pairs this observer with the Google row; index 1 below pairs one with the
        // Firefox row.
        getLifecycle().addObserver(new EmojiManageLifecycleObserver(this,0));

        firefoxChangeListener = new EmojiOnchangeListener() {

            @Override
            public void onSelected(int viewId) {
                //火狐状态
                refreshFirefoxStatus();
            }

            @Override
            public void apply(int viewId) {
                //火狐状态
                refreshFirefoxStatus();
            }
        };
        EmojiManager.getInstance().addListener(firefoxChangeListener);

        getLifecycle().addObserver(new EmojiManageLifecycleObserver(this,1));


        // Needs preferences from initView and the views from initData to be set already, or these
        // calls fail with a NullPointerException.
        refreshGoogleStatus();
        refreshFirefoxStatus();

        moreView.setOnClickListener(new EmojiManageClickListener(this,0));

    }


    @Override
    public void initView() {
        // The editor created here is the one the download listeners use to store finished paths.
        preferences = getSharedPreferences("share_HabitFormation", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Override
    public void initData() {

        moreView = findViewById(R.id.more_view);

        googleStatusText = findViewById(R.id.google_status_text_view);

        firefoxStatusText = findViewById(R.id.firefox_status_text_view);

        googleButton = findViewById(R.id.google_button);

        firefoxButton = findViewById(R.id.firefox_button);

    }


    /*** 下载逻辑代码***/

    private void initDownloadManager() {
        // The application context ties the service start and the manager lookup to the app rather
        // than to this activity.
        Context applicationContext = getApplicationContext();

        //开启后台下载服务
        start(applicationContext);


        //获取下载管理器
        downloadManager = DownloadService.getDownloadManager(applicationContext);

    }


    private static void start(Context context) {
        // Skipping startService when the service is already listed avoids sending it a second
        // start intent.
        if (!isRunning(context)) {
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
        }
    }


    private static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list; a null or empty result counts as not running.
        List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(Integer.MAX_VALUE);
        if (infos == null || infos.size() == 0) {
            return false;
        }
        for (int i = 0; i < infos.size(); i++) {
            // Matches on the fully qualified class name, so only DownloadService itself counts.
            if (infos.get(i).service.getClassName()
                    .equals(DownloadService.class.getName())) {
                return true;
            }
        }
        return false;
    }



}
