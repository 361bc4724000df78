package com.dradetra.Schedule;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ClickDispatcher;
import app.effect.ChildCheckListener;
import app.mapper.ChildKeyListener;

/**
 * The editable child rows of a schedule (editor and add dialog): each row has a finish box, a text
 * field and a remove button. Typing writes into the row's child, ENTER on the last row appends one
 * and DEL on an empty row removes it (ChildKeyListener).
 */
public class Schedule_ChildRVAdapter extends BaseQuickAdapter<Schedule_Child, Schedule_ChildRVAdapter.VH_Child_add> {

    public Schedule_ChildRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** The children whose text is not empty. */
    public List<Schedule_Child> getChildren() {
        List<Schedule_Child> children = new ArrayList<>();
        for (Schedule_Child child : getData()) {
            // TextUtils.isEmpty also catches null, so trim is never called on null. Text made only
            // of spaces counts as empty.
            if (!TextUtils.isEmpty(child.content) && !child.content.trim().isEmpty()) children.add(child);
        }
        return children;
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull VH_Child_add holder, int viewType) {
        // One watcher is made per holder. convert removes it before adding it, so it is never
        // attached twice.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, so a recycled holder writes to the
                // row it now shows. NO_POSITION (-1) during layout changes is ignored.
                int position = holder.getLayoutPosition();
                if (position >= 0 && position < getData().size()) getData().get(position).content = s.toString();
            }
        };
        holder.ck_finish.setOnCheckedChangeListener(new ChildCheckListener(this, holder));
        holder.btn_remove.setOnClickListener(new ClickDispatcher(this, holder));
        holder.et_content.setOnKeyListener(new ChildKeyListener(this, holder));
    }

    @Override
    protected void convert(@NonNull VH_Child_add holder, Schedule_Child item) {
        // The watcher is off while the row's own text is set, so binding writes nothing back.
        holder.et_content.removeTextChangedListener(holder.textWatcher);
        holder.et_content.setText(item.content);
        holder.et_content.addTextChangedListener(holder.textWatcher);
        // Unlike the text, the box is set with its listener still attached.
        holder.ck_finish.setChecked(item.finish);
    }

    public static class VH_Child_add extends BaseViewHolder {
        public EditText et_content;
        public MaterialCheckBox ck_finish;
        public View btn_remove;
        public TextWatcher textWatcher;

        public VH_Child_add(@NonNull View view) {
            super(view);
            et_content = view.findViewById(R.id.item_et);
            ck_finish = view.findViewById(R.id.item_ck);
            btn_remove = view.findViewById(R.id.item_remove);
        }
    }
}
