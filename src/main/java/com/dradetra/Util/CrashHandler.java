package com.dradetra.Util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃处理：把未捕获异常的堆栈写入应用缓存目录下的 crash 文件夹，再交给原来的默认处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler instance = new CrashHandler();

    public Context context;
    /** The handler that was the default before this one; the crash is passed on to it. */
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), throwable);
        // With no context there is no cache dir, so the crash reaches logcat only.
        if (context != null) {
            File dir = new File(context.getCacheDir(), "crash");
            dir.mkdirs();
            // Locale.US keeps the digits ASCII in the file name; two crashes within the same
            // second share a name, and the later overwrites the earlier.
            String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".txt";
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
                out.println("thread: " + thread.getName());
                throwable.printStackTrace(out);
            } catch (IOException e) {
                Log.e("CrashHandler", "crash log not written", e);
            }
        }
        // A second install in the same process would find this handler as the default; it is not
        // passed to itself.
        if (defaultHandler != null && defaultHandler != this) {
            // Runs after the file is written, so whatever handled crashes before still sees every
            // crash.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
