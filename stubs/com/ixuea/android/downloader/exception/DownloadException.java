// Stand-in for android-downloader's DownloadException (com.ixuea.android.downloader.exception): why a
// download failed.
package com.ixuea.android.downloader.exception;

public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
