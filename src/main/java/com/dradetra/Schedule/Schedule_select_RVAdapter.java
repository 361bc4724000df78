package com.dradetra.Schedule;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.viewHolder.VH_parentSelect;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.callback.AdapterAttachListener;
import app.effect.ChildCheckListener;

/**
 * Lists schedule parents with a check box each, for the past and recycle-bin screens. The checked
 * rows are kept by createTime in checkedCreateTimes; a row tap toggles its box.
 */
public class Schedule_select_RVAdapter extends BaseQuickAdapter<Schedule_Parent, VH_parentSelect> {

    public SelectListener selectListener;
    /**
     * Keyed by createTime, so a check survives rebinding and reordering. The LinkedHashSet keeps
     * the order in which rows were checked, and getCheckedCreateTimes returns them in that order.
     */
    public final Set<String> checkedCreateTimes = new LinkedHashSet<>();

    public Schedule_select_RVAdapter(int layoutResId, @Nullable List<Schedule_Parent> data) {
        super(layoutResId, data);
        setOnItemClickListener(new AdapterAttachListener(this));
    }

    @Override
    protected void convert(@NonNull VH_parentSelect holder, Schedule_Parent item) {
        holder.tv_content.setText(item.content);
        holder.tv_date.setVisibility(item.deadline == null ? View.GONE : View.VISIBLE);
        // A new formatter on each bind uses the device's default time zone.
        if (item.deadline != null) holder.tv_date.setText(new SimpleDateFormat("yyyy年M月d日").format(item.deadline));
        holder.tv_remind.setVisibility(View.GONE);
        // The box is set without a listener, so binding does not count as a selection change.
        holder.ck_finish.setOnCheckedChangeListener(null);
        // Binding reads the set, so any change to it needs a notify before the boxes show it.
        holder.ck_finish.setChecked(checkedCreateTimes.contains(item.createTime));
        holder.ck_finish.setOnCheckedChangeListener(new ChildCheckListener(this, item));
    }

    public boolean hasSelection() {
        return !checkedCreateTimes.isEmpty();
    }

    public String[] getCheckedCreateTimes() {
        return checkedCreateTimes.toArray(new String[0]);
    }

    public boolean isAllChecked() {
        // An empty list is never all checked. The size test holds only while every checked
        // createTime is still in the list.
        return !getData().isEmpty() && checkedCreateTimes.size() == getData().size();
    }

    public void checkAll() {
        for (Schedule_Parent parent : getData()) checkedCreateTimes.add(parent.createTime);
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        checkedCreateTimes.clear();
        notifyDataSetChanged();
    }

    /** Drops the checked rows from the list and empties the selection. */
    public void removeSelectedItems() {
        for (Iterator<Schedule_Parent> it = getData().iterator(); it.hasNext(); ) {
            // The iterator's remove lets the list shrink while it is being walked.
            if (checkedCreateTimes.contains(it.next().createTime)) it.remove();
        }
        checkedCreateTimes.clear();
        notifyDataSetChanged();
    }

    /** Adds a parent that is not listed yet. */
    public void addItem(Schedule_Parent parent) {
        // Duplicates are judged by contains on the current data.
        if (!getData().contains(parent)) addData(parent);
    }

    /**
     * Told after a row's box changed: onAllSelected when one was checked (the list may now be all
     * checked), onNoneSelected when one was unchecked.
     */
    public interface SelectListener {
        void onAllSelected();

        void onNoneSelected();
    }
}
