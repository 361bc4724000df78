/*
 * Holds the views of a parent row on the select screen: a finish checkbox and text for content,
 * date and reminder, each looked up once by id. Unlike VH_Parent, it has no expand control or
 * divider.
 */
package com.dradetra.Schedule.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.checkbox.MaterialCheckBox;

// select界面的ViewHolder
public class VH_parentSelect extends BaseViewHolder {

    public TextView tv_content, tv_date, tv_remind;
    public MaterialCheckBox ck_finish;

    public VH_parentSelect(@NonNull View view) {
        super(view);
        ck_finish = view.findViewById(R.id.ck_finish);
        tv_content = view.findViewById(R.id.tv_content);
        tv_date = view.findViewById(R.id.tv_date);
        tv_remind = view.findViewById(R.id.tv_remind);
    }
}
