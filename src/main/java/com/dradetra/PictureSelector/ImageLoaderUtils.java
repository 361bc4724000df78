/*
 * Tells image loaders whether a Context may still start a load: isContextValid resolves an
 * Activity, or an Activity wrapped in a ContextWrapper, and asks isActivityFinished, while any
 * other context passes.
 */
package com.dradetra.PictureSelector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * @description UCrop 引擎方法
 */

public class ImageLoaderUtils {
    /**
     * The Activity test comes first because an Activity is itself a ContextWrapper.
     */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityFinished((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }

    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) return true;

        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
