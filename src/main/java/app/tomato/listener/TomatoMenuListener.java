/*
 * Handles the chrono screen's toolbar menu and the white-noise popup's selection callback in one
 * class. The keep-screen item flips the flag and saves it. The white-noise item opens the popup
 * with a new instance of this class as its selection listener and an ActivityLifecycleObserver of
 * kind 9, which restarts noise on destroy if the timer runs unpaused.
 */
package app.tomato.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dradetra.R;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;

public final class TomatoMenuListener implements Toolbar.OnMenuItemClickListener, Tomato_dialog_whiteNoise.WhiteNoiseSelectListener {
    public final TomatoChronoActivity activity;

    public TomatoMenuListener(TomatoChronoActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onSelect2(int position) {
        // Each selection refreshes the toolbar's white-noise icon.
        activity.updateWhiteNoiseIcon();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.keepScreenMenu) {
            activity.keepScreenOn = !activity.keepScreenOn;
            activity.tintKeepScreenIcon(item);
            // The new value is persisted under "KeepScreenOn" with apply, which writes
            // asynchronously.
            activity.preferencesEditor.putBoolean("KeepScreenOn", activity.keepScreenOn).apply();
            Utils.showSnackbar(activity.toolbar, (activity.keepScreenOn ? "屏幕常亮已开启": "屏幕常亮已关闭"), 1500, "知道了");
        }else if (item.getItemId() == R.id.whiteNoiseMenu) {
            if (Utils.isFastClick()){
                //白噪音设置dialog
                Tomato_dialog_whiteNoise tomato_dialog_whiteNoise = new Tomato_dialog_whiteNoise(activity);
                tomato_dialog_whiteNoise.setNoiseSelectListener(new TomatoMenuListener(activity, 1));
                tomato_dialog_whiteNoise.getLifecycle().addObserver(new ActivityLifecycleObserver(activity, 9));
                new XPopup.Builder(activity).isDestroyOnDismiss(true)
                        .asCustom(tomato_dialog_whiteNoise);
                tomato_dialog_whiteNoise.show();
            }
        }
        // false is returned for both items, reporting the click as not consumed.
        return false;
    }
}
