/*
 * Forwards emoji manager events to the home adapter as partial-rebind payloads over every data
 * row: Pair(104, position) on selection and Pair(103, position) on apply. The adapter's payload
 * convert turns these into typeface changes.
 */
package com.dradetra.Home.adapter;

import androidx.core.util.Pair;

import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.Util.ArrayUtils;

public class HabitHomeEmojiListener implements EmojiOnchangeListener {
  public final HabitRVAdapter_Home adapter;

  public HabitHomeEmojiListener(HabitRVAdapter_Home adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSelected(int position) {
    if (ArrayUtils.isEmpty(adapter.getData())) {
      return;
    }
    adapter.notifyItemRangeChanged(0, adapter.getData().size(), Pair.create(104, position));
  }

  @Override
  public void apply(int position) {
    if (ArrayUtils.isEmpty(adapter.getData())) {
      return;
    }
    adapter.notifyItemRangeChanged(0, adapter.getData().size(), Pair.create(103, position));
  }
}
