/*
 * Loads the event timeline in stages chosen by kind. Kind 0 does the database work and starts the
 * icon loader thread, then posts kind 2 and kind 1 to the activity's handler. Kind 1 attaches the
 * filled adapter to the RecyclerView and turns on load-more. The stages share state only through
 * EventLineActivity fields: eventAdapter, cursor, nodes, loadThread and handler.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.Home.activity.EventLineActivity;
import com.dradetra.Home.adapter.EventRVAdapter;
import com.dradetra.R;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import app.callback.AdapterAttachListener;
import app.days.listeners.LifecycleDispatchObserver;
import loader.HabitIconLoader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public final class EventLineLoadTask implements Runnable {

    private final int kind;

    private final EventLineActivity activity;

    public EventLineLoadTask(EventLineActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:{
                // Rows with a null primaryType are deleted before the query, which also filters
                // them out, so they never reach the timeline.
                LitePal.deleteAll(Table_TimeSpent.class, "primaryType is null");
                activity.eventAdapter = new EventRVAdapter();
                // One row per group with durations summed, newest beginTime first; for example two
                // rows sharing all five grouping columns with durations 10 and 20 become one row
                // with 30. The cursor stays on the activity.
                activity.cursor = LitePal.findBySQL("select id, createTime, title, primaryType, secondaryType, relateType, relate_createTime, tomato_createTime, chrono_createTime, beginTime, beginHour, sum(duration) from Table_TimeSpent where primaryType is not null group by primaryType, secondaryType, tomato_createTime, chrono_createTime, relate_createTime order by beginTime desc");
                // Posted before kind 1, so the handler registers the observer before the adapter
                // is attached.
                activity.handler.post(new EventLineLoadTask(activity, 2));
                CountDownLatch latch = new CountDownLatch(1);
                activity.loadThread = new Thread(new HabitIconLoader(activity, latch));
                activity.loadThread.start();

                try {
                    // Waits at most 200 ms for the loader to count down, then continues whether or
                    // not it did.
                    latch.await(200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ex) { ex.printStackTrace(); }
                // Moves whatever nodes are present into the adapter under the nodes lock, then
                // clears them so they are not added twice.
                synchronized (activity.nodes){
                    activity.eventAdapter.addData(activity.nodes);
                    activity.nodes.clear();
                }
                activity.handler.post(new EventLineLoadTask(activity, 1));
                return;
            }
            case 1:{
                RecyclerView recyclerView = activity.recyclerView;
                EventRVAdapter eventAdapter = activity.eventAdapter;
                // The decoration is an inner class bound to this adapter instance, added before
                // the adapter is set.
                recyclerView.addItemDecoration(eventAdapter.new EventItemDecoration());
                recyclerView.setAdapter(eventAdapter);
                activity.findViewById(R.id.event_linear_rv_waiting).setVisibility(View.GONE);
                BaseLoadMoreModule module = activity.eventAdapter.getLoadMoreModule();
                module.setOnLoadMoreListener(new AdapterAttachListener(activity));
                module.setEnableLoadMore(true);
                module.setEnableLoadMoreEndClick(true);
                return;
            }
            // Any kind other than 0 and 1 lands here and registers a LifecycleDispatchObserver
            // on the activity's lifecycle.
            default:{
                activity.getLifecycle().addObserver(new LifecycleDispatchObserver(activity));
            }
        }
    }
}
