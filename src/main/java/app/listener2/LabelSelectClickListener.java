/*
 * Handles clicks on the label-selection dialog, which closes through its inner d.dialog. Mode 0
 * just closes it. Any other mode collects the labels behind checked chips, passes them to the
 * dialog's callback and then closes it. Chip tags carry each label's creation-time string, used as
 * the key into labelMap.
 */
package app.listener2;

import android.view.View;

import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

public final class LabelSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog_ScheduleLabel_select dialog;

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dialog.dismiss();
                return;
            }
            default: {
                Dialog_ScheduleLabel_select d = dialog;
                // A fresh list is built on each confirm, so the callback receives an empty list
                // when no chip is checked.
                List<Schedule_Label> selectedLabels = new ArrayList<>();
                for (int i = 0; i < d.chipGroup.getChildCount(); i++) {
                    View view = d.chipGroup.getChildAt(i);

                    if (!(view instanceof Chip)) {
                        continue;
                    }

                    Chip chip = (Chip) view;
                    if (!chip.isChecked()) {
                        continue;
                    }

                    // The tag must be a String, or this cast throws ClassCastException.
                    String labelCreateTime = (String) chip.getTag();
                    Schedule_Label label = d.labelMap.get(labelCreateTime);
                    selectedLabels.add(label);
                }

                // The callback runs before the dialog is dismissed.
                d.callback.onLabelsSelected(selectedLabels);
                d.dialog.dismiss();
            }
        }
    }

    public LabelSelectClickListener(Dialog_ScheduleLabel_select dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }
}
