/*
 * Caches the six TextViews of one list row, each found once by resource id in the constructor, so
 * an adapter binding that row writes to these public fields instead of searching the view tree on
 * every bind.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VH_Day_Home extends BaseViewHolder {
    public TextView tv_title;
    public TextView tv_dayType;
    public TextView tv_durationState;
    public TextView tv_duration;
    public TextView tv_durationUnit;
    public TextView tv_divider;

    /**
     * findViewById yields null for any id the inflated row lacks, so itemView must come from a
     * layout that defines all six ids.
     */
    public VH_Day_Home(@NonNull View itemView) {
        super(itemView);
        this.tv_title = itemView.findViewById(R.id.tv_title);
        this.tv_dayType = itemView.findViewById(R.id.tv_dayType);
        this.tv_durationState = itemView.findViewById(R.id.tv_durationState);
        this.tv_duration = itemView.findViewById(R.id.tv_duration);
        this.tv_durationUnit = itemView.findViewById(R.id.tv_durationUnit);
        this.tv_divider = itemView.findViewById(R.id.tv_divider);
    }
}
