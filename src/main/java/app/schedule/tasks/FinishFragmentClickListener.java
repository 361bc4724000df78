/*
 * Handles the action buttons of the finished-schedule fragment on its checked rows: action 0 marks
 * them unfinished and any other action marks them deleted. Each branch runs only when
 * Utils.isFastClick() is true and the adapter has a selection, then updates matching
 * Table_Schedule_Parent rows by createTime, notifies ScheduleManager_parent, removes the rows from
 * the adapter and unchecks the fragment's checkBox.
 */
package app.schedule.tasks;

import android.content.ContentValues;
import android.view.View;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.fragment.Schedule_finish_Fragment;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.Utils;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * 任务：视图点击监听器
 */
public final class FinishFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Schedule_finish_Fragment fragment;

    public FinishFragmentClickListener(Schedule_finish_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                if (Utils.isFastClick() && fragment.adapter.hasSelection()) {
                    ContentValues cv = new ContentValues();
                    // Setting finish to 0 moves these rows out of the finished list, which loads
                    // only rows with finish = 1.
                    cv.put("finish", 0);
                    // The checked createTime values are joined with commas into one IN clause, so
                    // a single update covers the whole selection; e.g. two checked items give one
                    // clause createTime in (...) naming both.
                    String where = String.format("createTime in (%s)",
                            ArrayUtils.join(fragment.adapter.getCheckedCreateTimes(), ",", true));
                    LitePal.updateAll(Table_Schedule_Parent.class, cv, where);
                    // 更新视图
                    ScheduleManager_parent.getInstance().notifyFinishChanged(
                            new ArrayList<>(fragment.adapter.checkedCreateTimes),
                            false
                    );
                    fragment.adapter.removeSelectedItems();
                    fragment.checkBox.setChecked(false);
                }
            }
            break;
            default: {
                if (Utils.isFastClick() && fragment.adapter.hasSelection()) {
                    ContentValues cv = new ContentValues();
                    // Deletion sets del = 1 instead of removing the row; both loaders read only
                    // rows with del = 0.
                    cv.put("del", 1);
                    String where = String.format("createTime in (%s)",
                            ArrayUtils.join(fragment.adapter.getCheckedCreateTimes(), ",", true));
                    LitePal.updateAll(Table_Schedule_Parent.class, cv, where);
                    // 更新视图
                    for (String createTime : fragment.adapter.getCheckedCreateTimes()) {
                        ScheduleManager_parent.getInstance().notifyDeleted(new Schedule_Parent(createTime));
                    }
                    fragment.adapter.removeSelectedItems();
                    fragment.checkBox.setChecked(false);
                }
            }
            break;
        }
    }
}
