package com.dradetra.Util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 文件工具：本地文件的复制与删除、远程文件大小。
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Size in bytes announced by the server for url (a HEAD request), or -1 when it cannot be had. */
    public static int getRemoteFileSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches the headers only; no body is downloaded.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 counts as unknown size.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return -1;
            // getContentLength gives -1 when the header is missing or the size exceeds an int.
            return connection.getContentLength();
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** 1536 gives "1.50KB"; sizes below 1 KB are given in B. */
    public static String formatFileSize(int bytes) {
        // Negative sizes such as -1 also land here and read as "-1B".
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        // 3145728 gives "3.00MB".
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }

    /** Deletes the file at path; false when there is none or it cannot be deleted. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        // isFile keeps a directory at path from ever being deleted.
        return file.isFile() && file.delete();
    }

    /** Copies src to dst, making dst's folder; false when src is missing or the copy fails. */
    public static boolean copyFile(String src, String dst) {
        File in = new File(src);
        if (!in.isFile()) return false;
        File out = new File(dst);
        File parent = out.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) os.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
