package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * STAND-IN for LitePal's LitePalApplication (org.litepal.guolindev:core, not served): keeps the
 * application context for getContext() and prepares the database of assets/litepal.xml.
 */
public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() { sContext = this; }

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }

    public static Context getContext() { return sContext; }
}
