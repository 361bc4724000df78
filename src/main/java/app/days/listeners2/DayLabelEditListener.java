/*
 * Handles the edit-label dialog's buttons: mode 0 only dismisses it, while any other mode saves
 * the typed name onto the dialog's label, relinks its days and notifies DayLabelManger.
 */
package app.days.listeners2;

import android.view.View;

import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Util.Utils;

/**
 * 活动内部类：标签编辑对话框：控件点击监听
 */
public final class DayLabelEditListener implements View.OnClickListener {

    public final int mode;
    public final DayLabelActivity.Day_dialog_editLabel dialog;

    /**
     * 【构造点击监听器】
     *
     * @param dialog 标签编辑对话框
     */
    public DayLabelEditListener(DayLabelActivity.Day_dialog_editLabel dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;

            default:
                if (Utils.isFastClick()) {//防止重复点击
                    dialog.dismiss();

                    Day_Label label = dialog.label;
                    // The name is written to the shared label object before the update, so the
                    // in-memory label shows the new name even when no row changes.
                    label.name = dialog.nameInput.getText().toString();

                    // The row is updated by its database id; a count above zero means the label
                    // still exists in the table, and only then are its days relinked and listeners
                    // told.
                    boolean dayExist = new Table_DayLabel(label).update(label.dbId) > 0;
                    if (dayExist) {
                        label.updateDays(label.days);
                    }
                    if (dayExist) {
                        //向外通知
                        DayLabelManger.getInstance().notifyLabelChanged(dialog.label);
                    }
                }
                break;
        }
    }
}
