/*
 * Shows every schedule label and keeps the list in step with ScheduleLabelManager. The adapter
 * loads the label table in seq order when built, then registers its change listener, so later
 * adds, updates and deletes made elsewhere reach its rows. Dragging a row swaps the seq values of
 * two labels in the table and in the list, then notifies the manager's listeners. Taps on rows and
 * on a row's delete button go through ScheduleLabelItemListener, told apart by its code.
 */
package com.dradetra.Schedule.activity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetra.Base.BaseActivity;
import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.manager.ScheduleLabelManager;
import com.dradetra.Schedule.manager.listener.ScheduleLabelOnChangeListener;
import com.dradetra.Schedule.viewHolder.VH_scheduleLabel;

import java.util.Collections;

import org.litepal.LitePal;

import app.days.listeners.LifecycleDispatchObserver;
import app.schedule.search.ScheduleLabelClickListener;
import app.schedule.search.ScheduleLabelInitTask;
import app.schedule.search.ScheduleLabelItemListener;

/**
 * Label management: lists every label in seq order; add, rename (row tap), hide/show (in the
 * rename dialog), delete and reorder by drag. Every change is told to ScheduleLabelManager.
 */
public class ScheduleLabelActivity extends BaseActivity {

    public ScheduleLabelRVAdapter labelAdapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_label;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.label_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Code 0 is bound to the close button and code 1 to the add button of the same listener
        // class.
        findViewById(R.id.label_close).setOnClickListener(new ScheduleLabelClickListener(this, 0));
        findViewById(R.id.label_add).setOnClickListener(new ScheduleLabelClickListener(this, 1));
    }

    @Override
    public void initData() {
        // Loading starts on a new thread; the lifecycle observer is added at once, without waiting
        // for it.
        new Thread(new ScheduleLabelInitTask(this, 0)).start();
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
    }

    /**
     * The label rows, loaded from the table in seq order; follows label changes while the screen
     * lives.
     */
    public class ScheduleLabelRVAdapter extends BaseQuickAdapter<Schedule_Label, VH_scheduleLabel> {

        /**
         * Registered with the manager in the constructor; each callback edits only this adapter's
         * list.
         */
        public final ScheduleLabelOnChangeListener labelChangeListener = new ScheduleLabelOnChangeListener() {
            @Override
            public void onAdded(@NonNull Schedule_Label scheduleLabel) {
                addData(scheduleLabel);
            }

            @Override
            public void onUpdated(@NonNull Schedule_Label scheduleLabel) {
                // indexOf relies on Schedule_Label equality to find the listed copy; a label not
                // found (-1) is ignored rather than added.
                int position = getData().indexOf(scheduleLabel);
                if (position >= 0) setData(position, scheduleLabel);
            }

            @Override
            public void onDeleted(@NonNull Schedule_Label scheduleLabel) {
                remove(scheduleLabel);
            }
        };

        public ScheduleLabelRVAdapter(int layoutResId) {
            super(layoutResId);
            // Rows are built straight into the data list before any item is shown, so no notify
            // call is needed here.
            for (Table_ScheduleLabel label : Table_ScheduleLabel.getListOrderBySeq()) {
                getData().add(new Schedule_Label(label));
            }
            setOnItemClickListener(new ScheduleLabelItemListener(this, 0));
            setOnItemChildClickListener(new ScheduleLabelItemListener(this, 1));
            // Only the delete button's clicks reach the child-click listener (code 1); other taps
            // on a row go to code 0.
            addChildClickViewIds(R.id.btn_delete);
            ScheduleLabelManager.getInstance().listeners.add(labelChangeListener);
        }

        @Override
        protected void convert(@NonNull VH_scheduleLabel holder, Schedule_Label item) {
            holder.tv_content.setText(item.hide ? item.name + "（隐藏）" : item.name);
            // Every row but the last shows a divider; with 3 rows, position 2 hides it.
            holder.tv_divider.setVisibility(holder.getLayoutPosition() == getData().size() - 1 ? android.view.View.GONE : android.view.View.VISIBLE);
        }

        /**
         * Drag moves a row up or down one place at a time: the two labels swap their seq in the
         * table, and the moved label, when visible, is announced as a status change (the new
         * adapter position as status).
         */
        public class ItemTouchCallBack extends ItemTouchHelper.Callback {
            public ItemTouchCallBack(Void unused) {
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Swipe flags are 0, so rows can only be dragged vertically and onSwiped is never
                // called.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int from = viewHolder.getBindingAdapterPosition(), to = target.getBindingAdapterPosition();
                // A position of -1, which the binding adapter reports for a holder no longer
                // bound, or one past the list, stops the move before any seq changes.
                if (from < 0 || to < 0 || from >= getData().size() || to >= getData().size()) return false;
                Schedule_Label moved = getData().get(from), other = getData().get(to);
                // The two seq values trade places: if the moved label has seq 5 and the other 7,
                // they end as 7 and 5, and both are written before the rows swap.
                int seq = moved.seq;
                moved.seq = other.seq;
                other.seq = seq;
                saveSeq(moved);
                saveSeq(other);
                Collections.swap(getData(), from, to);
                // The list swap and notifyItemMoved keep the shown order equal to the seq order
                // just saved.
                notifyItemMoved(from, to);
                // A hidden label has no drawer row to move.
                if (!moved.hide) {
                    for (ScheduleLabelOnChangeListener l : ScheduleLabelManager.getInstance().listeners) {
                        // Null entries in the manager's listener list are skipped; to, the moved
                        // label's new adapter position, is passed as the status.
                        if (l != null) l.onStatusChanged(moved, to);
                    }
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            /**
             * Writes only the seq column of the row whose createTime matches; with no match
             * nothing changes.
             */
            private void saveSeq(Schedule_Label label) {
                ContentValues values = new ContentValues();
                values.put("seq", label.seq);
                LitePal.updateAll(Table_ScheduleLabel.class, values, "createTime = ?", label.createTime);
            }
        }
    }
}
