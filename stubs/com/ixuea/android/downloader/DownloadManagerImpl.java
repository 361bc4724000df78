// Stand-in for android-downloader's DownloadManagerImpl (com.ixuea.android.downloader, not served by the
// registry): downloads over HttpURLConnection on a background thread into the given file, reporting start,
// progress, success and failure to the download's listener on the main thread.
package com.ixuea.android.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManagerImpl implements DownloadManager {
    private static final long PROGRESS_INTERVAL_MS = 200;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void download(DownloadInfo downloadInfo) {
        executor.execute(() -> run(downloadInfo));
    }

    /**
     * This stub reports only start, progress, success and failure: it never sends onWaited,
     * onPaused or onRemoved, which android-downloader uses for queued, paused and removed
     * downloads.
     */
    private void run(DownloadInfo info) {
        DownloadListener listener = info.getDownloadListener();
        mainHandler.post(listener::onStart);
        File target = new File(info.getPath());
        File partial = new File(info.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " for " + info.getUrl());
            long size = connection.getContentLengthLong();
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            long done = 0, lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        long progress = done;
                        mainHandler.post(() -> listener.onDownloading(progress, size));
                    }
                }
            }
            if (!partial.renameTo(target)) throw new IOException("cannot move the download to " + target);
            long total = done;
            mainHandler.post(() -> {
                listener.onDownloading(total, size < 0 ? total : size);
                listener.onDownloadSuccess();
            });
        } catch (IOException e) {
            partial.delete();
            DownloadException failure = new DownloadException("download failed: " + info.getUrl(), e);
            mainHandler.post(() -> listener.onDownloadFailed(failure));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
