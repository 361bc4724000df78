package com.dradetra.Schedule.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class Schedule_finish_Fragment$2 extends RecyclerView.OnScrollListener {
    public final Schedule_finish_Fragment fragment;

    public Schedule_finish_Fragment$2(Schedule_finish_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A dy of zero or less slides the bottom bar up with animation. A downward scroll slides
        // it away. This is the same rule the list screen uses for its button.
        if (dy <= 0) {
            BottomAppBar bottomAppBar = fragment.bottomAppBar;
            bottomAppBar.getBehavior().slideUp(bottomAppBar, true);     //这里接受底部工具栏上滑或者下滑的监听器
        } else {
            BottomAppBar bottomAppBar = fragment.bottomAppBar;
            bottomAppBar.getBehavior().slideDown(bottomAppBar, true);
        }
    }
}
