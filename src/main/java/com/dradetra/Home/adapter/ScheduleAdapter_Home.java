/*
 * Shows on the home screen a short window of schedule parents that are neither deleted nor
 * finished, and keeps the rest queued in pendingParents in comparator order. The constructor loads
 * the rows, sorts them, moves up to five into the adapter data and registers changeListener with
 * the ScheduleManager_parent singleton. Each listener callback changes the visible data and
 * pendingParents, then calls refillVisible. refillVisible tops the visible list up from the head
 * of the queue and shows or hides the RecyclerView. Visible rows followed by pendingParents form
 * one ordered list, and the first entries of that list are the ones shown.
 */
package com.dradetra.Home.adapter;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.view.View;

import androidx.annotation.NonNull;

import app.callback.AdapterAttachListener;
import app.effect.FocusScheduleCheckListener;
import com.dradetra.Home.viewHolder.VH_Schedule_parent_Home;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.sort.RemindTimeComparators;

import org.litepal.LitePal;

public class ScheduleAdapter_Home extends BaseQuickAdapter<Schedule_Parent, VH_Schedule_parent_Home> {
    public static final int DEFAULT_TYPE = 0;
    /**最大可见项数量*/
    public int maxVisibleCount = 5;
    /**待浏览的项*/
    public List<Schedule_Parent> pendingParents;

    /**事项比较器*/
    @SuppressWarnings("unchecked")
    public Comparator<Schedule_Parent> parentComparator = RemindTimeComparators.SCHEDULE_ORDER;
    /**事项监听器*/
    public ScheduleOnChangeListener_parent changeListener = new ScheduleOnChangeListener_parent() {
        // Reloads the item by createTime so the stored version is shown, and does nothing if it is
        // not found. Otherwise the visible rows are merged back into the queue, the item is added,
        // everything is sorted and the window is refilled, so the item lands at its sorted place
        // even among visible rows. Example: 5 visible and 10 pending give 16 sorted entries, of
        // which the first 5 are shown.
        @Override
        public void onAdded(@NonNull Schedule_Parent parent) {
            // 重新查询事项，查到时才加入到页面中，并重新排序
            Schedule_Parent now = Schedule_Parent.findByCreateTime(parent.createTime);
            if (now != null) {
                // 先把可见项放回待浏览的项中
                pendingParents.addAll(0, getData());
                // Emptying the visible data lets refillVisible take the first maxVisibleCount
                // entries of the merged, sorted queue.
                setList(null);

                // 把parent放进待浏览的项中
                pendingParents.add(0, now);
                // 重新按照顺序排列parent
                Collections.sort(pendingParents, parentComparator);

                refillVisible(ScheduleAdapter_Home.this);
            }
        }

        // If the stored item is gone or now finished, it is dropped from both lists. Otherwise it
        // goes through the same merge, sort and refill as onAdded, so an edit that changes the
        // order moves its row.
        @Override
        public void onUpdated(@NonNull Schedule_Parent parent) {
            Schedule_Parent now = Schedule_Parent.findByCreateTime(parent.createTime);
            if (now == null || now.finish) {
                remove(now);
                pendingParents.remove(now);
                
                refillVisible(ScheduleAdapter_Home.this);
                return;
            }

            // 先把可见项放回待浏览的项中
            pendingParents.addAll(0, getData());
            setList(null);

            // indexOf matches by equals; set swaps the older instance for the freshly loaded one
            // so the row binds the new field values.
            int index = pendingParents.indexOf(now);
            if (index >= 0) {
                pendingParents.set(index, now);
                Collections.sort(pendingParents, parentComparator);
            } else {
                pendingParents.add(0, now);
                Collections.sort(pendingParents, parentComparator);
            }
            
            refillVisible(ScheduleAdapter_Home.this);
        }

        // Removes the item from whichever list holds it, and the refill pulls the next queued item
        // into the freed slot.
        @Override
        public void onDeleted(@NonNull Schedule_Parent parent) {
            remove(parent);
            pendingParents.remove(parent);

            refillVisible(ScheduleAdapter_Home.this);
        }

        // The instance built from uuid is used only for matching, because remove and List.remove
        // compare by equals. Unfinishing is handled as an addition.
        @Override
        public void onFinishChanged(@NonNull String uuid, boolean finish) {
            if (finish) {
                Schedule_Parent parent = new Schedule_Parent(uuid);

                remove(parent);
                pendingParents.remove(parent);

                refillVisible(ScheduleAdapter_Home.this);
            } else {
                onAdded(new Schedule_Parent(uuid));
            }
        }
    };

    public ScheduleAdapter_Home() {
        super(R.layout.item_schedule_parent_home, null);
        // The listener stays registered on the singleton, so this adapter follows every later
        // schedule change.
        ScheduleManager_parent.getInstance().addListener(changeListener);
        
        String sql = String.format("select * from Table_Schedule_Parent where del = 0 and finish = 0 order by deadline asc",
                Long.MAX_VALUE);
        Cursor cursor = LitePal.findBySQL(sql);
        
        List<Schedule_Parent> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Schedule_Parent parent = Schedule_Parent.fromCursor(cursor);
            list.add(parent);
        }
        cursor.close();
        
        pendingParents = list;
        // Re-sorting with parentComparator replaces the deadline order from the SQL, so the queue
        // and later insertions share one ordering.
        Collections.sort(pendingParents, parentComparator);

        // Takes at most five items from the head of the queue. This count is a literal, separate
        // from maxVisibleCount.
        for (int i = 0; i < 5; i++) {
            if (!pendingParents.isEmpty()) {
                addData(pendingParents.remove(0));
            } else {
                break;
            }
        }

        setOnItemClickListener(new AdapterAttachListener(this));
    }

    /**重新填满 getData() */
    public static boolean refillVisible(ScheduleAdapter_Home adapter) {
        // Returns true only when at least one queued item was moved. Example: with maxVisibleCount
        // 5, 3 visible and 4 pending, it moves 2, leaves 2 pending and returns true.
        boolean add = false;
        while (adapter.getData().size() < adapter.maxVisibleCount && !adapter.pendingParents.isEmpty()) {
            add = true;
            adapter.addData(adapter.pendingParents.remove(0));
        }
        // Payload 101 only refreshes the divider on rows that were already visible, because a row
        // that used to be last may now need a divider. The range is getData().size() - 1 items starting at
        // 0, so the final row is not included.
        if (add && !adapter.getData().isEmpty()) {
            // 101：只刷新分隔线
            adapter.notifyItemRangeChanged(0, adapter.getData().size() - 1, 101);
        }
        // The card hidden while empty at the start (MainViewInitTask) follows later changes.
        if (adapter.getRecyclerViewOrNull() != null) adapter.getRecyclerView().setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

        return add;
    }

    @Override
    public void convert(@NonNull VH_Schedule_parent_Home helper, Schedule_Parent item) {
        // Because the listener is attached before setChecked, a change in checked state during
        // binding reaches FocusScheduleCheckListener.
        helper.ck_finish.setOnCheckedChangeListener(new FocusScheduleCheckListener(this, item, helper));
        helper.ck_finish.setChecked(item.finish);
        helper.tv_content.setText(item.content);
        // Priority 1 tints orange, 2 tints purple, and any other value tints blue.
        helper.ck_finish.setButtonTintList(ColorStateList.valueOf(getContext().getResources().getColor(item.priority == 1 ? R.color.orange_ffecc586 : item.priority == 2 ? R.color.purple_ffe0bbff : R.color.blue_ff81baf6)));
        helper.tv_content.getPaint().setStrikeThruText(item.finish);
        helper.tv_content.setText(item.content);
        // Only the row at the last index hides its divider; indexOf finds the row by equals.
        helper.tv_divider.setVisibility(getData().indexOf(item) < getData().size() - 1 ? View.VISIBLE : View.GONE);
        helper.tv_date.setVisibility(item.deadline != null ? View.VISIBLE : View.GONE);
        if (item.deadline != null) {
            // Shows 今天 for a deadline today, month and day for another day this year, and the full
            // year, month and day otherwise. Date.getYear compares years offset from 1900 on both
            // sides.
            if (DateUtil.isSameDay(new Date(), item.deadline)) {
                helper.tv_date.setText("今天");
            } else {
                helper.tv_date.setText(new Date().getYear() == item.deadline.getYear() ? new SimpleDateFormat("M月d日").format(item.deadline) : new SimpleDateFormat("yyyy年M月d日").format(item.deadline));
            }
            // Turns red only when the deadline is before the start of today, so a deadline later
            // today keeps the normal colour.
            helper.tv_date.setTextColor(DateUtil.getTodayStart().getTimeInMillis() > item.deadline.getTime() ? getContext().getResources().getColor(R.color.red_ffc01101) : getContext().getResources().getColor(R.color.font));
        }
        // Shows a remind only when there is a deadline and at least one remind; the text is the
        // first remind's time computed against the deadline.
        helper.tv_remind.setVisibility(item.deadline != null && !ArrayUtils.isEmpty(item.reminds)? View.VISIBLE : View.GONE);
        if (!ArrayUtils.isEmpty(item.reminds)) {
            helper.tv_remind.setText(new SimpleDateFormat("HH:mm").format(item.reminds.get(0).getRemindTime(item.deadline)));
        }
    }

    @Override
    public void convert(@NonNull VH_Schedule_parent_Home helper, Schedule_Parent item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);

        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                switch ((int) payload) {
                    case 101:
                        helper.tv_divider.setVisibility(getData().indexOf(item) < getData().size() - 1 ? View.VISIBLE : View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
