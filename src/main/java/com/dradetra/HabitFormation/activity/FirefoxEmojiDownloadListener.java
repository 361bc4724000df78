/*
 * Receives progress, success and failure callbacks for the Firefox emoji font download and shows
 * them on the activity's Firefox button. On success it stores the file path under
 * "firefoxEmojiPath" and re-runs refreshFirefoxStatus, which then finds the file and shows the
 * downloaded state.
 */
package com.dradetra.HabitFormation.activity;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.exception.DownloadException;

import app.format.DecimalAppender;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 火狐 Emoji 下载回调，持有activity的引用
 */
public class FirefoxEmojiDownloadListener implements DownloadListener {

    public final EmojiManageActivity activity;
    public final File file;

    public FirefoxEmojiDownloadListener(EmojiManageActivity activity,File file) {
        this.activity = activity;
        this.file = file;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onDownloadSuccess() {

        //保存下载路径
        activity.preferencesEditor.putString("firefoxEmojiPath",file.getAbsolutePath()).commit();
        //刷新状态
        activity.refreshFirefoxStatus();
    }

    @Override
    public void onWaited() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onRemoved() {
    }


    @Override
    public void onDownloadFailed(DownloadException e) {
        // Replaces any progress text; the click action set by the last refresh is left as it was.
        activity.firefoxButton.setText("下载失败");

        //打印异常
        e.printStackTrace();
    }

    @Override
    public void onDownloading(long downloadSize, long totalSize) {

        DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");

        // For example, 512 of 2048 bytes gives 25.0; a totalSize of 0 yields NaN or Infinity
        // through float division, not an exception.
        float progress = downloadSize * 100.0f / totalSize;
        StringBuilder text = new StringBuilder();
        activity.firefoxButton.setText(DecimalAppender.appendFormatted(decimalFormat,progress,text,"%"));
    }


}
