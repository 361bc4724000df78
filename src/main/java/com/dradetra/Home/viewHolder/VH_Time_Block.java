/*
 * Caches the views of one list row, namely four TextViews, a MaterialButton and a ConstraintLayout
 * container, fetched once by id when the holder is built so an adapter can bind them directly.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;

public class VH_Time_Block extends BaseViewHolder {
    public TextView tv_line1, tv_line2, tv_timeBlock, tv_duration;
    public MaterialButton btn_type;
    public ConstraintLayout cl_container;

    /**
     * Unlike the holders that call itemView.findViewById, these lookups go through the getView
     * method inherited from BaseViewHolder.
     */
    public VH_Time_Block(@NonNull View itemView) {
        super(itemView);
        this.tv_line1 = getView(R.id.tv_line1);
        this.tv_line2 = getView(R.id.tv_line2);
        this.btn_type = getView(R.id.btn_type);
        this.cl_container = getView(R.id.cl_container);
        this.tv_timeBlock = getView(R.id.tv_timeBlock);
        this.tv_duration = getView(R.id.tv_duration);
    }
}
