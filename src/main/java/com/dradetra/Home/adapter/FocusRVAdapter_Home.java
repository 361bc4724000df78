/*
 * Binds each duration chip: its label, its checked state taken from selectedItems, and the
 * listeners that react to the user's checks, all tied to the item's key.
 */
package com.dradetra.Home.adapter;

import androidx.annotation.NonNull;

import com.dradetra.Base.SelectRVAdapter;
import com.dradetra.Home.viewHolder.VH_Focus_Home;

import app.effect.FocusScheduleCheckListener;
import app.effect.FocusUnselectListener;

/**
 * 主页快速专注的常用时长（分钟）：单选的 Chip 列表，选中的项在 selectedItems 中。
 */
public class FocusRVAdapter_Home extends SelectRVAdapter<SelectRVAdapter.SelectItem, VH_Focus_Home> {

    public FocusRVAdapter_Home(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NonNull VH_Focus_Home holder, SelectRVAdapter.SelectItem item) {
        // The listener is detached while the bound state is set, so binding selects nothing.
        holder.chip_focus.setOnCheckedChangeListener(null);
        // For example, key 25 shows "25min".
        holder.chip_focus.setText(item.getKey() + "min");
        boolean selected = selectedItems.containsKey(item.getKey());
        holder.chip_focus.setChecked(selected);
        if (selected) {
            // Selected holders get an unselect listener keyed by the holder, and unselected ones
            // drop theirs, so a recycled holder does not keep an entry from its previous item.
            unselectListeners.put(holder, new FocusUnselectListener(holder, 0));
        } else {
            unselectListeners.remove(holder);
        }
        // Attached last, after setChecked, so only checks made by the user reach it.
        holder.chip_focus.setOnCheckedChangeListener(new FocusScheduleCheckListener(this, holder, item));
    }
}
