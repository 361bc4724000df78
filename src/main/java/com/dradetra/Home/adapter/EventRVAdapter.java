/*
 * Feeds the time line from one flat list of BaseNode items and chooses a row type for each node.
 * TimeBlock gives 1, TimeSpent gives 2, and any other node, such as Event_Date, gives 0. Each
 * number is paired with the registered provider reporting the same view type, which draws that
 * row. LoadMoreModule adds the library's load-more support for when the list reaches its end.
 */
package com.dradetra.Home.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.Home.TimeBlock;
import com.dradetra.Home.TimeBlockProvider;
import com.dradetra.Home.TimeSpent;
import com.dradetra.Home.TimeSpentProvider;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 时间线列表：日期标题（Event_Date）、时间块（TimeBlock，类型 1）和其下关联事项的耗时（TimeSpent，类型 2），
 * 滑到底部时加载更多。
 */
@SuppressWarnings("unchecked")
public class EventRVAdapter extends BaseProviderMultiAdapter<BaseNode> implements LoadMoreModule {

    /**
     * Passing null starts the adapter with no data; rows are added later through the adapter's
     * data methods.
     */
    public EventRVAdapter() {
        super(null);
        addItemProvider(new TimeBlockProvider());
        addItemProvider(new TimeSpentProvider());
        addItemProvider(new DateProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof TimeBlock) return 1;
        if (node instanceof TimeSpent) return 2;
        // Every node that is neither type falls to 0 and is drawn by DateProvider, which casts it
        // to Event_Date, so only Event_Date nodes may reach this branch.
        return 0;
    }

    /** 日期标题：一天的事项之前的一行 */
    public static class Event_Date extends BaseNode {
        /** 00:00 of the day */
        public final Calendar date;

        public Event_Date(Calendar date) {
            this.date = date;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            // Returning null means a date header has no children to expand.
            return null;
        }
    }

    public static class DateProvider extends BaseItemProvider<BaseNode> {

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            Calendar date = ((Event_Date) item).date;
            Calendar today = DateUtil.getTodayStart();
            // Dates in the current year omit the year and dates in other years include it, while
            // any date on today's day shows "今天" instead.
            String pattern = date.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日";
            ((TextView) helper.itemView).setText(DateUtil.isSameDay(date, today) ? "今天"
                    : new SimpleDateFormat(pattern).format(date.getTime()));
        }

        @Override
        public int getItemViewType() {
            // This must equal the 0 that getItemType returns for nodes that are neither TimeBlock
            // nor TimeSpent.
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_item_event_date;
        }
    }

    /** Keeps the rows clear of the screen's sides. */
    public class EventItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Computed on every call from the adapter's context: 16 dp on the left and right and
            // none at the top or bottom, for example 48 px per side at density 3.
            int side = Utils.dp2px(getContext(), 16);
            outRect.set(side, 0, side, 0);
        }
    }
}
