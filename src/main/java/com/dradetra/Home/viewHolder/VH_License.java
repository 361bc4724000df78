/*
 * Caches the two TextViews of one list row, with ids tv_name and tv_content, looked up once in the
 * constructor so an adapter can fill both on each bind.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_License extends BaseViewHolder {
    public TextView tv_name;
    public TextView tv_content;

    public VH_License(@NonNull View itemView) {
        super(itemView);
        this.tv_name = itemView.findViewById(R.id.tv_name);
        this.tv_content = itemView.findViewById(R.id.tv_content);
    }
}
