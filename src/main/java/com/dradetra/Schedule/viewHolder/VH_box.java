/*
 * Caches the box row's expand arrow, title and size text by id at construction. BoxProvider
 * rotates btn_expand and writes the title and parent count into the other two.
 */
package com.dradetra.Schedule.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_box extends BaseViewHolder {

    public TextView btn_expand,tv_title, tv_size;

    public VH_box(@NonNull View view) {
        super(view);
        btn_expand = view.findViewById(R.id.btn_expand);
        tv_title = view.findViewById(R.id.tv_title);
        tv_size = view.findViewById(R.id.tv_size);
    }
}
