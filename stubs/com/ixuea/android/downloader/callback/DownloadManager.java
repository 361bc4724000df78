// Stand-in for android-downloader's DownloadManager (com.ixuea.android.downloader.callback): starts downloads.
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.domain.DownloadInfo;

public interface DownloadManager {
    void download(DownloadInfo downloadInfo);
}
