/*
 * Caches the checkbox and text view of one list row, found once by id in the constructor, so
 * adapter code can set the check state and text on each bind without searching the row again.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.checkbox.MaterialCheckBox;

public class VH_Schedule_child_Home extends BaseViewHolder {
    public MaterialCheckBox ck_finish;
    public TextView tv_content;

    public VH_Schedule_child_Home(@NonNull View itemView) {
        super(itemView);
        this.ck_finish = itemView.findViewById(R.id.ck_finish);
        this.tv_content = itemView.findViewById(R.id.tv_content);
    }
}
