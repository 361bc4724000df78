/*
 * Caches the views of the record list's rows in its constructor. The same holder type serves year
 * headers and record rows, and findViewById gives null for ids missing from a row's layout, so on
 * a header every field except tv_year is null and binding code must pick fields by row type.
 */
package com.dradetra.Days.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A year header (tv_year only) or a record row of the record list.
 */
public class VH_DayRecord extends BaseViewHolder {
    public TextView tv_year, tv_dayOfMonth, tv_month, tv_content, tv_describe, tv_count;
    public View group_date, group_imageText;
    public ImageView iv_image;

    public VH_DayRecord(@NonNull View itemView) {
        super(itemView);
        tv_year = itemView.findViewById(R.id.tv_year);
        group_date = itemView.findViewById(R.id.group_date);
        tv_dayOfMonth = itemView.findViewById(R.id.tv_dayOfMonth);
        tv_month = itemView.findViewById(R.id.tv_month);
        group_imageText = itemView.findViewById(R.id.group_imageText);
        tv_content = itemView.findViewById(R.id.tv_content);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_describe = itemView.findViewById(R.id.tv_describe);
        tv_count = itemView.findViewById(R.id.tv_count);
    }
}
