/*
 * Caches a MaterialCheckBox and four TextViews of one list row, found once by resource id, so an
 * adapter binds the check state and the texts straight through these public fields.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.checkbox.MaterialCheckBox;

public class VH_Schedule_parent_Home extends BaseViewHolder {
    public MaterialCheckBox ck_finish;
    public TextView tv_content;
    public TextView tv_date;
    public TextView tv_remind;
    public TextView tv_divider;

    /**
     * findViewById returns null for any id missing from itemView, so the inflated layout must
     * define all five ids.
     */
    public VH_Schedule_parent_Home(@NonNull View itemView) {
        super(itemView);
        this.ck_finish = itemView.findViewById(R.id.ck_finish);
        this.tv_content = itemView.findViewById(R.id.tv_content);
        this.tv_date = itemView.findViewById(R.id.tv_date);
        this.tv_remind = itemView.findViewById(R.id.tv_remind);
        this.tv_divider = itemView.findViewById(R.id.tv_divider);
    }

}
