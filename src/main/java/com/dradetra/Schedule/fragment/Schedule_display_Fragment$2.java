package com.dradetra.Schedule.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// 根据滑动方向显示或隐藏浮动按钮
public class Schedule_display_Fragment$2 extends RecyclerView.OnScrollListener {
    public final Schedule_display_Fragment fragment;

    public Schedule_display_Fragment$2(Schedule_display_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A dy of zero or less (still, or scrolling up) shows the button. Any downward scroll
        // hides it.
        if (dy <= 0) {
            fragment.fab.show();
        } else {
            fragment.fab.hide();
        }
    }
}
