/*
 * After LitePal's setup, makes CrashHandler the default uncaught-exception handler, first storing
 * the app context and the previous handler in it, then loads defaults on a background thread.
 */
package com.dradetra;

import app.home.ui.StartupTask;

import com.dradetra.Util.CrashHandler;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {

    public static final int DEFAULT_ID = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.context = getApplicationContext();
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        new Thread(StartupTask.LOAD_DEFAULTS_TASK).start();
    }
}
