/*
 * Row holder for a preset habit: it looks up the icon, content and description text views once,
 * when the row is created, for the adapter to fill with each preset's data.
 */
package com.dradetra.HabitFormation.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_habit_preset extends BaseViewHolder {

    public TextView tv_icon, tv_content, tv_describe;

    public VH_habit_preset(@NonNull View itemView) {
        super(itemView);

        tv_icon = itemView.findViewById(R.id.hb_tv_icon);

        tv_content = itemView.findViewById(R.id.hb_tv_content);
        tv_describe = itemView.findViewById(R.id.hbNew_tv_describe);

    }
}
