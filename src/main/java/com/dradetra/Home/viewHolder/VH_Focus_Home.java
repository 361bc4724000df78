/*
 * Caches the single Material Chip of one list row, found by id when the holder is built, so an
 * adapter sets its text and state directly.
 */
package com.dradetra.Home.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.chip.Chip;

public class VH_Focus_Home extends BaseViewHolder {
    public Chip chip_focus;

    public VH_Focus_Home(@NonNull View itemView) {
        super(itemView);
        this.chip_focus = itemView.findViewById(R.id.chip_focus);
    }
}
