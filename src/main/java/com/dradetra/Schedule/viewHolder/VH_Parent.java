/*
 * Holds the views of a parent row, each found once by id at construction: a finish checkbox and
 * text views for content, date, reminder, an expand control and a divider.
 */
package com.dradetra.Schedule.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.checkbox.MaterialCheckBox;

public class VH_Parent extends BaseViewHolder {

    /**
     * btn_expand is typed as a TextView, as in VH_box, so only TextView methods are reachable on
     * it.
     */
    public TextView tv_content, tv_date, tv_remind, btn_expand, tv_divider;
    public MaterialCheckBox ck_finish;

    public VH_Parent(@NonNull View view) {
        super(view);
        ck_finish = view.findViewById(R.id.ck_finish);
        tv_content = view.findViewById(R.id.tv_content);
        tv_date = view.findViewById(R.id.tv_date);
        tv_remind = view.findViewById(R.id.tv_remind);
        btn_expand = view.findViewById(R.id.btn_expand);
        tv_divider = view.findViewById(R.id.tv_divider);
    }
}
