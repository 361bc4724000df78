package com.dradetra.Tomato.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.R;
import com.google.android.material.button.MaterialButton;

/**
 * One white noise of the white-noise dialog: its icon button and its name.
 */
public class VH_whiteNoise extends BaseViewHolder {
    public MaterialButton btn_icon;
    public TextView tv_title;

    public VH_whiteNoise(@NonNull View view) {
        super(view);
        // Both lookups run once per holder. A field is null if the item layout lacks that id.
        btn_icon = view.findViewById(R.id.btn_icon);
        tv_title = view.findViewById(R.id.tv_title);
    }
}
