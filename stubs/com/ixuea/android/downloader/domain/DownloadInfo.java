// Stand-in for android-downloader's DownloadInfo (com.ixuea.android.downloader.domain): one download, from a
// URL to a file path, with the listener it reports to.
package com.ixuea.android.downloader.domain;

import com.ixuea.android.downloader.callback.DownloadListener;

/**
 * Holds only URL, path and listener here; android-downloader's DownloadInfo also tracks id, status
 * and progress.
 */
public class DownloadInfo {
    private final String url;
    private final String path;
    private DownloadListener downloadListener;

    private DownloadInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {
        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public DownloadInfo build() {
            return new DownloadInfo(url, path);
        }
    }
}
