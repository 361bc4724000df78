/*
 * Shows a dialog of schedule labels in a ChipGroup and hands the user's choice to a
 * LabelSelectCallback. The constructor stores the label list and the callback. It then starts a
 * UiTaskRunner on a new thread, passing it this dialog, and wires the confirm and cancel buttons
 * to LabelSelectClickListener instances that read the dialog's public fields.
 */
package com.dradetra.Schedule.dialog;

import android.content.Context;

import com.dradetra.Base.BaseAlertDialog;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.listener2.LabelSelectClickListener;
import app.home.ui.UiTaskRunner;

public class Dialog_ScheduleLabel_select extends BaseAlertDialog {
    public List<Schedule_Label> labels; //可以选择的标签
    public Map<String, Schedule_Label> labelMap; //当前可以选择的标签转map
    public ChipGroup chipGroup;
    public LabelSelectCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_schedule_label_select;
    }

    public Dialog_ScheduleLabel_select(Context context, List<Schedule_Label> list, LabelSelectCallback callback) {
        super(context);
        // A null list becomes an empty ArrayList, so labels is never null after construction; a
        // non-null list is kept as the same reference rather than copied.
        this.labels = (list == null) ? new ArrayList<>() : list;
        this.callback = callback;

        // The ChipGroup is looked up before the background thread starts, so the field is already
        // set when the runner receives this dialog.
        chipGroup = (ChipGroup) findView(R.id.chip_group);

        //异步填充数据
        UiTaskRunner uiTaskRunner = new UiTaskRunner(this);
        Thread thread = new Thread(uiTaskRunner);
        thread.start();
        //确定按钮点击事件 (LabelSelectClickListener: 0 only dismisses, any other mode reports the checked labels)
        findView(R.id.button_ok).setOnClickListener(new LabelSelectClickListener(this, 1));
        //取消按钮点击事件
        findView(R.id.button_cancel).setOnClickListener(new LabelSelectClickListener(this, 0));
    }

    /**
     * 标签选择器回调处理
     */
    public interface LabelSelectCallback {
        /**
         * 选中标签
         */
        void onLabelsSelected(List<Schedule_Label> list);
    }
}
