/*
 * Caches the cover cell's image view at construction, so binding code reaches it without searching
 * the item view again.
 */
package com.dradetra.Days.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A cover cell of the cover picker.
 */
public class VH_Cover extends BaseViewHolder {
    public ImageView iv_image;

    public VH_Cover(@NonNull View itemView) {
        super(itemView);
        iv_image = itemView.findViewById(R.id.iv_image);
    }
}
