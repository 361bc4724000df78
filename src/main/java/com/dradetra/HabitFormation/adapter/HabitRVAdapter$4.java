package com.dradetra.HabitFormation.adapter;

import androidx.core.util.Pair;

import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.Util.ArrayUtils;

/**
 * Forwards emoji typeface changes to every bound row as Pair payloads; nothing is sent when the
 * list is empty.
 */
public class HabitRVAdapter$4 implements EmojiOnchangeListener {
    public HabitRVAdapter$4(HabitRVAdapter adapter) {
        this.adapter = adapter;
    }

    public final HabitRVAdapter adapter;
    @Override
    public void onSelected(int color) {
        if (!ArrayUtils.isEmpty(adapter.k)) {
            adapter.notifyItemRangeChanged(0, adapter.k.size(), new Pair<>(104, color));
        }
    }

    @Override
    public void apply(int typeface) {
        if (!ArrayUtils.isEmpty(adapter.k)){
            adapter.notifyItemRangeChanged(0,adapter.k.size(),new Pair<>(103,typeface));
        }
    }
}
