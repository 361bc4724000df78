/*
 * Handles check changes for three row types chosen by the constructor: home-list focus chips (kind
 * 0), home-list schedule parent checkboxes (kind 1), and ParentProvider parent rows (kind 2 or any
 * other value). Kind 0 keeps the adapter's selectedItems, selectListeners and unselectListeners in
 * step with the chip. Kind 1 opens a dialog when the parent has children and otherwise writes the
 * finish flag and notifies ScheduleManager_parent. The last kind strikes through the text,
 * collapses a finished expanded parent and posts a DatePickerDateListener to the row view.
 */
package app.effect;

import android.widget.CompoundButton;

import com.dradetra.Base.SelectRVAdapter;
import com.dradetra.Home.adapter.FocusRVAdapter_Home;
import com.dradetra.Home.adapter.ScheduleAdapter_Home;
import com.dradetra.Home.dialog.Dialog_Home_Schedule;
import com.dradetra.Home.viewHolder.VH_Focus_Home;
import com.dradetra.Home.viewHolder.VH_Schedule_parent_Home;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Schedule.provider.ParentProvider;
import com.dradetra.Schedule.viewHolder.VH_Parent;
import com.dradetra.Util.ArrayUtils;

import app.callback2.DayRecordDeleteConfirmListener;

import datepicker.DatePickerDateListener;

import java.util.Collections;

//专注Chip与日程父项选择框的选中监听器

public final class FocusScheduleCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final int kind;
    private final Object target;
    /**
     * holder and item hold different types per kind: in kind 1 holder is the Schedule_Parent and
     * item the view holder, the reverse of kind 2.
     */
    private final Object holder;
    private final Object item;

    public FocusScheduleCheckListener(FocusRVAdapter_Home adapter, VH_Focus_Home holder, SelectRVAdapter.SelectItem item){
        this.kind = 0;
        this.target = adapter;
        this.holder = holder;
        this.item = item;
    }

    public FocusScheduleCheckListener(ScheduleAdapter_Home adapter, Schedule_Parent holder, VH_Schedule_parent_Home item){
        this.kind = 1;
        this.target = adapter;
        this.holder = holder;
        this.item = item;
    }

    public FocusScheduleCheckListener(ParentProvider adapter, VH_Parent holder, Schedule_Parent item){
        this.kind = 2;
        this.target = adapter;
        this.holder = holder;
        this.item = item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onCheckedChanged(CompoundButton ck, boolean b) {
        switch (kind){
            case 0:{
                FocusRVAdapter_Home adapter = (FocusRVAdapter_Home) target;
                VH_Focus_Home holder = (VH_Focus_Home) this.holder;
                SelectRVAdapter.SelectItem item = (SelectRVAdapter.SelectItem) this.item;
                // Checking hands off to adapter.selectItem with a FocusUnselectListener that
                // unchecks this chip when onUnselected is called.
                if(b){
                    //选中
                    adapter.selectItem(holder, item, new FocusUnselectListener(holder, 0));
                }else {
                    //取消选中
                    FocusSelectListener selectListener = new FocusSelectListener(holder);
                    // Unchecking drops the key, fires and removes the holder's stored unselect
                    // listener if one exists, then stores a FocusSelectListener that rechecks this
                    // chip on onSelected.
                    adapter.selectedItems.remove(item.getKey());
                    SelectRVAdapter.UnselectListener unselectListener =
                            (SelectRVAdapter.UnselectListener) adapter.unselectListeners.remove(holder);
                    if (unselectListener != null) {
                        unselectListener.onUnselected();
                    }
                    adapter.selectListeners.put(holder, selectListener);
                }
                return;
            }
            case 1:{
                ScheduleAdapter_Home adapter = (ScheduleAdapter_Home) target;
                Schedule_Parent parent = (Schedule_Parent) holder;
                VH_Schedule_parent_Home viewHolder = (VH_Schedule_parent_Home) item;
                // Skips toggles that match the stored state, such as the setChecked(parent.finish)
                // reset below, which changes the box back and so calls this listener again.
                if (b == parent.finish) return;

                if(!ArrayUtils.isEmpty(parent.scheduleChildren))
                {
                    // With children present the toggle is not applied here; the dialog gets the
                    // parent and a DayRecordDeleteConfirmListener instead.
                    new Dialog_Home_Schedule(adapter.getContext(), parent,
                                             new DayRecordDeleteConfirmListener(adapter, viewHolder)).dialog.show();

                    //视觉上勾选操作不成功
                    viewHolder.ck_finish.setChecked(parent.finish);
                }else {
                    //修改动态数据
                    if(!parent.finish && b || parent.finish && !b){
                        // Reached only when b differs from parent.finish; the entity changes
                        // first, then the manager is told about this single createTime.
                        parent.setFinish(b);
                        ScheduleManager_parent.getInstance().notifyFinishChanged(
                                Collections.singletonList(parent.createTime), b);
                    }
                }
                return;
            }
            default:{
                ParentProvider provider = (ParentProvider) target;
                VH_Parent holder = (VH_Parent) this.holder;
                Schedule_Parent parent = (Schedule_Parent) item;
                // The strike-through is applied on every call, before the finish check.
                holder.tv_content.getPaint().setStrikeThruText(b);
                holder.tv_content.invalidate();

                //修改动态数据
                if(!parent.finish && b || parent.finish && !b) {
                    parent.setFinish(b);
                    // Only finishing an expanded parent collapses it, at the holder's current
                    // layout position; unfinishing leaves it as is.
                    if (b && parent.isExpanded()) {
                        provider.getAdapter().collapse(holder.getLayoutPosition(), true, true, null);
                    }
                    // Queued with View.post, so it runs after this callback returns and after
                    // setFinish and any collapse.
                    holder.itemView.post(new DatePickerDateListener(parent, b));
                }
            }
        }
    }
}
