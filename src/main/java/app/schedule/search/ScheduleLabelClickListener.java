/*
 * Handles clicks in ScheduleLabelActivity: mode 0 closes the activity, and any other mode opens
 * the add-label popup.
 */
package app.schedule.search;

import android.view.View;

import com.dradetra.Schedule.activity.ScheduleLabelActivity;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_add;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public final class ScheduleLabelClickListener implements View.OnClickListener{
    public final int mode;
    public final ScheduleLabelActivity activity;

    public ScheduleLabelClickListener(ScheduleLabelActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0: activity.finish();break;
            default: {
                // Runs only when Utils.isFastClick() returns true; otherwise the click is ignored.
                if(Utils.isFastClick()){
                    XPopup.Builder builder = new XPopup.Builder(activity);
                    // The popup scales and fades in from the center, a setting held by the builder
                    // rather than by the dialog.
                    builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter);
                    BasePopupView popupView = new Dialog_ScheduleLabel_add(activity);
                    // hand the builder's popup settings to the dialog
                    builder.asCustom(popupView);
                    popupView.show();
                }
                break;
            }
        }
    }

}
