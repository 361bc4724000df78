/*
 * Row holder for a colour entry in a recycler list: it looks up the selected-colour and colour
 * text views once, when the row view is created, for the adapter to fill.
 */
package com.dradetra.HabitFormation.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_Color extends BaseViewHolder {

    public TextView tv_selectColor, tv_color;

    public VH_Color(@NonNull View itemView) {
        super(itemView);

        tv_selectColor = getView(R.id.hbtNew_tv_color_selectColor);
        tv_color = getView(R.id.hbNew_tv_color_containColor);

    }

}
