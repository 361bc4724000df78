package loader;

import app.callback.AdapterAttachListener;
import app.callback2.ScrollToItem;

import android.database.Cursor;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.Days.adapter.DayRVAdapter;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.viewHolder.VH_habit_archive;
import com.dradetra.HabitFormation.viewHolder.VH_habit_insist;
import com.dradetra.Home.TimeBlock;
import com.dradetra.Home.TimeSpent;
import com.dradetra.Home.activity.EventLineActivity;
import com.dradetra.Home.adapter.EventRVAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.DateUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of several deferred tasks, picked by kind; each constructor fixes kind and the types that
 * run() casts target and data back to.
 */
public final class HabitIconLoader implements Runnable {
    /**
     * One of 10 to 15, fixed by the constructor; run() casts target and data by it.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * Kind 10, on a worker thread: a birthday card's avatar failed to load; the local copy of the web
     * cover is downloaded again and loaded into the card.
     */
    public HabitIconLoader(DayRVAdapter.AvatarImageListener listener, Day day) {
        this.kind = 10;
        this.target = listener;
        this.data = day;
    }

    /**
     * Kind 11, on the UI thread: the adapter shows the reloaded days.
     */
    public HabitIconLoader(DayRVAdapter adapter, List<Day> days) {
        this.kind = 11;
        this.target = adapter;
        this.data = days;
    }

    /**
     * Kind 12, on a worker thread: pull to refresh reloads the fragment's days and ends the refresh.
     */
    public HabitIconLoader(Days_display_Fragment fragment, RefreshLayout layout) {
        this.kind = 12;
        this.target = fragment;
        this.data = layout;
    }

    /**
     * Kind 13, on a worker thread: counts an archived habit's insisted days and posts them to its row.
     */
    public HabitIconLoader(Habit habit, VH_habit_archive holder) {
        this.kind = 13;
        this.target = holder;
        this.data = habit;
    }

    /**
     * Kind 14, on a worker thread: the same for a row of the ongoing habits.
     */
    public HabitIconLoader(Habit habit, VH_habit_insist holder) {
        this.kind = 14;
        this.target = holder;
        this.data = habit;
    }

    /** Nodes that fill the first screen of the timeline; its latch opens when they are ready, or at the end. */
    private static final int FIRST_PAGE_SIZE = 20;

    /**
     * Kind 15, on a worker thread: turns the grouped Table_TimeSpent rows of activity.cursor into the
     * timeline's nodes (activity.nodes), opening latch once the first screen is ready.
     */
    public HabitIconLoader(EventLineActivity activity, CountDownLatch latch) {
        this.kind = 15;
        this.target = activity;
        this.data = latch;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Any other kind does nothing.
        switch (kind) {
            case 10: {
                DayRVAdapter.AvatarImageListener listener = (DayRVAdapter.AvatarImageListener) target;
                Day day = (Day) data;
                // A cover picked from the album has no web copy to download again.
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    break;
                }
                // Downloads on this worker thread; only the image load is posted to the list's
                // thread.
                String localUri = Table_Image.resetLocalUri(listener.adapter.context, day.imageUriWeb, null);
                // Kept on the day, so later binds use the new local copy.
                day.imageUriLocal = localUri;
                listener.adapter.getRecyclerView().post(() ->
                        Glide.with(listener.adapter.context).load(localUri).into(listener.vh_day.shapeableImageView));
                break;
            }
            case 11:
                ((DayRVAdapter) target).setList((List<Day>) data);
                break;
            case 12: {
                Days_display_Fragment fragment = (Days_display_Fragment) target;
                fragment.adapter.reloadData();
                // This runs on a worker thread, so the refresh is ended through the fragment's
                // handler.
                fragment.handler.post(((RefreshLayout) data)::finishRefresh);
                break;
            }
            case 13: {
                VH_habit_archive holder = (VH_habit_archive) target;
                // The count is read here, off the row's thread, and handed to the row by posting
                // to its view.
                holder.itemView.post(new ScrollToItem(holder, Table_Habit_SignRecord.getTotalInsisted(((Habit) data).createTime)));
                break;
            }
            case 14: {
                VH_habit_insist holder = (VH_habit_insist) target;
                holder.itemView.post(new ScrollToItem(holder, Table_Habit_SignRecord.getTotalInsisted(((Habit) data).createTime)));
                break;
            }
            case 15: {
                EventLineActivity activity = (EventLineActivity) target;
                CountDownLatch latch = (CountDownLatch) data;
                Cursor cursor = activity.cursor;
                TimeBlock block = null;
                Calendar day = null;
                int published = 0;
                // Rows come newest first: a date header opens each day, then one block per tomato, chrono,
                // schedule or event, followed by the related items (schedule, habit) it was spent on.
                while (cursor.moveToNext()) {
                    // Rows without a begin time, or with Long.MAX_VALUE, get no block and no date
                    // header.
                    if (cursor.isNull(9) || cursor.getLong(9) == Long.MAX_VALUE) continue;
                    TimeSpent t = new TimeSpent();
                    t.dbId = cursor.getLong(0);
                    t.createTime = cursor.getString(1);
                    t.title = cursor.getString(2);
                    t.primaryType = cursor.getInt(3);
                    t.secondaryType = cursor.getInt(4);
                    t.relateType = cursor.getInt(5);
                    t.relateCreateTime = cursor.getString(6);
                    t.tomatoCreateTime = cursor.getString(7);
                    t.chronoCreateTime = cursor.getString(8);
                    t.beginTime = new Date(cursor.getLong(9));
                    t.beginHour = cursor.getInt(10);
                    t.duration = cursor.getLong(11);

                    // Consecutive rows whose TimeBlock is equal join one block.
                    TimeBlock next = new TimeBlock(t.primaryType, t.getRelevantTime());
                    if (!next.equals(block)) {
                        // The previous block is published only once a new one starts, so it goes
                        // out with all its rows. On the first row block is null and nothing is
                        // published.
                        published += publish(activity, block);
                        Calendar tDay = DateUtil.dayStart(t.beginTime);
                        // A header is published after the previous block, so it comes before the
                        // first block of its day.
                        if (day == null || !DateUtil.isSameDay(day, tDay)) {
                            day = tDay;
                            published += publish(activity, new EventRVAdapter.Event_Date(day));
                        }
                        block = next;
                    }
                    block.addTimeSpent(t);
                    // Each related item is added once per block; the database lookup in
                    // relateContent runs only for its first row.
                    if (t.relateType != 0 && !hasRelated(block, t)) {
                        t.relateContent = relateContent(t);
                        block.timeSpentList.add(t);
                    }
                    // Once the first screen is ready the waiting thread may go on; counting down a
                    // latch already at zero does nothing.
                    if (published >= FIRST_PAGE_SIZE) latch.countDown();
                }
                // The last block is still held, since no new block followed it.
                publish(activity, block);
                // Opens the latch when fewer than FIRST_PAGE_SIZE nodes were published.
                latch.countDown();
                // A load-more asked while this thread still read stays Loading (AdapterAttachListener settles it
                // only once this thread has ended): it is asked again when this thread is done.
                activity.handler.post(() -> {
                    try {
                        // Blocks the handler's thread until loadThread ends; an interrupt only
                        // skips the wait, and the check below still runs.
                        activity.loadThread.join();
                    } catch (InterruptedException ignored) { }
                    if (activity.eventAdapter.getLoadMoreModule().isLoading()) new AdapterAttachListener(activity).onLoadMore();
                });
                break;
            }
        }
    }

    /** Appends node (a block with its related items) to the nodes waiting for the adapter; returns how many. */
    private static int publish(EventLineActivity activity, BaseNode node) {
        // Null on the first change of block, before any block exists.
        if (node == null) return 0;
        // A node and its children are appended under one lock, so a reader holding the same lock
        // sees them together.
        synchronized (activity.nodes) {
            activity.nodes.add(node);
            if (node.getChildNode() != null) activity.nodes.addAll(node.getChildNode());
        }
        // A block with 3 children counts as 4.
        return 1 + (node.getChildNode() == null ? 0 : node.getChildNode().size());
    }

    private static boolean hasRelated(TimeBlock block, TimeSpent t) {
        for (BaseNode node : block.timeSpentList) {
            TimeSpent related = (TimeSpent) node;
            // A row with a null relateCreateTime never matches, so each such row is added.
            if (related.relateType == t.relateType && related.relateCreateTime != null
                    && related.relateCreateTime.equals(t.relateCreateTime)) return true;
        }
        return false;
    }

    /** The content of the related schedule or habit; the row's own title when there is none. */
    private static String relateContent(TimeSpent t) {
        // Type 1 reads a schedule parent and type 2 a habit; any other type, or a record not
        // found, gives the title.
        if (t.relateCreateTime != null) {
            if (t.relateType == 1) {
                Schedule_Parent parent = Schedule_Parent.findByCreateTime(t.relateCreateTime);
                if (parent != null) return parent.content;
            } else if (t.relateType == 2) {
                Habit habit = Habit.findByCreateTime(t.relateCreateTime);
                if (habit != null) return habit.content;
            }
        }
        return t.title;
    }
}
