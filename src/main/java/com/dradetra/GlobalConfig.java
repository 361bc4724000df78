/*
 * Keeps a context, its private globalConfig preferences and one editor opened at construction;
 * changes made through the editor persist only once applied or committed.
 */
package com.dradetra;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class GlobalConfig {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Context context;

    public GlobalConfig(@NonNull Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("globalConfig", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }
}
