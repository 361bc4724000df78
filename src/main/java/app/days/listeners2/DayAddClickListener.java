/*
 * Handles clicks on the add-day screen, with a kind code from the caller choosing the action. The
 * actions are opening the date picker, closing the screen, showing the cover chooser, clearing the
 * name or remark field, forwarding a click to the date or repeat anchor, or showing the type or
 * repeat popup.
 */
package app.days.listeners2;

import android.view.View;

import com.dradetra.Days.Day_dialog_selectCover;
import com.dradetra.Days.activity.DayAddActivity;
import app.days.listeners.DayNavigationClickListener;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public final class DayAddClickListener implements View.OnClickListener{

    public final DayAddActivity activity;

    public final int kind;

    public DayAddClickListener(DayAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The picker opens on today in UTC milliseconds, the same form its selection uses.
                // A confirm goes to DatePickedListener, which writes the day's date and its text.
                long l = MaterialDatePicker.todayInUtcMilliseconds();
                MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                builder.setSelection(l);
                builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
                builder.setTitleText("选择日子关联日期");
                MaterialDatePicker materialDatePicker = builder.build();
                DatePickedListener datePickedListener = new DatePickedListener(activity);
                materialDatePicker.addOnPositiveButtonClickListener(datePickedListener);
                materialDatePicker.addOnCancelListener(DialogCancelListener.DAY_ADD);
                materialDatePicker.addOnNegativeButtonClickListener(DayNavigationClickListener.dayAddAction);
                materialDatePicker.show(activity.getSupportFragmentManager(), materialDatePicker.toString());
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                // The cover dialog is built once and kept on the activity, so later clicks reopen
                // the same instance with its state.
                if (activity.coverDialog == null){
                    activity.coverDialog = new Day_dialog_selectCover(activity);
                }
                XPopup.Builder popupBuilder = new XPopup.Builder(activity);
                BasePopupView popupView = activity.coverDialog;
                popupBuilder.asCustom(popupView);
                popupView.show();
                break;
            case 3:
                activity.nameInput.setText("");
                break;
            case 4:
                activity.remarkInput.setText("");
                break;
            case 5:
                // Kinds 5 and 7 forward the click to the anchor views, so tapping here behaves
                // exactly like tapping the anchor.
                activity.dateAnchor.performClick();
                break;
            case 6:
                // The popups may not be built yet; until they are, the click does nothing.
                if (activity.typePopup!=null){
                    activity.typePopup.show();
                }
                break;
            case 7:
                activity.repeatAnchor.performClick();
                break;
            default:
                if (activity.repeatPopup != null){
                    activity.repeatPopup.show();
                }
                break;
        }
    }

}
