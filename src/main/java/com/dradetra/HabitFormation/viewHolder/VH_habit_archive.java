/*
 * Row holder for an archived habit: it caches the icon, content and consistency text views through
 * BaseViewHolder.getView when the row is created.
 */
package com.dradetra.HabitFormation.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_habit_archive extends BaseViewHolder {

    public TextView tv_icon, tv_content, tv_consistent;

    public VH_habit_archive(@NonNull View view) {
        super(view);

        tv_icon = getView(R.id.hb_tv_icon);
        tv_content = getView(R.id.hb_tv_content);
        tv_consistent = getView(R.id.hb_tv_archive_consistent);

    }
}
