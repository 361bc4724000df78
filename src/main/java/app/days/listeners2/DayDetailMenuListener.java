/*
 * Serves both as the day-detail toolbar menu handler and as the confirm handler of that screen's
 * delete dialog. Record and edit items open their screens, passing the current day's createTime.
 * The delete item shows a dialog whose confirm action, onConfirm, removes the day from the table,
 * notifies DayManager and closes the activity. Every menu item goes through Utils.isFastClick()
 * before acting.
 */
package app.days.listeners2;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.dradetra.Base.BaseCancelDialog;
import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.Days.activity.DayDetailActivity;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.R;
import com.dradetra.Util.Utils;

/**
 * 【日子详情活动】的【菜单监听器】
 */
public final class DayDetailMenuListener implements Toolbar.OnMenuItemClickListener, BaseCancelDialog.OnConfirmListener {

    public final DayDetailActivity activity;

    /**
     * 【构造菜单监听器】
     *
     * @param activity 上下文活动
     */
    public DayDetailMenuListener(DayDetailActivity activity, int mode) {
        // The mode argument is not kept, so every instance behaves the same; which role an
        // instance plays depends only on which interface callback is called.
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_dayDetail_record) {
            if (Utils.isFastClick()) {
                Intent intent = new Intent(activity, DayRecordActivity.class);
                intent.putExtra("dayCreateTime", activity.currentDay.createTime);
                activity.startActivity(intent);
            }
        } else if (item.getItemId() == R.id.menu_dayDetail_edit) {
            if (Utils.isFastClick()) {
                Intent intent = new Intent(activity, DayEditActivity.class);
                intent.putExtra("dayCreateTime", activity.currentDay.createTime);
                activity.startActivity(intent);
            }
        } else if (item.getItemId() == R.id.menu_dayDetail_delete) {
            if (Utils.isFastClick()) {
                //弹出提醒弹窗
                BaseCancelDialog dialog = new BaseCancelDialog(activity);
                dialog.setMessage("您确定删除该日子吗？");
                // A fresh instance is set as the dialog's confirm listener, so it is that
                // instance's onConfirm that runs on confirm.
                DayDetailMenuListener confirmListener = new DayDetailMenuListener(activity, 1);
                dialog.confirmText = "确认";
                // The text is stored on the dialog and, if the button already exists, written to
                // it directly, so the label is right whether or not the button has been built yet.
                Button confirmButton = dialog.confirmButton;
                if (confirmButton != null) {
                    confirmButton.setText("确认");
                }
                dialog.onConfirmListener = confirmListener;
                dialog.alertDialog.show();
            }
        }
        // False is returned for every item, including the ones just handled.
        return false;
    }

    @Override
    public boolean onConfirm(View view) {
        // The row is deleted before listeners are notified, and the activity finishes last, so
        // listeners see the day already gone.
        Table_Day.deleteByCT(activity.currentDay.createTime);
        DayManager.getInstance().notifyDayChanged(activity.currentDay);//通知数据更改
        activity.finish();
        return true;
    }
}
