/*
 * Deletes one schedule label once the user confirms. It looks up the label in the adapter by the
 * stored position, deletes its table row by createTime, and then passes the removed label to every
 * non-null listener held by ScheduleLabelManager.
 */
package app.callback2;

import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.Schedule.activity.ScheduleLabelActivity;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.manager.ScheduleLabelManager;
import com.dradetra.Schedule.manager.listener.ScheduleLabelOnChangeListener;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.Objects;

/**
 * Confirm callback for deleting a schedule label; source is the label adapter.
 */
public final class LabelDeleteConfirmListener implements OnConfirmListener {
    /**
     * The adapter the label is read from; onConfirm casts it back to ScheduleLabelRVAdapter.
     */
    public final Object source;
    /**
     * The adapter position, fixed when the prompt was built.
     */
    public final int position;

    /**
     * position was captured when the listener was built, so it indexes whatever the adapter's list
     * holds at confirm time.
     */
    @Override
    public void onConfirm() {
        BaseQuickAdapter scheduleLabelRVAdapter = (ScheduleLabelActivity.ScheduleLabelRVAdapter) this.source;
        int i = this.position;
        Objects.requireNonNull(scheduleLabelRVAdapter);
        // The lookup, the delete and the notifications all run only when Utils.isFastClick()
        // returns true; otherwise the confirm does nothing.
        if (Utils.isFastClick()) {
            Schedule_Label schedule_Label = (Schedule_Label) scheduleLabelRVAdapter.getData().get(i);
            // The entity is fetched before its row is removed, so listeners still receive the full
            // label object.
            Table_ScheduleLabel.deleteByCT(schedule_Label.createTime);
            // Null listeners are skipped; each remaining one gets onDeleted with the removed
            // label.
            for (ScheduleLabelOnChangeListener scheduleLabelOnChangeListener : ScheduleLabelManager.getInstance().listeners) {
                if (scheduleLabelOnChangeListener != null) {
                    scheduleLabelOnChangeListener.onDeleted(schedule_Label);
                }
            }
        }
    }

    public LabelDeleteConfirmListener(ScheduleLabelActivity.ScheduleLabelRVAdapter scheduleLabelRVAdapter, int i) {
        this.source = scheduleLabelRVAdapter;
        this.position = i;
    }
}
