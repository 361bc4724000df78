/*
 * Runs one database query for one group of schedule parents and appends the rows, in query order,
 * to a list supplied by the caller. It also records a box number from 1 to 5 for each parent's
 * createTime in the adapter's parentBoxType map. The type chooses the label filter and the
 * deadline or finish condition, and sortMode chooses between createTime and priority order. Types
 * 0-9 run raw SQL with a left join on the label link table through LitePal.findBySQL, while the
 * other types query the Table_Schedule_Parent model directly. When run finishes normally it counts
 * the latch down once, so a caller can start several loaders and wait on the latch until all of
 * their lists are filled.
 */
package app.mapper;

import android.database.Cursor;

import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Schedule.ScheduleRVAdapter;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.DateUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.litepal.LitePal;

/**
 * Loads one group of schedule parents into the given list, records the group of each
 * parent in the adapter and then counts down the latch.
 */
public final class ParentLoader implements Runnable {
    // 0-4: parents without a label, 5-9: parents of the adapter's label, 10 and up: all parents
    public final int type;
    /**
     * Supplies the labelCreateTime read by types 5-9 and the parentBoxType map that every branch
     * of run writes into. Loaders built with the same adapter all write into that one map.
     */
    public final ScheduleRVAdapter adapter;
    /**
     * Only the value 2 changes the result, ordering rows by priority ascending. 1 and every other
     * value order by createTime ascending, so an unknown mode gives the same output as mode 1 and
     * does not fail.
     */
    public final int sortMode;
    /**
     * Raw List that receives Schedule_Parent objects. Rows are appended after whatever it already
     * holds, and nothing here clears it or removes duplicates.
     */
    public final List parents;
    /**
     * Counted down once for each run that completes. If the query, the row mapping or the null
     * check throws first, the count stays unchanged.
     */
    public final CountDownLatch latch;

    /**
     * Stores the arguments as given; the type comes last here although its field is declared
     * first. Nothing is queried until run is called and no argument is checked, so a null adapter
     * only shows up inside run.
     */
    public ParentLoader(ScheduleRVAdapter _adapter, int _sortMode, List _parents, CountDownLatch _latch, int _type) {
        super();
        type = _type;
        adapter = _adapter;
        sortMode = _sortMode;
        // Keeps the caller's list reference, so the rows added in run are seen by the caller
        // through that same list and no result is returned.
        parents = _parents;
        latch = _latch;
    }

    /**
     * Each call reads the day boundaries from DateUtil again, so running one loader twice across a
     * day change can put the same parent in different boxes. For each row the list add comes just
     * before the map write, so the list and the map stay in step row by row.
     */
    @Override
    public final void run() {
        // In types 0-9, exactly one branch of the inner sortMode switch assigns it, and it is
        // closed once its rows are read. The branches for 10 and up never use it.
        Cursor cursor;
        // The type picks one of fifteen groups. Within each block of five, the offset picks the
        // same five boxes. Offset 0 is deadline before today's start, offset 1 is today's start up to
        // tomorrow's start, offset 2 is tomorrow's start up to 9223372036854775807 (exclusive), offset
        // 3 is a deadline equal to 9223372036854775807, and offset 4 is finished. The box number
        // stored in parentBoxType is always offset + 1, so the same box numbers 1-5 are reused for
        // all three blocks.
        switch (type) {
            // Unlabelled overdue parents. The left join keeps every parent and fills the link
            // columns with null when no link row matches, so the null test keeps only parents with
            // no link row at all. A parent linked to even one label is left out of types 0-4.
            case 0:
                // Throws NullPointerException before any query runs, so for a missing adapter no
                // rows are added and the latch is not counted down.
                Objects.requireNonNull(adapter);
                // Case 1 and the default build the same createTime-ordered query, and only case 2
                // sorts by priority. For example, parents with priorities 3, 1 and 2 are added in
                // the order 1, 2, 3 under mode 2 but in creation order otherwise.
                switch (sortMode) {
                    case 1:
                        // todayStart is read at query time, so the overdue/today boundary moves with
                        // the clock between runs. For example, a deadline one millisecond before
                        // todayStart lands here, while one exactly at todayStart goes to box 2.
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and deadline < %d order by createTime asc",
                                        DateUtil.getTodayStart().getTimeInMillis())
                        );
                        break;
                    // The order by has no second key, so parents that share a priority come back
                    // in whatever order the database returns them.
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and deadline < %d order by priority asc",
                                        DateUtil.getTodayStart().getTimeInMillis())
                        );
                        break;
                    // Reached for any sortMode other than 1 or 2, such as 0 or 7. It gives the
                    // same rows and order as mode 1.
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and deadline < %d order by createTime asc",
                                        DateUtil.getTodayStart().getTimeInMillis())
                        );
                }
                // A new Cursor starts before its first row, so moveToNext both moves to the next
                // row and tests whether there is one. An empty result skips the loop but still
                // closes the cursor and counts the latch down.
                while (cursor.moveToNext()) {
                    // Builds the parent from the current row. Because the query selects parent.*
                    // only, the columns are those of Table_Schedule_Parent even though the link
                    // table is joined.
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    // The map is keyed by createTime, so if an earlier load of the same adapter
                    // already recorded this parent, its box number is replaced by 1 and no second
                    // entry is made.
                    adapter.parentBoxType.put(sp.createTime, 1);
                }
                // Closing before countDown releases the cursor before any thread waiting on the
                // latch is let go.
                cursor.close();
                latch.countDown();
                break;
            // Half-open range [todayStart, tomorrowStart). A deadline equal to todayStart belongs here
            // and not to box 1, and one equal to tomorrowStart belongs to box 3. The two ends are
            // read in separate calls.
            case 1:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and %d <= deadline and deadline < %d order by createTime asc",
                                        DateUtil.getTodayStart().getTimeInMillis(),
                                        DateUtil.getTodayEnd().getTimeInMillis()
                                )
                        );
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and %d <= deadline and deadline < %d order by priority asc",
                                        DateUtil.getTodayStart().getTimeInMillis(),
                                        DateUtil.getTodayEnd().getTimeInMillis())
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and %d <= deadline and deadline < %d order by createTime asc",
                                        DateUtil.getTodayStart().getTimeInMillis(),
                                        DateUtil.getTodayEnd().getTimeInMillis()
                                )
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    // Example with a today start of 1000 and a getTodayEnd value of 2000:
                    // deadlines 1000 and 1999 are put in box 2, and 2000 is not.
                    adapter.parentBoxType.put(sp.createTime, 2);
                }
                cursor.close();
                latch.countDown();
                break;
            // Range [tomorrowStart, 9223372036854775807). The upper bound is strict, so rows whose
            // deadline is exactly that value are left for box 4 and no unfinished row is counted
            // twice.
            case 2:
                // Example with getTodayEnd returning 2000: deadlines 2000 and 5000 both go to box
                // 3, 1999 goes to box 2, and 9223372036854775807 goes to box 4 through case 3.
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        // 9223372036854775807 equals Long.MAX_VALUE and is written into the SQL
                        // text itself. The only format argument is the getTodayEnd value for the
                        // single %d.
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and %d <= deadline and deadline < 9223372036854775807 order by createTime asc",
                                        DateUtil.getTodayEnd().getTimeInMillis())
                        );
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and %d <= deadline and deadline < 9223372036854775807 order by priority asc",
                                        DateUtil.getTodayEnd().getTimeInMillis())
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where link.schedule_createTime is null and del = 0 and finish = 0 and %d <= deadline and deadline < 9223372036854775807 order by createTime asc",
                                        DateUtil.getTodayEnd().getTimeInMillis())
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    // Same read, close and count-down sequence as in the other cursor cases. Only
                    // the box number differs.
                    adapter.parentBoxType.put(sp.createTime, 3);
                }
                cursor.close();
                latch.countDown();
                break;
            // Equality with Long.MAX_VALUE picks up exactly the unfinished rows that the strict
            // upper bound of box 3 leaves out. While the today start is not after the getTodayEnd
            // value, boxes 1-4 give each unfinished row with a non-null deadline exactly one box.
            // A row whose deadline is SQL NULL fails every comparison and appears in none of them.
            case 3:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        // No String.format is used because this query has no value read at run
                        // time, so the text is passed to findBySQL unchanged.
                        cursor = LitePal.findBySQL(
                                "select parent.* from Table_Schedule_Parent as parent" +
                                        " left join Table_Link_Schedule_Label as link" +
                                        " on parent.createTime = link.schedule_createTime" +
                                        " where link.schedule_createTime is null and del = 0 and finish = 0 and deadline = 9223372036854775807 order by createTime asc"
                        );
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                "select parent.* from Table_Schedule_Parent as parent" +
                                        " left join Table_Link_Schedule_Label as link" +
                                        " on parent.createTime = link.schedule_createTime" +
                                        " where link.schedule_createTime is null and del = 0 and finish = 0 and deadline = 9223372036854775807 order by priority asc"
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                "select parent.* from Table_Schedule_Parent as parent" +
                                        " left join Table_Link_Schedule_Label as link" +
                                        " on parent.createTime = link.schedule_createTime" +
                                        " where link.schedule_createTime is null and del = 0 and finish = 0 and deadline = 9223372036854775807 order by createTime asc"
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    adapter.parentBoxType.put(sp.createTime, 4);
                }
                cursor.close();
                latch.countDown();
                break;
            // Finished rows have no deadline test, so any undeleted row with finish = 1 goes to
            // box 5 whatever its deadline is. A row whose finish is neither 0 nor 1 matches no
            // query in this class.
            case 4:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        cursor = LitePal.findBySQL(
                                "select parent.* from Table_Schedule_Parent as parent" +
                                        " left join Table_Link_Schedule_Label as link" +
                                        " on parent.createTime = link.schedule_createTime" +
                                        " where link.schedule_createTime is null and del = 0 and finish = 1 order by createTime asc"
                        );
                        break;
                    case 2:
                        // Same priority ordering as the other mode-2 branches, applied to the
                        // finished group.
                        cursor = LitePal.findBySQL(
                                "select parent.* from Table_Schedule_Parent as parent" +
                                        " left join Table_Link_Schedule_Label as link" +
                                        " on parent.createTime = link.schedule_createTime" +
                                        " where link.schedule_createTime is null and del = 0 and finish = 1 order by priority asc"
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                "select parent.* from Table_Schedule_Parent as parent" +
                                        " left join Table_Link_Schedule_Label as link" +
                                        " on parent.createTime = link.schedule_createTime" +
                                        " where link.schedule_createTime is null and del = 0 and finish = 1 order by createTime asc"
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    adapter.parentBoxType.put(sp.createTime, 5);
                }
                cursor.close();
                latch.countDown();
                break;
            // Label-filtered overdue parents. Testing link.label_createTime in the where clause
            // drops parents without a link row, because their link columns are null, so this left
            // join returns the same rows as an inner join. There is no requireNonNull here, but
            // reading adapter.labelCreateTime still throws NullPointerException for a null adapter
            // before any query runs.
            case 5:
                switch (sortMode) {
                    case 1:
                        // labelCreateTime goes into the SQL through %s without quotes, so the
                        // comparison uses whatever text String.format prints for it.
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and deadline < %d order by createTime asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayStart().getTimeInMillis())
                        );
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and deadline < %d order by priority asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayStart().getTimeInMillis())
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and deadline < %d order by createTime asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayStart().getTimeInMillis())
                        );
                }
                // The join yields one row per matching link row. If two link rows tie the same
                // parent to this label, the parent is added to the list twice, while parentBoxType
                // keeps a single entry.
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    // Same box 1 as the unlabelled type 0. The box number depends only on the
                    // position of the type inside its block of five, not on the label filter.
                    adapter.parentBoxType.put(sp.createTime, 1);
                }
                cursor.close();
                latch.countDown();
                break;
            // Labelled counterpart of case 1: [todayStart, tomorrowStart) gives box 2.
            case 6:
                switch (sortMode) {
                    case 1:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and %d <= deadline and deadline < %d order by createTime asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayStart().getTimeInMillis(),
                                        DateUtil.getTodayEnd().getTimeInMillis()
                                )
                        );
                        // The format arguments are read left to right, so labelCreateTime fills
                        // %s, the today start fills the first %d and the getTodayEnd value fills
                        // the second.
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and %d <= deadline and deadline < %d order by priority asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayStart().getTimeInMillis(),
                                        DateUtil.getTodayEnd().getTimeInMillis()
                                )
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and %d <= deadline and deadline < %d order by createTime asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayStart().getTimeInMillis(),
                                        DateUtil.getTodayEnd().getTimeInMillis()
                                )
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    // A parent placed here by a labelled load and in box 2 by an unlabelled load
                    // writes the same number, so the map entry does not depend on which load wrote
                    // last.
                    adapter.parentBoxType.put(sp.createTime, 2);
                }
                cursor.close();
                latch.countDown();
                break;
            // Labelled counterpart of case 2: [tomorrowStart, 9223372036854775807) gives box 3.
            case 7:
                switch (sortMode) {
                    case 1:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and %d <= deadline and deadline < 9223372036854775807 order by createTime asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayEnd().getTimeInMillis())
                        );
                        // Only labelCreateTime and one boundary are formatted in, and the
                        // Long.MAX_VALUE limit is fixed text, as in case 2.
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and %d <= deadline and deadline < 9223372036854775807 order by priority asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayEnd().getTimeInMillis())
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and %d <= deadline and deadline < 9223372036854775807 order by createTime asc",
                                        adapter.labelCreateTime,
                                        DateUtil.getTodayEnd().getTimeInMillis())
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    // A caller reading parentBoxType cannot tell from the number whether a parent
                    // came from a labelled or an unlabelled load.
                    adapter.parentBoxType.put(sp.createTime, 3);
                }
                cursor.close();
                latch.countDown();
                break;
            // Labelled counterpart of case 3. Worked offset: type 8 minus the block start 5 gives
            // offset 3, so the box number is 4, the same as for type 3 and type 13.
            case 8:
                switch (sortMode) {
                    case 1:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and deadline = 9223372036854775807 order by createTime asc",
                                        adapter.labelCreateTime)
                        );
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and deadline = 9223372036854775807 order by priority asc",
                                        adapter.labelCreateTime)
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 0 and link.label_createTime = %s and deadline = 9223372036854775807 order by createTime asc",
                                        adapter.labelCreateTime)
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    adapter.parentBoxType.put(sp.createTime, 4);
                }
                cursor.close();
                latch.countDown();
                break;
            // Labelled counterpart of case 4: finished parents linked to the label go to box 5,
            // with no deadline test.
            case 9:
                switch (sortMode) {
                    case 1:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 1 and link.label_createTime = %s order by createTime asc",
                                        adapter.labelCreateTime)
                        );
                        break;
                    case 2:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 1 and link.label_createTime = %s order by priority asc",
                                        adapter.labelCreateTime)
                        );
                        break;
                    default:
                        cursor = LitePal.findBySQL(
                                String.format("select parent.* from Table_Schedule_Parent as parent" +
                                                " left join Table_Link_Schedule_Label as link" +
                                                " on parent.createTime = link.schedule_createTime" +
                                                " where del = 0 and finish = 1 and link.label_createTime = %s order by createTime asc",
                                        adapter.labelCreateTime)
                        );
                }
                while (cursor.moveToNext()) {
                    Schedule_Parent sp = Schedule_Parent.fromCursor(cursor);
                    parents.add(sp);
                    // The same parent linked to the label more than once is again added to the
                    // list once per link row.
                    adapter.parentBoxType.put(sp.createTime, 5);
                }
                cursor.close();
                latch.countDown();
                break;
            // From type 10 on, the link table is not consulted, so a parent appears whether or not
            // it has labels. The overdue rows of type 0 and of any labelled type 5 are therefore
            // also among type 10's rows.
            case 10:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        // The condition is built by string concatenation. todayStart is the same
                        // boundary used in cases 0 and 5, so box 1 holds the same range in all
                        // three blocks.
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 0 and deadline < " + DateUtil.getTodayStart().getTimeInMillis()).order("createTime asc").find(Table_Schedule_Parent.class)) {
                            // The Schedule_Parent is built from the LitePal model object and not
                            // from a cursor, and getCreateTime supplies the map key. No cursor is
                            // opened, so nothing needs closing before the count down.
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 1);
                        }
                        // Each inner case counts down by itself, so the outer break after this
                        // switch is reached only once the latch has already been counted down.
                        latch.countDown();
                        break;
                    case 2:
                        // Priority ordering as in the SQL branches. With no second sort key, rows
                        // of equal priority keep whatever order the database gives.
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 0 and deadline < " + DateUtil.getTodayStart().getTimeInMillis()).order("priority asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 1);
                        }
                        latch.countDown();
                        break;
                    default:
                        // Any sortMode other than 1 or 2 ends up here with createTime order, the
                        // same as mode 1.
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 0 and deadline < " + DateUtil.getTodayStart().getTimeInMillis()).order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 1);
                        }
                        latch.countDown();
                }
                break;
            // Same [todayStart, tomorrowStart) range as cases 1 and 6, without a label filter.
            case 11:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        // String.format gets the today start first and the getTodayEnd value
                        // second, matching the two %d placeholders in that order. Swapped, the
                        // range would be empty whenever the start is before the end.
                        for (Table_Schedule_Parent tp : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < %d", DateUtil.getTodayStart().getTimeInMillis(), DateUtil.getTodayEnd().getTimeInMillis())).order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 2);
                        }
                        latch.countDown();
                        break;
                    case 2:
                        for (Table_Schedule_Parent tp : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < %d", DateUtil.getTodayStart().getTimeInMillis(), DateUtil.getTodayEnd().getTimeInMillis())).order("priority asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 2);
                        }
                        latch.countDown();
                        break;
                    default:
                        for (Table_Schedule_Parent tp : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < %d", DateUtil.getTodayStart().getTimeInMillis(), DateUtil.getTodayEnd().getTimeInMillis())).order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 2);
                        }
                        latch.countDown();
                }
                break;
            // Same [tomorrowStart, 9223372036854775807) range as cases 2 and 7, without a label
            // filter.
            case 12:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        // Here the getTodayEnd value is the inclusive lower bound, and the same
                        // value is the exclusive upper bound in case 11. A deadline equal to it
                        // therefore lands only in box 3.
                        for (Table_Schedule_Parent tp : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < 9223372036854775807", DateUtil.getTodayEnd().getTimeInMillis())).order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 3);
                        }
                        latch.countDown();
                        break;
                    case 2:
                        for (Table_Schedule_Parent tp : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < 9223372036854775807", DateUtil.getTodayEnd().getTimeInMillis())).order("priority asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 3);
                        }
                        latch.countDown();
                        break;
                    default:
                        for (Table_Schedule_Parent tp : LitePal.where(String.format("del = 0 and finish = 0 and %d <= deadline and deadline < 9223372036854775807", DateUtil.getTodayEnd().getTimeInMillis())).order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 3);
                        }
                        latch.countDown();
                }
                break;
            // Rows whose deadline equals Long.MAX_VALUE, with or without labels, go to box 4. The
            // condition has no value read at run time, so it is passed as a fixed string.
            case 13:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 0 and deadline = 9223372036854775807").order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 4);
                        }
                        latch.countDown();
                        break;
                    case 2:
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 0 and deadline = 9223372036854775807").order("priority asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 4);
                        }
                        latch.countDown();
                        break;
                    default:
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 0 and deadline = 9223372036854775807").order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 4);
                        }
                        latch.countDown();
                }
                break;
            // Catches type 14 and above and any negative type as well. An out-of-range type
            // therefore loads every finished, undeleted parent into box 5 and does not fail.
            default:
                Objects.requireNonNull(adapter);
                switch (sortMode) {
                    case 1:
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 1").order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            // put replaces by createTime, so a finished parent gets box 5 here
                            // even if an earlier load of the same adapter gave it another box.
                            adapter.parentBoxType.put(tp.getCreateTime(), 5);
                        }
                        latch.countDown();
                        break;
                    case 2:
                        // Finished parents sorted by priority, with no tie-breaker for equal
                        // priorities.
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 1").order("priority asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 5);
                        }
                        latch.countDown();
                        break;
                    default:
                        for (Table_Schedule_Parent tp : LitePal.where("del = 0 and finish = 1").order("createTime asc").find(Table_Schedule_Parent.class)) {
                            parents.add(new Schedule_Parent(tp));
                            adapter.parentBoxType.put(tp.getCreateTime(), 5);
                        }
                        // Last count down in the method. Every path through run that returns
                        // normally passes exactly one countDown call.
                        latch.countDown();
                }
        }
    }

}
