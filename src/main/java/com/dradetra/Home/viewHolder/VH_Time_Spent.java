/*
 * Caches three TextViews of one list row, fetched by id through the inherited
 * BaseViewHolder.getView in the constructor, so an adapter can set each one directly on bind.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_Time_Spent extends BaseViewHolder {
    public TextView tv_line1, tv_line2, tv_content;

    public VH_Time_Spent(@NonNull View itemView) {
        super(itemView);
        this.tv_line1 = getView(R.id.tv_line1);
        this.tv_line2 = getView(R.id.tv_line2);
        this.tv_content = getView(R.id.tv_content);
    }
}
