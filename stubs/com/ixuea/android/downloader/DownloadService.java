// Stand-in for android-downloader's DownloadService (com.ixuea.android.downloader, not served by the
// registry): the service the app starts for its downloads, and the shared download manager.
package com.ixuea.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixuea.android.downloader.callback.DownloadManager;

public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    /**
     * The context is unused in this stub.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) downloadManager = new DownloadManagerImpl();
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
