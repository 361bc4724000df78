/*
 * Supplies the home day cards. The constructor fills the data from queryHomeDays and registers a
 * listener with the DayManager singleton. That listener's insert, update and delete callbacks all
 * call reload, which queries again and replaces the whole list. convert writes each card's title
 * and type name and the number of days until or since its date.
 */
package com.dradetra.Home.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Days.manager.listener.DayOnChangeListener;
import com.dradetra.Home.viewHolder.VH_Day_Home;
import com.dradetra.Util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.callback.AdapterAttachListener;
import app.sort.RemindTimeComparators;

/**
 * 主页的日子卡片：showHome 不为 -1（从不显示）的日子，按 RemindTimeComparators.DAY_ORDER 排列，随 DayManager
 * 的通知更新；点击一行打开日子详情。
 */
public class DayRVAdapter_Home extends BaseQuickAdapter<Day, VH_Day_Home> {

    public DayOnChangeListener dayListener;

    public DayRVAdapter_Home(int layoutId) {
        super(layoutId, null);
        // The data is filled before any RecyclerView is attached, so the first layout already has
        // the cards.
        getData().addAll(queryHomeDays());
        dayListener = new DayOnChangeListener() {
            @Override
            public void onDayInserted(@NonNull Day day) {
                reload();
            }

            @Override
            public void onDayUpdated(@NonNull Day day) {
                reload();
            }

            @Override
            public void onDayDeleted(@NonNull Day day) {
                reload();
            }
        };
        DayManager.getInstance().addListener(dayListener);
        setOnItemClickListener(new AdapterAttachListener(this));
    }

    /** The card hidden while empty at the start (MainViewInitTask) follows later changes. */
    private void reload() {
        setList(queryHomeDays());
        // getRecyclerViewOrNull covers the case where the adapter is not attached yet; then only
        // the data changes and no visibility is touched.
        if (getRecyclerViewOrNull() != null) getRecyclerView().setVisibility(getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    public static List<Day> queryHomeDays() {
        List<Day> days = new ArrayList<>();
        // Day.queryDays(0) supplies the candidates, and this method only filters and sorts them.
        for (Day day : Day.queryDays(0)) {
            if (day.showHome != -1) days.add(day);
        }
        Collections.sort(days, RemindTimeComparators.DAY_ORDER);
        return days;
    }

    @Override
    protected void convert(@NonNull VH_Day_Home holder, Day item) {
        holder.tv_title.setText(item.title);
        // Only types 1 to 3 index TYPE_NAMES; any other value shows an empty label instead of
        // reading outside that range.
        holder.tv_dayType.setText(item.dayType >= 1 && item.dayType <= 3 ? DayAddActivity.TYPE_NAMES[item.dayType] : "");
        Calendar date = DateUtil.toCalendar(item.date);
        Calendar today = DateUtil.getTodayStart();
        // A date equal to today's start is not after it, so a day dated today shows "已经".
        boolean ahead = date.after(today);
        holder.tv_durationState.setText(ahead ? "还有" : "已经");
        // Both branches pass the earlier date first to DateUtil.getDayCount and subtract 1 from
        // the result.
        holder.tv_duration.setText(String.valueOf(ahead ? DateUtil.getDayCount(today, date) - 1 : DateUtil.getDayCount(date, today) - 1));
        holder.tv_durationUnit.setText("天");
        // The divider is hidden only under the last card; for example, with 3 cards, positions 0
        // and 1 show it and position 2 does not.
        holder.tv_divider.setVisibility(getItemPosition(item) < getData().size() - 1 ? View.VISIBLE : View.GONE);
    }
}
