/*
 * Loads the finished schedules for the finished-schedule fragment in two steps: action 0 queries
 * the rows, builds a selectable adapter, sets the list's bottom margin and check listener, then
 * posts action 1 through the fragment's handler; any other action attaches the adapter and its
 * empty view to the RecyclerView.
 */
package app.schedule.tasks;

import android.database.Cursor;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dradetra.R;
import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.fragment.Schedule_finish_Fragment;
import com.dradetra.Util.DateUtil;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * 任务：更新已完成日程组件视图
 */
public final class FinishFragmentLoader implements Runnable {
    public final int action;
    public final Schedule_finish_Fragment fragment;

    public FinishFragmentLoader(Schedule_finish_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ArrayList<Schedule_Parent> data = new ArrayList<>();
                // Selects rows that are not deleted, are marked finished and have a deadline
                // before the current time in milliseconds, bound as a string parameter; a finished
                // item whose deadline is still ahead is not listed.
                Cursor cursor = LitePal.findBySQL(
                        "select * from Table_Schedule_Parent where del = 0 and finish = 1 and deadline < ?",
                        String.valueOf(DateUtil.getCurrentCalendar().getTimeInMillis())
                );
                while (cursor.moveToNext()) data.add(Schedule_Parent.fromCursor(cursor));
                // The cursor is closed once every row has been copied into Schedule_Parent
                // objects; an empty result gives an empty list, and the empty view then shows.
                cursor.close();

                fragment.adapter = new Schedule_select_RVAdapter(
                        R.layout.parent_schedule_select_item,
                        data
                );
                ((CoordinatorLayout.LayoutParams) fragment.recyclerView.getLayoutParams())
                        .bottomMargin = XPopupUtils.getNavBarHeight();
                fragment.adapter.selectListener = new Schedule_finish_Fragment.CheckBoxListener(fragment);
                // 通过 handler 设置适配器
                fragment.handler.post(new FinishFragmentLoader(fragment, 1));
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
