/*
 * Handles clicks on the second label-selection dialog. Mode 0 closes it. Any other mode walks the
 * dialog's chip group and gathers the label behind every checked chip. Each chip's tag holds a
 * label's creation time as a string, which is the key into the dialog's labelMap.
 */
package app.listener2;

import android.view.View;

import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select2;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

public final class LabelSelect2ClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog_ScheduleLabel_select2 dialog;

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                Dialog_ScheduleLabel_select2 d = dialog;
                List<Schedule_Label> selectedLabels = new ArrayList<>();
                for (int i = 0; i < d.chipGroup.getChildCount(); i++) {
                    View view = d.chipGroup.getChildAt(i);

                    // Children of the group that are not Chips are skipped, so only chips can add
                    // labels.
                    if (!(view instanceof Chip)) {
                        continue;
                    }

                    Chip chip = (Chip) view;
                    if (!chip.isChecked()) {
                        continue;
                    }

                    // The tag must be a String, or this cast throws ClassCastException.
                    String labelCreateTime = (String) chip.getTag();
                    Schedule_Label label = (Schedule_Label) d.labelMap.get(labelCreateTime);
                    // Labels are added in the order their chips appear in the group.
                    selectedLabels.add(label);
                }

                throw new NullPointerException();
            }
        }
    }

    public LabelSelect2ClickListener(Dialog_ScheduleLabel_select2 dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }
}
