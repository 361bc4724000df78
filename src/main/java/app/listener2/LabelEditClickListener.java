/*
 * Handles clicks on the edit-label dialog. Mode 0 closes it; any other mode renames the dialog's
 * existing label from the text field and writes it back by its dbId. When at least one row
 * changed, onUpdated is called on each non-null ScheduleLabelManager listener.
 */
package app.listener2;

import android.view.View;

import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_edit;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.manager.ScheduleLabelManager;
import com.dradetra.Schedule.manager.listener.ScheduleLabelOnChangeListener;
import com.dradetra.Util.Utils;

public final class LabelEditClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog_ScheduleLabel_edit dialog;

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                Dialog_ScheduleLabel_edit d = dialog;
                if (Utils.isFastClick()) {
                    d.dismiss();
                    // The dialog's own label object is changed in place, so the new name stays on
                    // that object even when the update changes no rows.
                    Schedule_Label label = d.label;
                    label.name = d.nameEditText.getText().toString();
                    Table_ScheduleLabel table = new Table_ScheduleLabel(label);
                    int updateNumber = table.update(label.dbId);
                    // An update count of 0 means nothing was written, and no listener is notified.
                    boolean updateSuccess = updateNumber > 0;
                    if (updateSuccess) {
                        ScheduleLabelManager manager = ScheduleLabelManager.getInstance();
                        for (ScheduleLabelOnChangeListener listener : manager.listeners) {
                            if (listener == null) continue;
                            listener.onUpdated(label);
                        }
                    }
                }
                return;
            }
        }
    }

    public LabelEditClickListener(Dialog_ScheduleLabel_edit dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }
}
