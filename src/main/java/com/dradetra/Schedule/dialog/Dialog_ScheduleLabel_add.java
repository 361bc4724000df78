/*
 * A centred popup with a name field and two buttons that share LabelAddClickListener, code 0 for
 * cancel and code 1 for confirm.
 */
package com.dradetra.Schedule.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.listener2.LabelAddClickListener;

/**
 * Asks for the name of a new schedule label; confirming saves it (LabelAddClickListener).
 */
public class Dialog_ScheduleLabel_add extends CenterPopupView {
    /**
     * Bound in onCreate, so it is null until the popup is created.
     */
    public EditText nameEditText;

    public Dialog_ScheduleLabel_add(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_schedule_label_add;
    }

    @Override
    public void onCreate() {
        nameEditText = findViewById(R.id.label_name);
        findViewById(R.id.button_cancel).setOnClickListener(new LabelAddClickListener(this, 0));
        findViewById(R.id.button_ok).setOnClickListener(new LabelAddClickListener(this, 1));
    }
}
