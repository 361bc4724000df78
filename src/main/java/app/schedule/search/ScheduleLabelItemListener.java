/*
 * Reacts to taps on rows of the label list. Tapping the delete button asks for confirmation, and
 * tapping a row opens the edit dialog for that label. Both read context and data from the adapter
 * passed to the constructor rather than the one given to each callback, and both do nothing when
 * Utils.isFastClick() returns false.
 */
package app.schedule.search;

import android.view.View;

import com.dradetra.R;
import com.dradetra.Schedule.activity.ScheduleLabelActivity;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_edit;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.callback2.LabelDeleteConfirmListener;

public final class ScheduleLabelItemListener implements OnItemChildClickListener, OnItemClickListener {
    public final ScheduleLabelActivity.ScheduleLabelRVAdapter adapter;

    public ScheduleLabelItemListener(ScheduleLabelActivity.ScheduleLabelRVAdapter adapter, int mode){
        this.adapter = adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(Utils.isFastClick()){
            // Other child views are ignored. The row position goes to LabelDeleteConfirmListener,
            // which is called only if the user confirms.
            if (view.getId() == R.id.btn_delete){
                new XPopup.Builder(this.adapter.getContext())
                        .asConfirm("提示",
                                "确定删除该代办标签吗？",
                                "取消", "确认",
                                new LabelDeleteConfirmListener(this.adapter, position),
                                null, false,
                                2131558539)
                        .show();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(Utils.isFastClick()){
            XPopup.Builder builder = new XPopup.Builder( this.adapter.getContext());
            // The edit dialog identifies the label by its createTime, looked up at the tapped
            // position.
            BasePopupView popupView = new Dialog_ScheduleLabel_edit(this.adapter.getContext(), this.adapter.getData().get(position).createTime);
            // hand the builder's popup settings to the dialog
            builder.asCustom(popupView);
            popupView.show();
        }
    }
}
