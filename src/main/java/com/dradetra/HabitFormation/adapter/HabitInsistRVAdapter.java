/*
 * Shows the habits still in progress and keeps the list in step with habit and emoji events. The
 * constructor loads every stored row where isFinished = 0, then registers a HabitManager listener
 * and an EmojiManager listener. Adds, edits, restores and check-ins all pass through onAdd, which
 * reloads the stored row and keeps the habit only while it is unfinished. Finishing and archiving
 * remove the item. Full binds set the icon, the title, a loader thread and click handling, while
 * payload binds only change the icon typeface.
 */
package com.dradetra.HabitFormation.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.dispatch.ClickDispatcher;

import com.dradetra.R;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.HabitFormation.viewHolder.VH_habit_insist;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.EmojiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import loader.HabitIconLoader;

import org.litepal.LitePal;

public class HabitInsistRVAdapter extends BaseQuickAdapter<Habit, VH_habit_insist> {
    /**
     * Listener registered with HabitManager at the end of construction; its callbacks edit this
     * adapter's list and notify the view.
     */
    public HabitOnChangeListener habitListener;
    public EmojiOnchangeListener emojiListener;

    public HabitInsistRVAdapter() {
        super(R.layout.rv_item_habit_insist, new ArrayList<>());
        // Seeds the list with unfinished habits. No notify is needed because the adapter is still
        // being constructed.
        List<Table_Habit> habits = LitePal.where("isFinished = 0").find(Table_Habit.class);
        for (Table_Habit table:habits) {
            getData().add(new Habit(table));
        }
        habitListener = new HabitOnChangeListener() {
            @Override
            public void onAdd(@NonNull Habit h) {
                // The database row, found by createTime, decides whether the habit belongs here. A
                // finished or missing row leaves the list unchanged, so a habit that is now
                // finished is not re-added.
                Table_Habit table = LitePal.where("createTime = ?", h.createTime).findFirst(Table_Habit.class);
                if (table != null && !table.isFinished()) {
                    // If an equal habit is already listed, it is replaced with a fresh copy and
                    // redrawn. Otherwise the new copy is appended at the end.
                    int position = getData().indexOf(h);
                    if (position == -1)
                        addData(new Habit(table));
                    else {
                        getData().set(position, new Habit(table));
                        notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onEdited(@NonNull Habit h) {
                onAdd(h);
            }

            @Override
            public void onFinish(@NonNull Habit h) {
                // A finished habit leaves this list, so finishing shares the removal path with
                // archiving.
                onArchive(h);
            }

            @Override
            public void onArchive(@NonNull Habit h) {
                // The position is read before removal so notifyItemRemoved targets the row that
                // disappeared; habits not in the list are ignored.
                int position = getData().indexOf(h);
                if (position != -1) {
                    getData().remove(h);
                    notifyItemRemoved(position);
                }
            }

            @Override
            public void onRestore(@NonNull Habit h) {
                // A restored habit comes back through onAdd, which appends it only if its stored
                // row is unfinished.
                onAdd(h);
            }

            @Override
            public void onChecked(@NonNull Habit h, Calendar calendar, int status) {
                // A check-in reloads the habit and refreshes its row through onAdd; calendar and
                // status are not used here.
                onAdd(h);
            }
        };
        HabitManager.getInstance().addListener(habitListener);
        emojiListener = new EmojiOnchangeListener(){

            @Override
            public void onSelected(int pos) {
                // With an empty list no notify is sent. Otherwise every row gets the Pair(102,
                // pos) payload, for example positions 0 to 3 for 4 items, and the payload convert
                // handles it.
                if (!ArrayUtils.isEmpty(getData())) {
                    notifyItemRangeChanged(0, getData().size(), new Pair(102, pos));
                }
            }

            @Override
            public void apply(int pos) {
                if (!ArrayUtils.isEmpty(getData())) {
                    // Sends the same broadcast with code 101, so rows switch their emoji icons to
                    // the font for pos.
                    notifyItemRangeChanged(0, getData().size(), new Pair(101, pos));
                }
            }
        };
        EmojiManager.getInstance().addListener(emojiListener);
    }

    @Override
    public void convert(VH_habit_insist baseViewHolder, Habit o) {
        VH_habit_insist vh = (VH_habit_insist) baseViewHolder;
        Habit habit = (Habit) o;
        // Typeface and text are both set on every bind since holders are recycled. An empty
        // iconEmoji falls back to iconText in the default typeface.
        vh.tv_icon.setTypeface(TextUtils.isEmpty(habit.iconEmoji) ? Typeface.DEFAULT : EmojiUtil.getTypeface(getContext()));
        vh.tv_icon.setText(TextUtils.isEmpty(habit.iconEmoji) ? habit.iconText : habit.iconEmoji);
        vh.tv_content.setText(habit.content);

        // A new HabitIconLoader thread starts on each bind, given this habit and holder.
        new Thread(new HabitIconLoader(habit, vh)).start();

        // A fresh ClickDispatcher ties the click to this adapter and the habit just bound.
        vh.itemView.setOnClickListener(new ClickDispatcher(this, habit));
    }

    @Override
    public void convert(@NonNull VH_habit_insist baseViewHolder, Habit o, @NonNull List<?> list) {
        VH_habit_insist vh = (VH_habit_insist) baseViewHolder;
        Habit habit = (Habit) o;
        // Walks the payloads. Entries that are not Pairs of two Integers are skipped, as are codes
        // other than 101 and 102.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof Pair) {
                Pair pair = (Pair) obj;
                if (pair.first instanceof Integer && pair.second instanceof Integer) {
                    // 101: apply the emoji font, 102: fall back to the default font
                    int code = (Integer) pair.first;
                    int pos = (Integer) pair.second;
                    if (code == 101) {
                        // A habit without an emoji keeps the default typeface here.
                        vh.tv_icon.setTypeface(TextUtils.isEmpty(habit.iconEmoji) ? Typeface.DEFAULT : EmojiUtil.getTypeface(getContext(), pos));
                    }else if (code == 102) {
                        vh.tv_icon.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }
}
