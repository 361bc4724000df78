/*
 * Row holder for an insisted habit. It binds the same three view IDs as the archive row holder,
 * including the archive consistency view, so its layout must declare them too.
 */
package com.dradetra.HabitFormation.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_habit_insist extends BaseViewHolder {

    public TextView tv_icon, tv_content, tv_consistent;

    public VH_habit_insist(@NonNull View view) {
        super(view);

        tv_icon = getView(R.id.hb_tv_icon);
        tv_content = getView(R.id.hb_tv_content);
        tv_consistent = getView(R.id.hb_tv_archive_consistent);

    }
}
