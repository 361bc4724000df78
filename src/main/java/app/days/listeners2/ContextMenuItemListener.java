/*
 * Handles the two context-menu actions on a long-pressed row of the day-record list: mode 0 opens
 * that record for editing, and any other mode asks for confirmation before deleting it. Both
 * actions run only when Utils.isFastClick() returns true, and the click is reported as handled
 * either way.
 */
package app.days.listeners2;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.Days.activity.DayRecordEditActivity;
import com.dradetra.Days.entity.Day_Record;
import com.dradetra.R;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;

import app.callback2.DayRecordDeleteConfirmListener;

/**
 * 【日子记录活动】的【上下文菜单】的【菜单项监听器】
 */
public final class ContextMenuItemListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Chosen by the creator: 0 means edit, and every other value means delete.
     */
    public final int mode;
    public final DayRecordActivity activity;
    public final ContextMenu.ContextMenuInfo menuInfo;

    /**
     * 【构造菜单项监听器】
     *
     * @param activity        上下文
     * @param contextMenuInfo 菜单信息
     */
    public ContextMenuItemListener(DayRecordActivity activity, ContextMenu.ContextMenuInfo contextMenuInfo, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.menuInfo = contextMenuInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0://编辑日子记录
                if (Utils.isFastClick()) {
                    // The cast assumes the menu was built for an AdapterView row, because only
                    // that menu-info type carries the row position.
                    AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    // The position indexes the adapter's list, where the long-pressed row is a record.
                    Day_Record record = (Day_Record) activity.adapter.getData().get(contextMenuInfo.position);
                    Intent intmain = new Intent(activity, DayRecordEditActivity.class);
                    // The edit screen receives the record's createTime rather than the record
                    // itself, so it looks the record up from that key.
                    intmain.putExtra("dayRecord_CreateTime", record.createTime);
                    activity.startActivity(intmain);
                }
                // Returning true consumes the click even when the fast-click check skipped the
                // action, so no other handler receives it.
                return true;

            default://弹窗提醒删除
                if (Utils.isFastClick()) {
                    // The confirm listener is given the raw menuInfo, so it resolves the row
                    // itself when the user taps confirm; the cancel action is null, so cancelling
                    // only closes the popup.
                    new XPopup.Builder(activity)
                            .asConfirm("提示", "确定删除该时光吗？",
                                    "取消", "确认",
                                    new DayRecordDeleteConfirmListener(activity, menuInfo), null, false, R.layout.xpopup_center_impl_confirm)
                            .show();
                }
                return true;
        }
    }
}
