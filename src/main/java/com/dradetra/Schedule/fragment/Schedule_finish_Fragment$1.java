package com.dradetra.Schedule.fragment;

import com.dradetra.Schedule.Schedule_select_RVAdapter;

/**
 * Keeps the header check box in step with the adapter's selection state.
 */
public class Schedule_finish_Fragment$1 implements Schedule_select_RVAdapter.SelectListener {
    public final Schedule_finish_Fragment fragment;

    public Schedule_finish_Fragment$1(Schedule_finish_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAllSelected() {
        // Asks the adapter instead of simply checking the box, so the box shows the real state.
        fragment.checkBox.setChecked(fragment.adapter.isAllSelected());
    }

    @Override
    public void onNoneSelected() {
        fragment.checkBox.setChecked(false);
    }
}
