/*
 * Routes clicks on settings rows by branch. Branches 0 to 3 open a seek-bar dialog loaded with a
 * title, a range and the stored value, and SettingSeekBarListener saves the choice on confirm.
 * Branches 4 to 8 flip a switch, and any other branch closes the activity.
 */
package app.tomato.listener;

import android.view.View;

import com.dradetra.Tomato.CenterDialog_SeekBar;
import com.dradetra.Tomato.activity.TomatoSettingActivity;

public final class SettingClickListener implements android.view.View.OnClickListener{

    public final int branch;
    public final TomatoSettingActivity activity;

    public SettingClickListener(TomatoSettingActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TomatoSettingActivity activity = this.activity;
        switch (branch) {
            case 0:
            case 1:
            case 2:
            case 3:
                int value;
                int min, max, id;
                String title;
                // Maps the click branch to the confirm listener's id, which numbers settings
                // differently; for example click 3 opens LongRestInterval (1 to 20, default 4) and
                // passes id 0, which is the id under which the confirm listener saves
                // LongRestInterval.
                switch (branch) {
                    case 3: title = "长休息间隔"; min = 1; max = 20; value = activity.preferences.getInt("LongRestInterval", 4); id = 0; break;
                    case 1: title = "短休息时长"; min = 1; max = 30; value = activity.preferences.getInt("ShortRestTime", 5); id = 3; break;
                    case 2: title = "长休息时长"; min = 1; max = 60; value = activity.preferences.getInt("LongRestTime", 15); id = 2; break;
                        // Branch 0 lands here: FocusTime, 5 to 180 minutes, default 25, passed as
                        // id 1.
                        default: title = "星光时长"; min = 5; max = 180; value = activity.preferences.getInt("FocusTime", 25); id = 1;
                }
                CenterDialog_SeekBar dialog = new CenterDialog_SeekBar(activity);
                dialog.titleView.setText(title);
                dialog.setMinValue(min);
                dialog.setMaxValue(max);
                dialog.setProgress(value);
                // The listener keeps the dialog so it can read its progress and dismiss it on
                // confirm.
                dialog.confirmListener = new SettingSeekBarListener(activity, dialog, id);
                dialog.dialog.show();
                break;
            case 4:
                // setChecked with the negated state always changes the switch, so its check-change
                // callback fires as if it had been tapped.
                activity.autoFocusSwitch.setChecked(!activity.autoFocusSwitch.isChecked());
                break;
            case 5:
                activity.keepScreenOnSwitch.setChecked(!activity.keepScreenOnSwitch.isChecked());
                break;
            case 6:
                activity.autoRestSwitch.setChecked(!activity.autoRestSwitch.isChecked());
                break;
            case 7:
                activity.floatWindowSwitch.setChecked(!activity.floatWindowSwitch.isChecked());
                break;
            case 8:
                activity.extraSwitch.setChecked(!activity.extraSwitch.isChecked());
                break;
            default:
                // Branch 9 or any other unlisted value closes the settings screen.
                activity.finish();
        }
    }
}
