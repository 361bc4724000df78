/*
 * Handles clicks on the add-label dialog's buttons. Mode 0 only closes the dialog. Any other mode
 * builds a new Schedule_Label from the typed name and saves it through Table_ScheduleLabel. When
 * the row is stored, every non-null listener registered with ScheduleLabelManager is told about
 * the new label.
 */
package app.listener2;

import android.view.View;

import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_add;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.manager.ScheduleLabelManager;
import com.dradetra.Schedule.manager.listener.ScheduleLabelOnChangeListener;
import com.dradetra.Util.Utils;

public final class LabelAddClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick: 0 means cancel, and every other value means confirm.
     */
    public final int mode;
    public final Dialog_ScheduleLabel_add dialog;

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                Dialog_ScheduleLabel_add d = dialog;
                // The save runs only when Utils.isFastClick() returns true; otherwise the click
                // does nothing and the dialog stays open.
                if (Utils.isFastClick()) {
                    d.dismiss();
                    Schedule_Label label = new Schedule_Label();
                    label.name = d.nameEditText.getText().toString();
                    label.hide = false;
                    // The next sequence number is one above the current maximum of the schedule
                    // label table.
                    label.seq = Table_ScheduleLabel.getMaxSeq() + 1;
                    Table_ScheduleLabel table = new Table_ScheduleLabel(label);
                    // The creation time is stored as text holding the current epoch time in
                    // milliseconds.
                    table.setCreateTime(String.valueOf(System.currentTimeMillis()));
                    table.save();
                    // The id and creation time are copied back only after a successful insert, so
                    // listeners get a label whose dbId matches the stored row.
                    boolean insertSuccess = table.isSaved();
                    if (insertSuccess) {
                        label.dbId = table.getId();
                        label.createTime = table.getCreateTime();
                    }
                    if (insertSuccess) {
                        ScheduleLabelManager manager = ScheduleLabelManager.getInstance();
                        for (ScheduleLabelOnChangeListener listener : manager.listeners) {
                            // Null entries in the listener list are skipped instead of stopping
                            // the loop.
                            if (listener == null) continue;
                            listener.onAdded(label);
                        }
                    }
                }
                return;
            }
        }
    }

    public LabelAddClickListener(Dialog_ScheduleLabel_add dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }
}
