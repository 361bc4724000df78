/*
 * Shows the finished habits as a list and keeps that list in step with habit and emoji events. The
 * constructor fills the list with every stored row where isFinished = 1. It then registers a
 * HabitManager listener that adds, refreshes or drops rows, and an EmojiManager listener that
 * sends font payloads to all rows. The full convert binds the icon, the text and click handling,
 * while the payload convert only swaps the icon's typeface, so an emoji event does not rebind the
 * whole row.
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
import com.dradetra.HabitFormation.viewHolder.VH_habit_archive;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.EmojiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import loader.HabitIconLoader;

import org.litepal.LitePal;

public class HabitArchiveRVAdapter extends BaseQuickAdapter<Habit, VH_habit_archive> {
    /**
     * Holds the listener registered with HabitManager in the constructor; its callbacks change
     * this adapter's data list and notify the view.
     */
    public HabitOnChangeListener habitListener;
    public EmojiOnchangeListener emojiListener;

    public HabitArchiveRVAdapter() {
        super(R.layout.rv_item_habit_archive, new ArrayList<>());
        // The list starts with every stored habit where isFinished = 1, in the order the query
        // returns them. Items go straight into the list with no notify call, since the adapter is
        // still being built.
        List<Table_Habit> habits = LitePal.where("isFinished = 1").find(Table_Habit.class);
        for (Table_Habit table:habits) {
            getData().add(new Habit(table));
        }
        habitListener = new HabitOnChangeListener() {
            @Override
            public void onAdd(@NonNull Habit h) {
                // Reloads the stored row by createTime so the item reflects the database rather
                // than the object passed in. A missing or unfinished row leaves the list as it is.
                Table_Habit table = LitePal.where("createTime = ?", h.createTime).findFirst(Table_Habit.class);
                if (table != null && table.isFinished()) {
                    // indexOf uses Habit's equals to find an existing copy. A result of -1 appends
                    // a new item; any other position has its item replaced and redrawn in place.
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
                // An edit reuses onAdd, so a still-finished habit is refreshed and anything else
                // is left untouched.
                onAdd(h);
            }

            @Override
            public void onFinish(@NonNull Habit h) {
                // Finishing a habit brings it into this list, so it takes the same path as an add:
                // once the stored row says finished, the item is appended or refreshed.
                onAdd(h);
            }

            @Override
            public void onArchive(@NonNull Habit h) {
                // The item is removed only when present, and its position is read before removal
                // so notifyItemRemoved points at the row that went away. An unknown habit is
                // ignored.
                int position = getData().indexOf(h);
                if (position != -1) {
                    getData().remove(h);
                    notifyItemRemoved(position);
                }
            }

            @Override
            public void onRestore(@NonNull Habit h) {
                // Restoring takes the habit out of this list the same way archiving does.
                onArchive(h);
            }
        };
        HabitManager.getInstance().addListener(habitListener);
        emojiListener = new EmojiOnchangeListener(){

            @Override
            public void onSelected(int pos) {
                // No notify is sent for an empty list. Otherwise every row gets the payload; for
                // example, 5 items give notifyItemRangeChanged(0, 5, Pair(102, pos)), which
                // reaches the payload convert below.
                if (!ArrayUtils.isEmpty(getData())) {
                    notifyItemRangeChanged(0, getData().size(), new Pair(102, pos));
                }
            }

            @Override
            public void apply(int pos) {
                if (!ArrayUtils.isEmpty(getData())) {
                    // Sends the same broadcast with code 101, so each row with an emoji icon takes
                    // the font for pos.
                    notifyItemRangeChanged(0, getData().size(), new Pair(101, pos));
                }
            }
        };
        EmojiManager.getInstance().addListener(emojiListener);
    }

    @Override
    public void convert(VH_habit_archive baseViewHolder, Habit o) {
        VH_habit_archive vh = (VH_habit_archive) baseViewHolder;
        Habit habit = (Habit) o;
        // A habit with an emoji shows iconEmoji in the emoji typeface, and any other habit shows
        // iconText in the default one. Both typeface and text are set on every bind because
        // holders are reused.
        vh.tv_icon.setTypeface(TextUtils.isEmpty(habit.iconEmoji) ? Typeface.DEFAULT : EmojiUtil.getTypeface(getContext()));
        vh.tv_icon.setText(TextUtils.isEmpty(habit.iconEmoji) ? habit.iconText : habit.iconEmoji);
        vh.tv_content.setText(habit.content);

        // Each bind starts a new thread that runs HabitIconLoader with this habit and holder.
        new Thread(new HabitIconLoader(habit, vh)).start();

        // Clicks go to a ClickDispatcher built from this adapter and the habit of this bind.
        vh.itemView.setOnClickListener(new ClickDispatcher(this, habit));
    }

    @Override
    public void convert(@NonNull VH_habit_archive baseViewHolder, Habit o, @NonNull List<?> list) {
        VH_habit_archive vh = (VH_habit_archive) baseViewHolder;
        Habit habit = (Habit) o;
        // Each payload is handled in turn. Anything other than a Pair of two Integers is skipped,
        // and a code other than 101 or 102 does nothing.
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
                        // A habit without an emoji keeps the default typeface even when code 101
                        // arrives.
                        vh.tv_icon.setTypeface(TextUtils.isEmpty(habit.iconEmoji) ? Typeface.DEFAULT : EmojiUtil.getTypeface(getContext(), pos));
                    }else if (code == 102) {
                        vh.tv_icon.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }
}
