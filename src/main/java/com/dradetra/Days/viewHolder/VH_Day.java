/*
 * Looks up every view of a day card once in the constructor, so binding code can use the fields
 * directly. findViewById returns null for ids absent from the inflated layout, so a field such as
 * shapeableImageView is null for cards that lack that view and must be checked before use.
 */
package com.dradetra.Days.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A day card of any layout style. shapeableImageView exists only in the birthday cards.
 */
public class VH_Day extends BaseViewHolder {
    public TextView tv_title, tv_date, tv_describe, tv_durationState, tv_duration, tv_durationUnit;
    public ImageView iv_background, shapeableImageView;
    /**
     * A constraint Group: setting its visibility shows or hides all the views it references
     * together.
     */
    public Group group_duration;

    public VH_Day(@NonNull View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_date = itemView.findViewById(R.id.tv_date);
        tv_describe = itemView.findViewById(R.id.tv_describe);
        tv_durationState = itemView.findViewById(R.id.tv_durationState);
        tv_duration = itemView.findViewById(R.id.tv_duration);
        tv_durationUnit = itemView.findViewById(R.id.tv_durationUnit);
        iv_background = itemView.findViewById(R.id.iv_background);
        shapeableImageView = itemView.findViewById(R.id.shapeableImageView);
        group_duration = itemView.findViewById(R.id.group_duration);
    }
}
