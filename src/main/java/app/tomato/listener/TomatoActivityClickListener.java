package app.tomato.listener;

import android.content.Intent;
import android.view.View;

import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus;
import com.dradetra.Tomato.dialog.Tomato_dialog_mode;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Dispatches clicks on TomatoActivity controls by kind. Kind 0 starts a focus session, 1 through 4
 * open dialogs, and any other kind finishes the activity. Kinds 0, 1 and 2 act only when
 * Utils.isFastClick() returns true. Dialog results come back through TomatoActivityListener
 * instances bound to the same activity.
 */
public final class TomatoActivityClickListener implements View.OnClickListener {
	public final int kind;
	public final TomatoActivity activity;
	
	public TomatoActivityClickListener(TomatoActivity tomatoActivity, int kind) {
		this.kind = kind;
		this.activity = tomatoActivity;
	}
	
	@Override
	public final void onClick(final View view) {
		TomatoActivity tmpActivity;
		BasePopupView popupView;
		XPopup.Builder builder;
		Intent tmpIntent;
		switch (this.kind) {
		case 0:
			tmpActivity = this.activity;
		    if (Utils.isFastClick()) {
		        // A visibility of 0 is View.VISIBLE; when additionText shows, the chrono activity
		        // opens, and otherwise the focus activity opens.
		        if (tmpActivity.additionText.getVisibility() == 0) {
		            tmpIntent = new Intent(tmpActivity, TomatoChronoActivity.class);
		        } else {
		            tmpIntent = new Intent(tmpActivity, TomatoFocusActivity.class);
		        }
		        // The relate extras are sent only when relateEvent.first is nonzero.
		        if (tmpActivity.relateEvent.first != 0) {
		            tmpIntent.putExtra("relateType", tmpActivity.relateEvent.first);
		            tmpIntent.putExtra("relate_createTime", tmpActivity.relateEvent.second);
		        }
		        // The centre and radii of the start button go along as extras; radiusEnd is the
		        // app window's diagonal, so 1080 by 1920 gives about 2202.
		        tmpIntent.putExtra("centerX", (int) (tmpActivity.startFab.getX() + tmpActivity.startFab.getWidth() / 2));
		        tmpIntent.putExtra("centerY", (int) (tmpActivity.startFab.getY() + tmpActivity.startFab.getHeight() / 2));
		        tmpIntent.putExtra("radiusStart", tmpActivity.startFab.getWidth() / 2);
		        tmpIntent.putExtra("radiusEnd", (int) Math.hypot(XPopupUtils.getAppWidth(tmpActivity), XPopupUtils.getAppHeight(tmpActivity)));
		        tmpActivity.startActivity(tmpIntent);
		        // Passing 0 for both animations suppresses the default window transition.
		        tmpActivity.overridePendingTransition(0, 0);
		    }
		    break;
		case 1:
			tmpActivity = this.activity;
		    if (Utils.isFastClick()) {
		        builder = new XPopup.Builder(tmpActivity);
		        // The mode dialog reports its choice back to a TomatoActivityListener bound to
		        // this activity.
		        popupView = new Tomato_dialog_mode(tmpActivity, new TomatoActivityListener(tmpActivity, 2));
		        builder.asCustom(popupView);
		        popupView.show();
		    }
		    break;
		case 2:
			tmpActivity = this.activity;
		    if (Utils.isFastClick()) {
		        builder = new XPopup.Builder(tmpActivity);
		        // Unlike the mode dialog, the white-noise popup is destroyed when dismissed.
		        builder.isDestroyOnDismiss(true);
		        popupView = new Tomato_dialog_whiteNoise(tmpActivity, new TomatoActivityListener(tmpActivity, 3));
		        builder.asCustom(popupView);
		        popupView.show();
		    }
			break;
		case 3:
			tmpActivity = this.activity;
		    Tomato_dialog_relate.newInstance(tmpActivity.relateEvent.first.intValue(), tmpActivity.relateEvent.second).show(tmpActivity.getSupportFragmentManager(), Tomato_dialog_relate.class.getName());
			break;
		case 4:
			tmpActivity = this.activity;
		    Tomato_dialog_commonFocus tmpCommonDialog = new Tomato_dialog_commonFocus(tmpActivity);
		    // A selected focus time reaches onSelect on a new TomatoActivityListener.
		    tmpCommonDialog.selectListener = new TomatoActivityListener(tmpActivity, 4);
		    tmpCommonDialog.dialog.show();
			break;
		default:
			tmpActivity = this.activity;
		    tmpActivity.finish();
		} 
	}
}
