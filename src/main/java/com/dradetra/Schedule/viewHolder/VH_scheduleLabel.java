/*
 * Caches a label row's content text, divider and delete button, each found by id once when the
 * holder is created. A missing id leaves that field null.
 */
package com.dradetra.Schedule.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;

public class VH_scheduleLabel extends BaseViewHolder {

    public TextView tv_content,tv_divider;
    public MaterialButton btn_delete;

    public VH_scheduleLabel(@NonNull View view) {
        super(view);
        tv_content = view.findViewById(R.id.tv_content);
        tv_divider = view.findViewById(R.id.tv_divider);
        btn_delete = view.findViewById(R.id.btn_delete);
    }

}
