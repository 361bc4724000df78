/*
 * Adds single-choice support to list adapters: selectedItems holds at most one item at a time. The
 * row showing that item registers an UnselectListener, keyed by its view holder, so its check mark
 * can be cleared when a different item is chosen.
 */
package com.dradetra.Base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 单选列表适配器：selectedItems 按 key 保存选中的项。选中一项时，先前选中项的 UnselectListener 被调用（取消其
 * 勾选）；该行若有等待中的 SelectListener，则随之调用。
 */
public abstract class SelectRVAdapter<T extends SelectRVAdapter.SelectItem, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public final Map<String, SelectItem> selectedItems = new LinkedHashMap<>();
    public final Map<VH, UnselectListener> unselectListeners = new HashMap<>();
    public final Map<VH, SelectListener> selectListeners = new HashMap<>();

    public SelectRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectRVAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /** Selects item, shown by holder (null when its row is not laid out); unselectListener runs when it loses the selection. */
    public void selectItem(@Nullable VH holder, SelectItem item, UnselectListener unselectListener) {
        // Clearing first keeps at most one key. The listeners are copied and the map emptied
        // before they are called, so a listener that selects again or changes unselectListeners
        // cannot disturb this loop.
        selectedItems.clear();
        List<UnselectListener> previous = new ArrayList<>(unselectListeners.values());
        unselectListeners.clear();
        for (UnselectListener l : previous) l.onUnselected();
        selectedItems.put(item.getKey(), item);
        // With no holder, the item is still recorded, but no row is registered to be told to
        // uncheck later.
        if (holder == null) return;
        unselectListeners.put(holder, unselectListener);
        SelectListener pending = selectListeners.remove(holder);
        if (pending != null) pending.onSelected();
    }

    public interface SelectItem {
        String getKey();
    }

    public interface SelectListener {
        void onSelected();
    }

    public interface UnselectListener {
        void onUnselected();
    }
}
