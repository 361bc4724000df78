/*
 * Row holder for an emoji entry: it caches the emoji icon view and a selected-colour view, which
 * uses the same view ID as the colour row's holder.
 */
package com.dradetra.HabitFormation.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_Emoji extends BaseViewHolder {

    public TextView btn_emojiIcon, tv_selectColor;

    public VH_Emoji(@NonNull View itemView) {
        super(itemView);

        tv_selectColor = getView(R.id.hbtNew_tv_color_selectColor);
        btn_emojiIcon = getView(R.id.hbNew_btn_emojiIcon);

    }

}
