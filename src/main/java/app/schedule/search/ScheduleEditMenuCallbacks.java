/*
 * Gathers the menu, label and confirm callbacks of ScheduleEditActivity in one class, with mode
 * picking the behaviour of onMenuItemClick. Mode 0 serves the toolbar: its delete item opens an
 * XPopup confirm whose listener is a new instance in mode 3, so onConfirm runs only after the user
 * confirms. Any other mode handles the priority menu. onLabelsSelected and onConfirm ignore mode.
 */
package app.schedule.search;

import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.dradetra.R;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

import org.litepal.LitePal;

public final class ScheduleEditMenuCallbacks implements Toolbar.OnMenuItemClickListener,
        PopupMenu.OnMenuItemClickListener,
        Dialog_ScheduleLabel_select.LabelSelectCallback,
        OnConfirmListener {
    public final int mode;
    public final ScheduleEditActivity activity;

    public ScheduleEditMenuCallbacks(ScheduleEditActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode){
            case 0:{
                // Returns false for other items, or when Utils.isFastClick() is false, which
                // leaves the click unconsumed.
                if(Utils.isFastClick() && item.getItemId() == R.id.action_delete_schedule){
                    ConfirmPopupView view = new XPopup.Builder(activity)
                            .asConfirm("提示",
                                    "确定删除该代办吗？",
                                    "取消", "确认",
                                    new ScheduleEditMenuCallbacks(activity, 3),
                                    null, false,
                                    2131558539);
                    // Recolors the confirm button after the popup is built and before it is shown.
                    view.getConfirmTextView().setTextColor(activity.getResources().getColor(2131099804));
                    view.show();
                    return true;
                }
                return false;
            }

            // Each priority item applies one color resource to the icon, the text and the
            // checkbox, and stores 3, 2 or 1. An unmatched item leaves priority as it was but
            // still rewrites the text.
            default: {
                if (item.getItemId() == R.id.menu_priority_3) {
                    DrawableTintUtils.tintDrawable(activity, 2131100703,
                            activity.priorityView.getCompoundDrawables()[0]);
                    activity.priorityView.setTextColor(activity.getResources().getColor(2131100703));
                    activity.finishCheckBox.setButtonTintList(ColorStateList.valueOf(activity.getResources().getColor(2131100703)));
                    activity.schedule.priority = 3;
                } else if (item.getItemId() == R.id.menu_priority_2) {
                    DrawableTintUtils.tintDrawable(activity, 2131100700,
                            activity.priorityView.getCompoundDrawables()[0]);
                    activity.priorityView.setTextColor(activity.getResources().getColor(2131100700));
                    activity.finishCheckBox.setButtonTintList(ColorStateList.valueOf(activity.getResources().getColor(2131100700)));
                    activity.schedule.priority = 2;
                } else if (item.getItemId() == R.id.menu_priority_1) {
                    DrawableTintUtils.tintDrawable(activity, 2131100696,
                            activity.priorityView.getCompoundDrawables()[0]);
                    activity.priorityView.setTextColor(activity.getResources().getColor(2131100696));
                    activity.finishCheckBox.setButtonTintList(ColorStateList.valueOf(activity.getResources().getColor(2131100696)));
                    activity.schedule.priority = 1;
                }
                // Picking menu_priority_2, for example, shows "优先级2".
                activity.priorityView.setText(String.format("优先级%d", activity.schedule.priority));
                return true;
            }
        }
    }

    @Override
    public void onLabelsSelected(List<Schedule_Label> selectedTags) {
        activity.schedule.labels = selectedTags;
        // An empty list leaves the old text in place and only clears the selected state.
        if(!selectedTags.isEmpty()) activity.remindView.setText(ArrayUtils.join(activity.schedule.getLabelNames(),"，", true));
        activity.remindView.setSelected(!selectedTags.isEmpty());
    }

    @Override
    public void onConfirm() {
        String createTime = activity.schedule.createTime;
        ContentValues values = new ContentValues();
        // Marks the schedule deleted by setting del to 1 instead of removing the row;
        // ScheduleRecycleClickListener mode 0 sets it back to 0.
        values.put("del",1);
        // Updates every parent row that has this createTime.
        LitePal.updateAll(Table_Schedule_Parent.class, values, "createTime = ?", createTime);
        ScheduleManager_parent.getInstance().notifyDeleted(activity.schedule);
        // Detached before finish, so the observer gets no further lifecycle events from this
        // activity.
        activity.getLifecycle().removeObserver(activity.lifecycleObserver);
        activity.finish();
    }

}
