/*
 * Caches the views of one list row, namely four TextViews, a MaterialButton and a Lottie animation
 * view, each looked up once by resource id so an adapter can bind the row without repeated
 * searches of the view tree.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;

public class VH_Habit_Home extends BaseViewHolder {
    public TextView tv_icon;
    public MaterialButton btn_finish;
    public LottieAnimationView lav_finish;
    public TextView tv_content;
    public TextView tv_progress;
    public TextView tv_divider;

    /**
     * A field stays null when itemView has no view with its id, so the row layout must define all
     * six ids.
     */
    public VH_Habit_Home(@NonNull View itemView) {
        super(itemView);
        this.tv_icon = itemView.findViewById(R.id.tv_icon);
        this.btn_finish = itemView.findViewById(R.id.btn_finish);
        this.lav_finish = itemView.findViewById(R.id.lav_finish);
        this.tv_content = itemView.findViewById(R.id.tv_content);
        this.tv_progress = itemView.findViewById(R.id.tv_progress);
        this.tv_divider = itemView.findViewById(R.id.tv_divider);
    }
}
