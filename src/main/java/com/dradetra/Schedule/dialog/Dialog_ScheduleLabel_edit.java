/*
 * A centred popup that loads one label by createTime when constructed, shows its name and hide
 * flag, and leaves cancel and confirm to LabelEditClickListener codes 0 and 1.
 */
package com.dradetra.Schedule.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.lxj.xpopup.core.CenterPopupView;

import org.litepal.LitePal;

import app.listener2.LabelEditClickListener;

/**
 * Renames a schedule label and hides or shows it; confirming saves it (LabelEditClickListener).
 */
public class Dialog_ScheduleLabel_edit extends CenterPopupView {
    public Schedule_Label label;
    public EditText nameEditText;

    public Dialog_ScheduleLabel_edit(@NonNull Context context, String labelCreateTime) {
        super(context);
        // The row is read once, at construction; later changes to the table are not seen by this
        // dialog.
        label = new Schedule_Label(LitePal.where("createTime = ?", labelCreateTime).findFirst(Table_ScheduleLabel.class));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_schedule_label_edit;
    }

    @Override
    public void onCreate() {
        nameEditText = findViewById(R.id.label_name);
        nameEditText.setText(label.name);
        CheckBox hideCheckBox = findViewById(R.id.label_hide);
        hideCheckBox.setChecked(label.hide);
        // Toggling edits only the in-memory label; this lambda does not touch the table.
        hideCheckBox.setOnCheckedChangeListener((button, checked) -> label.hide = checked);
        findViewById(R.id.button_cancel).setOnClickListener(new LabelEditClickListener(this, 0));
        findViewById(R.id.button_ok).setOnClickListener(new LabelEditClickListener(this, 1));
    }
}
