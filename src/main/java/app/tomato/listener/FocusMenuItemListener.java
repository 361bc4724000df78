/*
 * Handles the focus screen's toolbar menu and the white-noise dialog's select callback. The
 * keep-light item toggles the activity's keepScreenOn flag, refreshes the item, saves it under
 * KeepScreenOn and shows a snackbar. The white-noise item opens a dialog whose select callback and
 * destroy observer both point back at the activity.
 */
package app.tomato.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleEventObserver;

import com.dradetra.R;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;

public final class FocusMenuItemListener implements Toolbar.OnMenuItemClickListener, Tomato_dialog_whiteNoise.WhiteNoiseSelectListener {

    public final TomatoFocusActivity activity;

    /**
     * The int argument is not stored, so every instance behaves the same.
     */
    public FocusMenuItemListener(TomatoFocusActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TomatoFocusActivity activity = this.activity;
        if (item.getItemId() == R.id.focus_keep_light) {
            // The flag is flipped first so the item update, the saved value and the snackbar text
            // all see the new state.
            activity.keepScreenOn = !activity.keepScreenOn;
            activity.updateKeepScreenOnItem(item);
            activity.preferencesEditor.putBoolean("KeepScreenOn", activity.keepScreenOn).apply();
            Utils.showSnackbar(activity.rootLayout, activity.keepScreenOn ? "屏幕常亮已开启" : "屏幕常亮已关闭", 1500, "知道了");
        } else if (item.getItemId() == R.id.focus_set_whiteNoise) {
            if (Utils.isFastClick()) {
                Tomato_dialog_whiteNoise dialog = new Tomato_dialog_whiteNoise(activity);
                dialog.setNoiseSelectListener(new FocusMenuItemListener(activity, 1));
                // 添加生命周期观察者
                LifecycleEventObserver observer = new FocusLifecycleObserver(activity, 9);
                // Branch 9 falls into the observer's default case, which on the dialog's
                // ON_DESTROY restarts looping noise if the timer runs, unpaused.
                dialog.getLifecycle().addObserver(observer);
                // isDestroyOnDismiss(true) destroys the dialog when it closes, which is what lets
                // the observer's ON_DESTROY case run.
                new XPopup.Builder(activity).isDestroyOnDismiss(true)
                        .asCustom(dialog);
                dialog.show();
            }
        }
        // Returns false for both items, reporting the click as not consumed.
        return false;
    }

    @Override
    public void onSelect2(int type) {
        // The selected type is ignored; the activity rereads its own state.
        activity.updateWhiteNoise();
    }

}
