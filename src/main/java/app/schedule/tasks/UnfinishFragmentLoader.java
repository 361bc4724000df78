/*
 * Loads unfinished schedules for the unfinished-schedule fragment in two steps: action 0 reads
 * rows that are not deleted, not finished and have a deadline before now, builds a selectable
 * adapter with the fragment's check listener and posts action 1 through the fragment's handler;
 * any other action attaches the adapter and its empty view.
 */
package app.schedule.tasks;

import android.database.Cursor;

import com.dradetra.R;
import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.dradetra.Util.DateUtil;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * 任务：更新未完成日程组件视图
 */
public final class UnfinishFragmentLoader implements Runnable {
    public final int action;
    public final Schedule_unfinish_Fragment fragment;

    public UnfinishFragmentLoader(Schedule_unfinish_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ArrayList<Schedule_Parent> data = new ArrayList<>();
                // The current time is bound as a millisecond string, so only overdue items are
                // listed; one due later today stays out until its deadline passes.
                Cursor cursor = LitePal.findBySQL(
                        "select * from Table_Schedule_Parent where del = 0 and finish = 0 and deadline < ?",
                        String.valueOf(DateUtil.getCurrentCalendar().getTimeInMillis())
                );
                while (cursor.moveToNext()) data.add(Schedule_Parent.fromCursor(cursor));
                cursor.close();

                fragment.adapter = new Schedule_select_RVAdapter(
                        R.layout.parent_schedule_select_item,
                        data
                );
                fragment.adapter.selectListener = new Schedule_unfinish_Fragment.CheckBoxListener(fragment);
                // 通过 handler 设置适配器
                fragment.handler.post(new UnfinishFragmentLoader(fragment, 1));
            }
            break;
            default: {
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.setEmptyView(R.layout.schedule_rv_empty_view);
            }
            break;
        }
    }
}
