/*
 * RecyclerView that supplies an AdapterView.AdapterContextMenuInfo for a long-pressed child, so
 * context-menu code written for AdapterView can read the item's adapter position and id.
 * showContextMenuForChild records this info and getContextMenuInfo hands it out while the menu is
 * built.
 */
package com.dradetra.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以弹出 ContextMenu View
 *
 */
public class RecyclerViewWithContextMenu extends RecyclerView {
    /**
     * Holds the info for the most recent child; it is replaced on each new request.
     */
    public AdapterView.AdapterContextMenuInfo contextMenuInfo;

    public RecyclerViewWithContextMenu(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewWithContextMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithContextMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        // getChildAdapterPosition gives NO_POSITION and getChildItemId gives NO_ID when the
        // position or a stable id is not available.
        final int longPressPosition = getChildAdapterPosition(originalView);
        final long longPressId = getChildItemId(originalView);
        // 将 contextMenuInfo 包装一下，这样就能在 RecyclerView 使用上下文菜单了
        contextMenuInfo = new AdapterView.AdapterContextMenuInfo(originalView, longPressPosition, longPressId);

        // The field must be set before this call, because building the menu reads it back through
        // getContextMenuInfo.
        return super.showContextMenuForChild(originalView, x, y);
    }
}
