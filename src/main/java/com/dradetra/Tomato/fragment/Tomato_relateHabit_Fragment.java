/*
 * Lists unfinished habits so the user can pick the one to relate, with a radio button marking the
 * current choice. onCreateView finds the RecyclerView and starts a RelateHabitAdapterTask on a new
 * thread. The adapter's constructor queries habits where isFinished = 0, wraps each in Habit and
 * installs the list. convert binds each row: its icon, its content, whether its createTime matches
 * the "relate_createTime" argument, and a focus line that shows today's focus time or, when that
 * is zero, the total.
 */
package com.dradetra.Tomato.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseFragment;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import app.bundle.BundleCreatorFactory;
import app.listeners.ClickDispatcher;

import app.tomato.tasks.RelateHabitAdapterTask;

public class Tomato_relateHabit_Fragment extends BaseFragment {
    public RelateHabitRVAdapter adapter;
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;

    @Override // com.dradetra.Base.BaseFragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.recyclerView = (RecyclerView) findView(R.id.relateHabit_recyclerView);
        // The RecyclerView is found before the task starts, so the task has a view to attach to.
        new Thread(new RelateHabitAdapterTask(this, 0)).start();
        return this.rootView;
    }

    @Override // com.dradetra.Base.BaseFragment
    public int getLayoutId() {
        return 2131558580;
    }

    public class RelateHabitRVAdapter extends BaseQuickAdapter<Habit, RelateHabitRVAdapter.VH_relateHabit> {

        public class VH_relateHabit extends BaseViewHolder {
            public TextView dividerView;
            public TextView detailView;
            public TextView focusView;
            public MaterialRadioButton checkBox;
            public TextView titleView;

            public VH_relateHabit(View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.item_relateHabit_title);
                this.detailView = (TextView) view.findViewById(R.id.item_relateHabit_detail);
                this.focusView = (TextView) view.findViewById(R.id.item_relateHabit_focus);
                this.dividerView = (TextView) view.findViewById(R.id.item_relateHabit_divider);
                this.checkBox = (MaterialRadioButton) view.findViewById(R.id.item_relateHabit_checkbox);
            }
        }

        /**
         * The habit query runs synchronously in the constructor on whatever thread creates the
         * adapter; the list passed to super is null and is replaced by setList.
         */
        public RelateHabitRVAdapter(int i) {
            super(i, null);
            ArrayList arrayList = new ArrayList();
            for (Table_Habit table_Habit : LitePal.where("isFinished = 0").find(Table_Habit.class)) {
                arrayList.add(new Habit(table_Habit));
            }
            setList(arrayList);
            setOnItemClickListener(BundleCreatorFactory.defaultClickListener);
        }

        @Override // com.chad.library.adapter.base.BaseQuickAdapter
        public void convert(@NonNull VH_relateHabit baseViewHolder, Habit item) {
            VH_relateHabit holder = (VH_relateHabit) baseViewHolder;
            Habit habit = (Habit) item;
            holder.titleView.setText(TextUtils.isEmpty(habit.iconEmoji) ? habit.iconText : habit.iconEmoji);
            holder.detailView.setText(habit.content);
            holder.checkBox.setOnClickListener(null);
            // requireArguments throws IllegalStateException when the fragment has no arguments; a
            // missing key gives null, so no row is checked.
            holder.checkBox.setChecked(habit.createTime.equals(Tomato_relateHabit_Fragment.this.requireArguments().getString("relate_createTime", null)));
            holder.checkBox.setOnClickListener(new ClickDispatcher(habit));
            long todayFocusDuration_habit = Table_TimeSpent.getTodayFocusDuration_habit(habit.createTime);
            // 8 is View.GONE; it is used for the divider below.
            int i = 8;
            // Recycled rows may have the focus line hidden from an earlier bind
            holder.focusView.setVisibility(View.VISIBLE);
            // A nonzero today's duration takes priority; the pair's first value is printed as
            // hours and its second as minutes, e.g. 1 and 5 give "今日专注1时5分".
            if (todayFocusDuration_habit != 0) {
                Pair<Integer, Integer> pair = DateUtil.toHoursMinutes(todayFocusDuration_habit);
                if (((Integer) pair.first).intValue() > 0) {
                    holder.focusView.setText(String.format("今日专注%d时%d分", pair.first, pair.second));
                } else if (((Integer) pair.second).intValue() > 0) {
                    holder.focusView.setText(String.format("今日专注%d分", pair.second));
                } else {
                    // A nonzero duration that rounds to 0 hours and 0 minutes hides the line.
                    holder.focusView.setVisibility(View.GONE);
                }
            } else {
                // The cumulative total is shown only when today's duration is zero, with the same
                // hours, minutes or hidden cases.
                Pair<Integer, Integer> totalPair = DateUtil.toHoursMinutes(Table_TimeSpent.getTotalFocusDuration_habit(habit.createTime));
                if (((Integer) totalPair.first).intValue() > 0) {
                    holder.focusView.setText(String.format("累计专注%d时%d分", totalPair.first, totalPair.second));
                } else if (((Integer) totalPair.second).intValue() > 0) {
                    holder.focusView.setText(String.format("累计专注%d分", totalPair.second));
                } else {
                    holder.focusView.setVisibility(View.GONE);
                }
            }
            // The divider is hidden under the last item only
            TextView textView2 = holder.dividerView;
            // The list is never empty here, since it holds the item being bound.
            List data = getData();
            // Visibility 0 is View.VISIBLE; the check compares this habit with the last item in
            // the list.
            textView2.setVisibility(!habit.equals(data.get(data.size() - 1)) ? 0 : i);
        }
    }
}
