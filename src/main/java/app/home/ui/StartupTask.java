/*
 * Startup work chosen by mode. Mode 0 only logs that the main activity finished creating. Any
 * other mode seeds the default gradients once and either resets or refreshes web images. The two
 * shared instances cover both paths.
 */
package app.home.ui;

import android.content.Context;
import android.util.Log;

import com.dradetra.DataBase.Table_GradientColor;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.GlobalConfig;

import org.litepal.LitePalApplication;

/**
 * 主页启动任务
 */
public final class StartupTask implements Runnable {

    public static final StartupTask CREATE_LOG_TASK = new StartupTask(0);
    public static final StartupTask LOAD_DEFAULTS_TASK = new StartupTask(1);

    public final int mode;

    public StartupTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Log.i("MainActivity", "onCreate: 完毕");
                break;
            default:
                Context context = LitePalApplication.getContext();
                GlobalConfig config = new GlobalConfig(context);
                // The flag makes the gradient reset happen only on the first run that finds it
                // unset; later runs skip it.
                if (!config.preferences.getBoolean("isLoadDefaultGradient", false)) {
                    Table_GradientColor.reset();
                    config.editor.putBoolean("isLoadDefaultGradient", true).apply();
                }
                // 装载网络图片
                if (config.preferences.getBoolean("isFirstLoadWebImage", true)) {
                    // 首次启动使用应用时更新网络图片
                    Table_Image.resetWebImg(config.context);
                    // Clearing the flag sends every later run to loadNewlyWebImg instead of a full
                    // reset.
                    config.editor.putBoolean("isFirstLoadWebImage", false).apply();
                }  else {
                    Table_Image.loadNewlyWebImg(config.context);
                }
                break;
        }
    }
}
