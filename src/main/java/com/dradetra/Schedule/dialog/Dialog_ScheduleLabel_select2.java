/*
 * A popup form of the label picker, built on XPopup's CenterPopupView and using the same layout as
 * the dialog variant. In onCreate it finds the ChipGroup and starts a UiTaskRunner thread with
 * this popup. It then binds confirm and cancel to LabelSelect2ClickListener with modes 0 and 1,
 * and makes the status bar of the popup's window transparent.
 */
package com.dradetra.Schedule.dialog;

import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Util.Utils;
import com.google.android.material.chip.ChipGroup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.Map;

import app.listener2.LabelSelect2ClickListener;
import app.home.ui.UiTaskRunner;

public class Dialog_ScheduleLabel_select2 extends CenterPopupView {
    public Map<String, Schedule_Label> labelMap; //当前可以选择的标签转map
    public ChipGroup chipGroup;

    public final static int DEFAULT_FLAG = 0;


    /**
     * 标签选择器回调处理
     */
    public interface LabelSelectCallback {
    }

    protected Dialog_ScheduleLabel_select2() {
        super(null);
    }

    /**
     * Limits the popup width: with an app width of 1080 pixels this returns (int) 972.0, which is
     * 972.
     */
    @Override
    public int getMaxWidth(){
        // Caps the popup width at 90% of the value XPopupUtils.getAppWidth returns for this context.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.9);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_schedule_label_select;
    }

    @Override
    public void onCreate() {

        // Looked up before the thread starts, so the runner sees a bound ChipGroup.
        chipGroup = (ChipGroup) findViewById(R.id.chip_group);

        //异步填充数据
        UiTaskRunner uiTaskRunner = new UiTaskRunner(this);
        Thread thread = new Thread(uiTaskRunner);
        thread.start();
        //确定按钮点击事件
        findViewById(R.id.button_ok).setOnClickListener(new LabelSelect2ClickListener(this, 0));
        //取消按钮点击事件
        findViewById(R.id.button_cancel).setOnClickListener(new LabelSelect2ClickListener(this, 1));

        //状态栏透明
        Utils.setStatusBarTransparent(dialog.getWindow(), null);


    }
}
