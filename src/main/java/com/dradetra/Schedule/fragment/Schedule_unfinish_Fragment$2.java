package com.dradetra.Schedule.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class Schedule_unfinish_Fragment$2 extends RecyclerView.OnScrollListener {
    public final Schedule_unfinish_Fragment fragment;

    public Schedule_unfinish_Fragment$2(Schedule_unfinish_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A dy of zero or less slides the bottom bar up with animation. Any downward scroll slides
        // it away.
        if (dy <= 0) {
            BottomAppBar bottomAppBar = fragment.bottomAppBar;
            bottomAppBar.getBehavior().slideUp(bottomAppBar, true);     //接受底部工具栏上滑或者下滑的监听器
        } else {
            BottomAppBar bottomAppBar = fragment.bottomAppBar;
            bottomAppBar.getBehavior().slideDown(bottomAppBar, true);
        }
    }
}
