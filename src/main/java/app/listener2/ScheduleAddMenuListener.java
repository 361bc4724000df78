/*
 * Serves the add-schedule dialog in two roles. As the label-selection callback, it stores the
 * chosen labels on the schedule being built and marks the label button selected when any were
 * chosen. As the priority popup's item listener, it sets schedule.priority to 3, 2 or 1 and tints
 * the priority button to match.
 */
package app.listener2;

import android.content.res.ColorStateList;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.dradetra.R;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select;
import com.dradetra.Schedule.dialog.Dialog_Schedule_add;
import com.dradetra.Schedule.entity.Schedule_Label;

import java.util.List;

public final class ScheduleAddMenuListener
        implements  Dialog_ScheduleLabel_select.LabelSelectCallback,
                    PopupMenu.OnMenuItemClickListener {

    public final Dialog_Schedule_add dialog;

    @Override
    public void onLabelsSelected(List<Schedule_Label> labels) {
        Dialog_Schedule_add d = dialog;
        d.schedule.labels = labels;
        // The button's selected state works as an indicator, so an empty selection clears it.
        d.labelButton.setSelected(!labels.isEmpty());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Dialog_Schedule_add d = dialog;
        if (item.getItemId() == R.id.highPriority) {
            d.priorityButton.setIconTint(ColorStateList.valueOf(d.getResources().getColor(2131100703)));
            d.schedule.priority = 3;
        } else if (item.getItemId() == R.id.middlePriority) {
            d.priorityButton.setIconTint(ColorStateList.valueOf(d.getResources().getColor(2131100700)));
            d.schedule.priority = 2;
        } else if (item.getItemId() == R.id.lowerPriority) {
            d.priorityButton.setIconTint(ColorStateList.valueOf(d.getResources().getColor(2131100696)));
            d.schedule.priority = 1;
        }
        return true;
    }

    public ScheduleAddMenuListener(Dialog_Schedule_add dialog, int mode) {
        this.dialog = dialog;
    }
}
