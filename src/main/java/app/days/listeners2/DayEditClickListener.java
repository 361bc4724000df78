/*
 * Handles the clickable controls of the day-edit screen, with mode choosing the control. Modes 0
 * to 2 close the screen or clear the title or note input. Modes 3 and 5 forward the click to the
 * type or repeat menu anchors, while modes 4 and 6 show those popup menus when they exist. Mode 7
 * shows the cover picker, and any other mode opens a date picker whose outcomes are handled by
 * DatePickedListener, DialogCancelListener.DAY_EDIT and DayNavigationClickListener.dayEditAction.
 */
package app.days.listeners2;

import android.view.View;

import com.dradetra.Days.Day_dialog_selectCover;
import com.dradetra.Days.activity.DayEditActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.days.listeners.DayNavigationClickListener;

/**
 * 【日子编辑活动】：点击监听器
 */
public final class DayEditClickListener implements View.OnClickListener {

    public final int mode;
    public final DayEditActivity activity;

    /**
     * 【构造点击监听器】
     *
     * @param activity 上下文活动
     */
    public DayEditClickListener(DayEditActivity activity, int mode) {
        this.mode = mode;
        // The switch has only a default branch, so the activity is stored for every mode.
        switch (mode) {
            default:
                this.activity = activity;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            case 1:
                activity.titleInput.setText("");
                break;

            case 2:
                activity.noteInput.setText("");
                break;

            case 4:
                // The popup menus may not be built yet; a tap before that does nothing.
                if (activity.typeMenu != null) {
                    activity.typeMenu.show();
                }
                break;

            case 6:
                if (activity.repeatMenu != null) {
                    activity.repeatMenu.show();
                }
                break;

            case 7: {
                // The cover dialog is created on the first tap and kept on the activity, so later
                // taps reopen the same dialog with its previous state.
                if (activity.coverDialog == null) {
                    activity.coverDialog = new Day_dialog_selectCover(activity);
                }
                XPopup.Builder builder = new XPopup.Builder(activity);
                BasePopupView popupView = activity.coverDialog;
                builder.asCustom(popupView);
                // show() is called on the popup view itself after it has been passed to the
                // builder's asCustom.
                popupView.show();
                break;
            }

            case 3: {
                // This simulates a tap on the anchor view, so whatever listener that view has (for
                // example the one that opens the type menu) runs as if it had been tapped.
                activity.typeMenuAnchor.performClick();
                break;
            }

            case 5: {
                activity.repeatMenuAnchor.performClick();
                break;
            }

            default: {//设置日子关联日期
                //选择日期对话框弹出
                {
                    // The picker takes UTC milliseconds, so today's date preselected in UTC
                    // matches its own format.
                    long selectedDate = MaterialDatePicker.todayInUtcMilliseconds();
                    MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                    builder.setSelection(selectedDate);
                    builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
                    builder.setTitleText("选择日子关联日期");
                    final MaterialDatePicker datePicker = builder.build();
                    datePicker.addOnPositiveButtonClickListener(new DatePickedListener(activity));
                    datePicker.addOnCancelListener(DialogCancelListener.DAY_EDIT);
                    datePicker.addOnNegativeButtonClickListener(DayNavigationClickListener.dayEditAction);
                    // The picker's toString() is used as the fragment tag.
                    datePicker.show(activity.getSupportFragmentManager(), datePicker.toString());
                }
                break;
            }
        }
    }
}
