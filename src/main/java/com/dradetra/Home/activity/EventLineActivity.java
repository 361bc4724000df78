package com.dradetra.Home.activity;

import android.database.Cursor;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dradetra.Base.BaseActivity;
import com.dradetra.Home.adapter.EventRVAdapter;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ClickDispatcher;
import app.ui.EventLineLoadTask;

/**
 * 时间线：按日期列出什么时候做了什么（Table_TimeSpent）。EventLineLoadTask 在后台读取，HabitIconLoader 把行
 * 转成节点放进 nodes，滑到底部时（AdapterAttachListener.onLoadMore）再交给 eventAdapter。
 */
public class EventLineActivity extends BaseActivity {

    public static final int defaultFlag = 0;

    public EventRVAdapter eventAdapter;
    /** The grouped Table_TimeSpent rows; closed on destroy (LifecycleDispatchObserver). */
    public Cursor cursor;
    /** The thread that turns cursor rows into nodes. */
    public Thread loadThread;
    /** Nodes read but not yet handed to the adapter; also the lock between the loader and the adapter. */
    public final List<BaseNode> nodes = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle(R.string.home_event_line);
        // The navigation icon is handled by ClickDispatcher, as in the other Home pages.
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        // The read runs on a new thread so the UI thread isn't blocked. Kind 0 is passed to the
        // task.
        new Thread(new EventLineLoadTask(this, 0)).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_line;
    }
}
