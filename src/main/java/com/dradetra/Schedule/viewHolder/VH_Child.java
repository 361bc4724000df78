/*
 * Caches the row's finish checkbox and content text, looked up once by id when the holder is
 * built, so ChildProvider binds without repeated findViewById calls.
 */
package com.dradetra.Schedule.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.checkbox.MaterialCheckBox;

public class VH_Child extends BaseViewHolder {

    public MaterialCheckBox ck_finish;
    public TextView tv_content;

    public VH_Child(@NonNull View view) {
        super(view);
        ck_finish = view.findViewById(R.id.ck_finish);
        tv_content = view.findViewById(R.id.tv_content);
    }
}
