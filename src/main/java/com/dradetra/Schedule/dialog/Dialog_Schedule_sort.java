/*
 * A bottom popup that lets the user pick one of three sort orders, held in sortType as 0, 1 or 2.
 * onCreate binds the three TextViews, registers this popup as their click handler and highlights
 * the current sortType. Each click updates sortType and the highlight, then reports the value to
 * SelectSortListener and closes the popup.
 */
package com.dradetra.Schedule.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.lxj.xpopup.core.BottomPopupView;

public class Dialog_Schedule_sort extends BottomPopupView implements View.OnClickListener {
    //回调接口：选择排序方法之后执行
    public SelectSortListener listener;
    /**
     * 0 means the default order, 1 the first option and 2 the second; set by the constructor and
     * overwritten on each click.
     */
    public int sortType;
    public TextView defaultSortView, secondSortView, firstSortView;

    public Dialog_Schedule_sort(@NonNull Context context, int sortType, SelectSortListener listener) {
        super(context);
        this.sortType = sortType;
        this.listener = listener;
    }

    /**
     * Clears all three selected states before setting one, so exactly one view ends up selected;
     * any value other than 1 or 2, such as 5, selects the default view. The views are null until
     * onCreate has run.
     */
    public final void updateSelection(int viewType) {
        secondSortView.setSelected(false);
        firstSortView.setSelected(false);
        defaultSortView.setSelected(false);
        switch (viewType) {
            case 1:
                firstSortView.setSelected(true);
                break;
            case 2:
                secondSortView.setSelected(true);
                break;
            default:
                defaultSortView.setSelected(true);
        }
    }

    /**
     * Any view other than the first and second sort views, including the default view, resets
     * sortType to 0.
     */
    @Override
    public void onClick(View v) {
        if (v == secondSortView) {
            sortType = 2;
            updateSelection(sortType);
        } else if (v == firstSortView) {
            sortType = 1;
            updateSelection(sortType);
        } else {
            sortType = 0;
            updateSelection(sortType);
        }
        // The listener is notified and dismiss() is called only when a listener is set, so with a null
        // listener the selection changes but nothing else happens.
        if (listener != null) {
            listener.onSortSelected(sortType);
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        defaultSortView = (TextView) findViewById(R.id.default_sort);
        secondSortView = (TextView) findViewById(R.id.second_sort);
        firstSortView = (TextView) findViewById(R.id.first_sort);
        defaultSortView.setOnClickListener(this);
        secondSortView.setOnClickListener(this);
        firstSortView.setOnClickListener(this);
        updateSelection(sortType);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_schedule_sort;
    }

    public interface SelectSortListener {
        void onSortSelected(int sortType);
    }
}
