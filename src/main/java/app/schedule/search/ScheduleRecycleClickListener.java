/*
 * Handles the buttons of ScheduleRecycleActivity. Mode 0 restores the checked items, mode 1 asks
 * before deleting them for good, mode 2 clears the search box, and any other mode runs a search.
 * Modes 0 and 1 act only when some item is checked and Utils.isFastClick() returns true.
 */
package app.schedule.search;

import android.content.ContentValues;
import android.view.View;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Schedule.activity.ScheduleRecycleActivity;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.litepal.LitePal;

import app.callback.AdapterAttachListener;

public final class ScheduleRecycleClickListener implements View.OnClickListener{
    public final ScheduleRecycleActivity activity;
    public final int mode;

    public ScheduleRecycleClickListener(ScheduleRecycleActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:{
                if(Utils.isFastClick() && activity.adapter.hasSelection()){
                    ContentValues values = new ContentValues();
                    values.put("del",0);
                    // Restores all checked rows in one update by setting del back to 0. The
                    // checked createTimes are joined with commas to fill the list in "createTime
                    // in (...)", so two checked items yield a two-entry list.
                    LitePal.updateAll(Table_Schedule_Parent.class, values,
                            String.format("createTime in (%s)", ArrayUtils.join(activity.adapter.getCheckedCreateTimes(), ",", true)));
                    // Each restored createTime is announced to ScheduleManager_parent, and the
                    // checked times are read before removeSelectedItems runs below.
                    for(String createTime: activity.adapter.getCheckedCreateTimes())
                        ScheduleManager_parent.getInstance().notifyAdded(new Schedule_Parent(createTime));
                    activity.adapter.removeSelectedItems();
                    activity.selectAllCheckBox.setChecked(false);
                }
                break;
            }
            case 1:{
                if(Utils.isFastClick() && activity.adapter.hasSelection()){
                    ConfirmPopupView confirmView = new XPopup.Builder(activity)
                            .asConfirm("警告",
                                    "彻底删除将无法恢复！您确定这么做吗？",
                                    "取消", "确认",
                                    new AdapterAttachListener(activity),
                                    null, false,
                                    2131558539);
                    // The permanent delete itself runs in AdapterAttachListener once the user
                    // confirms.
                    confirmView.getConfirmTextView().setTextColor(activity.getResources().getColor(2131099804));
                    confirmView.show();
                }
                break;
            }
            case 2:
                activity.searchInput.setText("");break;
            default: activity.search();
        }
    }
}
