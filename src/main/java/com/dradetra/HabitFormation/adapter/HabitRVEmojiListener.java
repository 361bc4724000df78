/*
 * Forwards emoji font events from EmojiManager to every row of HabitRVAdapter as Pair payloads.
 * onSelected sends code 104 to reset the typeface and apply sends 103 with the typeface value.
 * When ArrayUtils.isEmpty reports the data empty, nothing is sent.
 */
package com.dradetra.HabitFormation.adapter;

import androidx.core.util.Pair;

import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.Util.ArrayUtils;

public class HabitRVEmojiListener implements EmojiOnchangeListener {
    public HabitRVEmojiListener(HabitRVAdapter adapter) {
        this.adapter = adapter;
    }

    public final HabitRVAdapter adapter;
    @Override
    public void onSelected(int color) {
        if (!ArrayUtils.isEmpty(adapter.getData())) {
            adapter.notifyItemRangeChanged(0, adapter.getData().size(), new Pair<>(104, color));
        }
    }

    @Override
    public void apply(int typeface) {
        if (!ArrayUtils.isEmpty(adapter.getData())){
            adapter.notifyItemRangeChanged(0,adapter.getData().size(),new Pair<>(103,typeface));
        }
    }
}
