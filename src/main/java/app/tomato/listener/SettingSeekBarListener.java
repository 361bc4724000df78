/*
 * Confirms a seek-bar dialog by saving its progress under the key picked by branch (0
 * LongRestInterval, 1 FocusTime, 2 LongRestTime, otherwise ShortRestTime), showing it in the
 * matching text view, then closing the dialog.
 */
package app.tomato.listener;

import android.view.View;

import com.dradetra.Tomato.CenterDialog_SeekBar;
import com.dradetra.Tomato.activity.TomatoSettingActivity;

public final class SettingSeekBarListener implements View.OnClickListener{

    public final int branch;
    public final TomatoSettingActivity activity;
    public final CenterDialog_SeekBar dialog;

    public SettingSeekBarListener(TomatoSettingActivity activity, CenterDialog_SeekBar dialog, int branch) {
        this.branch = branch;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        TomatoSettingActivity activity = this.activity;
        switch (branch) {
            case 0:
                activity.preferencesEditor.putInt("LongRestInterval", dialog.progress).apply();
                // For example progress 4 is saved as 4 and shown as 4个星光; the other branches add
                // 分钟 instead.
                activity.longRestIntervalText.setText(String.format("%d个星光", dialog.progress));
                break;
            case 1:
                activity.preferencesEditor.putInt("FocusTime", dialog.progress).apply();
                activity.focusTimeText.setText(String.format("%d分钟", dialog.progress));
                break;
            case 2:
                activity.preferencesEditor.putInt("LongRestTime", dialog.progress).apply();
                activity.longRestText.setText(String.format("%d分钟", dialog.progress));
                break;
            // Id 3 from the click listener lands here, as does any other unlisted id.
            default: // ShortRestTime
                activity.preferencesEditor.putInt("ShortRestTime", dialog.progress).apply();
                activity.shortRestText.setText(String.format("%d分钟", dialog.progress));
        }
        // Dismissal follows every branch, including the default.
        dialog.dialog.dismiss();
    }
}
