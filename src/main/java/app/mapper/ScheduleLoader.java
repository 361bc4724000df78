/*
 * Loads one group of undeleted schedule parents whose content contains the keyword, chosen by
 * kind. Each matching row is appended to the shared results list in ascending createTime order.
 * Its group number is recorded in adapter.parentBoxType under its createTime. The latch is then
 * counted down so a waiting thread can tell this group has finished.
 */
package app.mapper;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Schedule.ScheduleRVAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.DateUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.litepal.LitePal;

public final class ScheduleLoader implements Runnable {
    public final ScheduleRVAdapter adapter;
    public final String keyword;
    public final List results;
    public final CountDownLatch latch;
    public final int kind;

    public ScheduleLoader(ScheduleRVAdapter adapter, String keyword, List results, CountDownLatch latch, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.keyword = keyword;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Each kind loads one deadline group; its items are tagged with kind + 1
        switch (kind) {
            case 0:
                // Kind 0 takes unfinished rows with a deadline before the start of today. The
                // bound is formatted into the SQL as a number, while the keyword is bound through
                // the placeholder, so an empty keyword becomes "%%" and matches every row.
                for (Table_Schedule_Parent parent : LitePal.where(String.format("del = 0 and finish = 0 and deadline < %d and content like ?",
                        DateUtil.getTodayStart().getTimeInMillis()), "%" + keyword + "%").order("createTime asc")
                        .find(Table_Schedule_Parent.class)) {
                    results.add(new Schedule_Parent(parent));
                    // The map is keyed by createTime, so two parents with the same createTime
                    // leave only the last group written.
                    adapter.parentBoxType.put(parent.getCreateTime(), 1);
                }
                // The countDown comes after the loop, so the waiting side is released only once
                // every row of this group has been added.
                latch.countDown();
                break;
            case 1:
                // Kind 1 takes the half-open range from today's start up to, but not including,
                // today's end.
                for (Table_Schedule_Parent parent : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < %d and content like ?",
                        DateUtil.getTodayStart().getTimeInMillis(), DateUtil.getTodayEnd().getTimeInMillis()),
                        "%" + keyword + "%").order("createTime asc").find(Table_Schedule_Parent.class)) {
                    results.add(new Schedule_Parent(parent));
                    adapter.parentBoxType.put(parent.getCreateTime(), 2);
                }
                latch.countDown();
                break;
            case 2:
                // Kind 2 starts at today's end, where kind 1 stops, and excludes Long.MAX_VALUE,
                // which kind 3 claims.
                for (Table_Schedule_Parent parent : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < 9223372036854775807 and content like ?",
                        DateUtil.getTodayEnd().getTimeInMillis()), "%" + keyword + "%").order("createTime asc")
                        .find(Table_Schedule_Parent.class)) {
                    results.add(new Schedule_Parent(parent));
                    adapter.parentBoxType.put(parent.getCreateTime(), 3);
                }
                latch.countDown();
                break;
            case 3:
                // Kind 3 matches exactly Long.MAX_VALUE, so an unfinished row falls into just one
                // of kinds 0 to 3 whenever today's start precedes its end.
                for (Table_Schedule_Parent parent : LitePal.where("del = 0 and finish = 0 and deadline = 9223372036854775807 and content like ?",
                        "%" + keyword + "%").order("createTime asc").find(Table_Schedule_Parent.class)) {
                    results.add(new Schedule_Parent(parent));
                    adapter.parentBoxType.put(parent.getCreateTime(), 4);
                }
                latch.countDown();
                break;
            default:
                // Every kind above 3 lands here and takes finished rows whatever their deadline,
                // tagging them 5.
                for (Table_Schedule_Parent parent : LitePal.where("del = 0 and finish = 1 and content like ?",
                        "%" + keyword + "%").order("createTime asc").find(Table_Schedule_Parent.class)) {
                    results.add(new Schedule_Parent(parent));
                    adapter.parentBoxType.put(parent.getCreateTime(), 5);
                }
                latch.countDown();
                break;
        }
    }
}
