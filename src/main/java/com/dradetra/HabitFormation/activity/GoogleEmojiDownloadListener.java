/*
 * Receives progress, success and failure callbacks for the Google emoji font download and shows
 * them on the activity's Google button. On success it stores the file path under "googleEmojiPath"
 * and re-runs refreshGoogleStatus, which then finds the file and shows the downloaded state.
 */
package com.dradetra.HabitFormation.activity;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.exception.DownloadException;

import app.format.DecimalAppender;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 谷歌 Emoji 下载回调，持有activity的引用
 */
public class GoogleEmojiDownloadListener implements DownloadListener {

    public final EmojiManageActivity activity;
    public final File file;

    public GoogleEmojiDownloadListener(EmojiManageActivity activity,File file) {
        this.activity = activity;
        this.file = file;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onDownloadSuccess() {

        //保存下载路径
        activity.preferencesEditor.putString("googleEmojiPath",file.getAbsolutePath()).commit();
        //刷新状态
        activity.refreshGoogleStatus();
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
        // Overwrites the percentage text; the click action from the last refresh stays in place.
        activity.googleButton.setText("下载失败");

        //打印异常
        e.printStackTrace();
    }

    @Override
    public void onDownloading(long downloadSize, long totalSize) {

        DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");

        // For example, 1 MB of 4 MB gives 25.0; when totalSize is 0, float division gives NaN or
        // Infinity, not an exception.
        float progress = downloadSize * 100.0f / totalSize;
        StringBuilder text = new StringBuilder();
        // The pattern keeps one decimal digit, so 25.0 renders as "25.0" before the "%" suffix.
        activity.googleButton.setText(DecimalAppender.appendFormatted(decimalFormat,progress,text,"%"));
    }


}
