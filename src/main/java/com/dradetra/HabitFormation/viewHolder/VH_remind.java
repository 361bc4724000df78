/*
 * Row holder for a reminder entry: it caches the single button that shows the reminder time, found
 * by ID when the row is created.
 */
package com.dradetra.HabitFormation.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;

public class VH_remind extends BaseViewHolder {

    public MaterialButton btn_remindTime;

    public VH_remind(@NonNull View itemView) {
        super(itemView);

        btn_remindTime = getView(R.id.hbNew_btn_remind_time);

    }
}
