/*
 * Row holder for a habit in a recycler list. It finds the icon, content, progress, insisted and
 * divider text views, the finish button and the Lottie finish animation once per inflated row, so
 * binding code can set them without repeated lookups.
 */
package com.dradetra.HabitFormation.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;

public class VH_habit extends BaseViewHolder {
    public TextView tv_icon, tv_content, tv_progress, tv_insisted, tv_divider;
    public MaterialButton btn_finish;
    public LottieAnimationView lav_finish;

    /**
     * findViewById returns null for any ID the inflated layout lacks, so the row layout needs all
     * seven IDs for these fields to be usable.
     */
    public VH_habit(@NonNull View itemView) {
        super(itemView);

        tv_icon = itemView.findViewById(R.id.hb_tv_icon);

        btn_finish = itemView.findViewById(R.id.hb_btn_finish);

        lav_finish = itemView.findViewById(R.id.hb_lav_finish);

        tv_content = itemView.findViewById(R.id.hb_tv_content);
        tv_progress = itemView.findViewById(R.id.hb_tv_progress);
        tv_insisted = itemView.findViewById(R.id.hb_tv_insisted);
        tv_divider = itemView.findViewById(R.id.hb_tv_divider);

    }
}
