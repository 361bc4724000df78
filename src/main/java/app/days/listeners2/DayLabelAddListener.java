/*
 * Handles the two buttons of the add-label dialog: mode 0 only dismisses it, while any other mode
 * dismisses it, then creates and saves a new label and announces it. The new label gets the next
 * sequence number, the current time as its createTime and an empty day list. The label's id and
 * createTime are filled, its days linked and DayLabelManger's listeners told only when the table
 * row was actually saved.
 */
package app.days.listeners2;

import android.view.View;

import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Days.manager.listener.DayLabelOnChangeListener;
import com.dradetra.Util.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 活动内部类：标签添加对话框：控件点击监听
 */
public final class DayLabelAddListener implements View.OnClickListener {

    public final int mode;
    public final DayLabelActivity.Day_dialog_addLabel dialog;

    /**
     * 【构造点击监听器】
     *
     * @param dialog 标签添加对话框
     */
    public DayLabelAddListener(DayLabelActivity.Day_dialog_addLabel dialog, int mode) {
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
                if (Utils.isFastClick()) {
                    dialog.dismiss();
                    Day_Label label = new Day_Label();
                    label.name = dialog.nameInput.getText().toString();
                    label.hide = false;
                    label.days = new ArrayList<>();
                    // The new label sorts after all stored ones: if the largest stored seq is 4,
                    // this one gets 5.
                    label.seq = Table_DayLabel.getMaxSeq() + 1;
                    ArrayList<Day> days = new ArrayList<>();//空的日子列表
                    Table_DayLabel tableDayLabel = new Table_DayLabel(label);
                    // createTime is the current time in milliseconds turned into a string, and it
                    // serves as the label's identifying key.
                    tableDayLabel.setCreateTime("" + Calendar.getInstance().getTimeInMillis());
                    tableDayLabel.save();
                    if (tableDayLabel.isSaved()) {
                        // These values exist only once the row is saved, so they are copied back
                        // before the label is linked to its empty day list.
                        label.createTime = tableDayLabel.getCreateTime();
                        label.dbId = tableDayLabel.getId();
                        label.updateDays(days);
                    }
                    if (tableDayLabel.isSaved()) {
                        //向外通知
                        for (DayLabelOnChangeListener listener : DayLabelManger.getInstance().listeners) {
                            if (listener != null) {
                                listener.onLabelAdded(label);
                            }
                        }
                    }
                }
                break;
        }
    }
}
