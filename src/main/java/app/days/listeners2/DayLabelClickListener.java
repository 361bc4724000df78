/*
 * Handles the day-label screen's buttons: mode 0 closes the screen, and any other mode opens a new
 * add-label dialog when Utils.isFastClick() allows it.
 */
package app.days.listeners2;

import android.view.View;

import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * 【日子标签活动】：点击监听器
 */
public final class DayLabelClickListener implements View.OnClickListener {

    public final int mode;
    public final DayLabelActivity activity;

    /**
     * 【构造点击监听器】
     *
     * @param activity 上下文
     */
    public DayLabelClickListener(DayLabelActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            default:
                if (Utils.isFastClick()) {
                    XPopup.Builder builder = new XPopup.Builder(activity);
                    // With destroy-on-dismiss set, each tap builds a new dialog instead of reusing
                    // the old one.
                    builder.isDestroyOnDismiss(true);
                    // The dialog is an inner class of the activity, so it is created through the
                    // activity instance and can reach its fields.
                    BasePopupView popupView = activity.new Day_dialog_addLabel(activity);
                    builder.asCustom(popupView);
                    popupView.show();
                }
                break;
        }
    }
}
