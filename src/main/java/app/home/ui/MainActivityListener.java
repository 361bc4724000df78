package app.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.dradetra.Home.activity.EventLineActivity;
import com.dradetra.Home.dialog.Dialog_Agreement;
import com.dradetra.MainActivity;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 主页相关事件监听器
 */
public final class MainActivityListener implements NestedScrollView.OnScrollChangeListener,
    Dialog_Agreement.OnDenyListener, Toolbar.OnMenuItemClickListener {

    public final MainActivity activity;

    /**
     * The type argument is not stored, so every instance behaves the same.
     */
    public MainActivityListener(MainActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // When less than two thirds of XPopupUtils.getStatusBarHeight() of the toolbar height is left on screen,
        // the status bar switches to dark icons. The first branch replaces every other UI
        // visibility flag, while the else branch clears only the light flag.
        if (activity.toolbar.getMeasuredHeight() - scrollY < XPopupUtils.getStatusBarHeight() * 2 / 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onDeny(boolean isKill) {
        Activity activity = this.activity;
        // A deny without isKill leaves the activity open.
        if (isKill) {
            activity.finish();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isHandled = false;
        // Only the first id returns true. The second starts EventLineActivity but still reports
        // the click as unhandled.
        switch (item.getItemId()) {
            case 2131362414:
                activity.onClick(activity.aboutTextView);
                isHandled = true;
                break;
            case 2131362413:
                activity.startActivity(new Intent(activity, EventLineActivity.class));
                break;
        }
        return isHandled;
    }
}
