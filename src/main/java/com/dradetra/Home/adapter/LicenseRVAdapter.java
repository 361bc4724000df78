/*
 * Binds license entries stored as "name|content" strings into two text views. Only the entry
 * matching the end of the list gets the lastBottomMargin bottom margin.
 */
package com.dradetra.Home.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Home.viewHolder.VH_License;
import com.chad.library.adapter.base.BaseQuickAdapter;

import util.ListAccessor;

public class LicenseRVAdapter
        extends BaseQuickAdapter<String, VH_License> {
    public int lastBottomMargin;
    public LicenseRVAdapter(int layoutId, int lastBottomMargin) {
        super(layoutId, null);
        this.lastBottomMargin = lastBottomMargin;
    }

    @Override
    public void convert(@NonNull VH_License holder, String item) {
        VH_License holderTest = (VH_License)holder;
        String str = (String) item;
        // An entry needs at least one "|", or strings[1] throws; "Lib|text" gives name "Lib" and
        // content "text".
        String[] strings = str.split("\\|");
        holderTest.tv_name.setText(strings[0]);
        holderTest.tv_content.setText(strings[1]);
        // Other rows are reset to 0 because holders are recycled. Matching is by string equality,
        // so a duplicate of the last entry also gets the margin.
        if (((String) ListAccessor.getFromEnd(getData(), 1)).equals(str)) {
            ((RecyclerView.LayoutParams) ((VH_License) holder).itemView.getLayoutParams()).bottomMargin = lastBottomMargin;
        } else {
            ((RecyclerView.LayoutParams) ((VH_License) holder).itemView.getLayoutParams()).bottomMargin = 0;
        }
    }
}
