/*
 * Sorting rules for several unrelated list types in one raw Comparator, where the kind fixed at
 * construction picks the switch branch that compare runs. The shared constants cover kinds 16 to
 * 22, one per element type: media items, media folders, integer pairs, Day entries,
 * Schedule_Parent tasks and CommonFocusItem durations. compare casts both arguments to the type
 * for its kind, so a list must be sorted with the constant matching its element type, or the casts
 * throw ClassCastException.
 */
package app.sort;

import androidx.core.util.Pair;

import com.dradetra.Days.entity.Day;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Tomato.CommonFocusItem;
import com.dradetra.Util.DateUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

// One comparator class whose ordering is chosen by the kind passed to the constructor.
public final class RemindTimeComparators implements Comparator {
    /**
     * Kind picks the branch in compare; unknown kinds fall to the CommonFocusItem branch.
     */
    public final int kind;
    /**
     * Each constant keeps its kind for life, so one instance can be reused for every sort of that
     * element type.
     */
    public static final RemindTimeComparators LOCAL_MEDIA_ORDER = new RemindTimeComparators(16);
    public static final RemindTimeComparators MEDIA_FOLDER_ORDER = new RemindTimeComparators(17);
    public static final RemindTimeComparators INTEGER_PAIR_ORDER = new RemindTimeComparators(18);
    public static final RemindTimeComparators SECOND_INTEGER_PAIR_ORDER = new RemindTimeComparators(19);
    public static final RemindTimeComparators DAY_ORDER = new RemindTimeComparators(20);
    public static final RemindTimeComparators SCHEDULE_ORDER = new RemindTimeComparators(21);
    public static final RemindTimeComparators COMMON_FOCUS_ITEM_ORDER = new RemindTimeComparators(22);

    public RemindTimeComparators(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object o, Object o2) {
        int kind = this.kind;
        // Holds the schedule branch's result when neither task has a deadline; it stays 0 in every
        // other path.
        int i = 0;
        switch (kind) {
            case 16:
                LocalMedia localMedia1 = (LocalMedia) o;
                LocalMedia localMedia2 = (LocalMedia) o2;
                // Descending by dateAddedTime.
                return Long.compare(localMedia2.getDateAddedTime(), localMedia1.getDateAddedTime());
            case 17:
                LocalMediaFolder localMediaFolder = (LocalMediaFolder) o;
                LocalMediaFolder localMediaFolder2 = (LocalMediaFolder) o2;
                // If getData() is null on either folder they compare equal; otherwise descending by
                // folderTotalNum.
                if (localMediaFolder.getData() == null || localMediaFolder2.getData() == null) {
                    // A folder with null data ties with every other folder, whatever its count.
                    return 0;
                }
                return Integer.compare(localMediaFolder2.getFolderTotalNum(), localMediaFolder.getFolderTotalNum());
            // Ascending by first, then by second, with null pairs after non-null ones; e.g. (1,5)
            // vs (1,3): the firsts are equal and 5 > 3, so it skips to the final return 1; (0,9)
            // vs (1,0): the firsts differ and 1 > 0, so it returns -1. Both components must be
            // Integer, or the cast or unboxing throws.
            case 18:
                Pair pair1 = (Pair) o;
                Pair pair2 = (Pair) o2;
                if (pair1 == null) {
                    return 1;
                }
                if (pair2 == null) {
                    return -1;
                }
                // The outer two tests rule out o sorting after o2, and the inner two rule out o2
                // sorting after o, leaving 0 only for equal pairs.
                if (((Integer) pair1.first).intValue() <= ((Integer) pair2.first).intValue()) {
                    if (!((Integer) pair1.first).equals(pair2.first) || ((Integer) pair1.second).intValue() <= ((Integer) pair2.second).intValue()) {
                        if (((Integer) pair2.first).intValue() <= ((Integer) pair1.first).intValue()) {
                            if (!((Integer) pair2.first).equals(pair1.first) || ((Integer) pair2.second).intValue() <= ((Integer) pair1.second).intValue()) {
                                return 0;
                            }
                        }
                        return -1;
                    }
                }
                return 1;
            // Same ordering as kind 18, reached through its own constant.
            case 19:
                Pair pair3 = (Pair) o;
                Pair pair4 = (Pair) o2;
                if (pair3 == null) {
                    return 1;
                }
                if (pair4 == null) {
                    return -1;
                }
                if (((Integer) pair3.first).intValue() <= ((Integer) pair4.first).intValue()) {
                    if (!((Integer) pair3.first).equals(pair4.first) || ((Integer) pair3.second).intValue() <= ((Integer) pair4.second).intValue()) {
                        if (((Integer) pair4.first).intValue() <= ((Integer) pair3.first).intValue()) {
                            if (!((Integer) pair4.first).equals(pair3.first) || ((Integer) pair4.second).intValue() <= ((Integer) pair3.second).intValue()) {
                                return 0;
                            }
                        }
                        return -1;
                    }
                }
                return 1;
            case 20:
                Day day1 = (Day) o;
                Day day2 = (Day) o2;
                // showHome is compared before any date, so every entry with a larger showHome
                // precedes all entries with a smaller one.
                int showHome1 = day1.showHome;
                int showHome2 = day2.showHome;
                // Higher showHome first: 1 against 0 gives 0 - 1 = -1, putting day1 ahead.
                if (showHome1 != showHome2) {
                    return showHome2 - showHome1;
                }
                Calendar calendar1 = DateUtil.toCalendar(day1.date);
                Calendar calendar2 = DateUtil.toCalendar(day2.date);
                calendar1.set(Calendar.YEAR, new Date().getYear() + 1900);
                calendar2.set(Calendar.YEAR, new Date().getYear() + 1900);
                if (day1.dayType == 3 && calendar1.before(DateUtil.getTodayStart())) {
                    calendar1.add(Calendar.YEAR, 1);
                }
                if (day2.dayType == 3 && calendar2.before(DateUtil.getTodayStart())) {
                    calendar2.add(Calendar.YEAR, 1);
                }
                // Entries with equal showHome are ordered by day.date, latest first.
                return Long.compare(day2.date.getTime(), day1.date.getTime());
            // With both deadlines set, higher priority goes first; at equal priority, today's
            // tasks lead (earliest first), then future ones (earliest first), then overdue ones
            // (latest first).
            case 21:
                Schedule_Parent schedule_Parent1 = (Schedule_Parent) o;
                Schedule_Parent schedule_Parent2 = (Schedule_Parent) o2;
                Date date = schedule_Parent1.deadline;
                if (date != null && schedule_Parent2.deadline != null) {
                    int priority1 = schedule_Parent1.priority;
                    int priority2 = schedule_Parent2.priority;
                    // A lower priority on o skips the rest of this block and reaches the final
                    // return 1 of this case.
                    if (priority1 > priority2) {
                        return -1;
                    }
                    if (priority1 == priority2) {
                        // Identical deadline instants tie whatever day category they fall in.
                        if (date.getTime() == schedule_Parent2.deadline.getTime()) {
                            return 0;
                        }
                        if (DateUtil.isToday(schedule_Parent1.deadline)) {
                            if (!DateUtil.isToday(schedule_Parent2.deadline) || schedule_Parent1.deadline.getTime() < schedule_Parent2.deadline.getTime()) {
                                return -1;
                            }
                            if (schedule_Parent1.deadline.getTime() == schedule_Parent2.deadline.getTime()) {
                                return 0;
                            }
                            return 1;
                        } else if (schedule_Parent1.deadline.before(DateUtil.getTodayStart().getTime())) {
                            if (!DateUtil.isToday(schedule_Parent2.deadline) && schedule_Parent2.deadline.getTime() < DateUtil.getCurrentCalendar().getTimeInMillis()) {
                                if (schedule_Parent1.deadline.getTime() > schedule_Parent2.deadline.getTime()) {
                                    return -1;
                                }
                                return schedule_Parent1.deadline.getTime() == schedule_Parent2.deadline.getTime() ? 0 : 1;
                            }
                        } else if (!DateUtil.isToday(schedule_Parent2.deadline)) {
                            return DateUtil.getTodayStart().getTimeInMillis() > schedule_Parent2.deadline.getTime() ? -1 : schedule_Parent1.deadline.getTime() <= schedule_Parent2.deadline.getTime() ? schedule_Parent1.deadline.getTime() == schedule_Parent2.deadline.getTime() ? 0 : -1 : 1;
                        }
                    }
                } else if (date != null || schedule_Parent2.deadline == null) {
                    if (date != null && schedule_Parent2.deadline == null) {
                        return -1;
                    }
                    // Neither has a deadline: higher priority first
                    if (date == null && schedule_Parent2.deadline == null) {
                        i = schedule_Parent2.priority - schedule_Parent1.priority;
                    }
                    return i;
                }
                return 1;
            default:
            case 22:
                CommonFocusItem commonFocusItem1 = (CommonFocusItem) o;
                CommonFocusItem commonFocusItem2 = (CommonFocusItem) o2;
                // Items without a duration (the "add" button) go after numbered ones, which ascend, e.g. 3, null, 1
                // becomes 1, 3, null.
                Integer num5 = commonFocusItem1.duration;
                if (num5 == null) {
                    return 1;
                }
                if (commonFocusItem2.duration == null) {
                    return -1;
                }
                // Equal durations, e.g. 5 and 5, fail the > test and then return 0.
                if (num5.intValue() > commonFocusItem2.duration.intValue()) {
                    return 1;
                }
                if (commonFocusItem1.duration.intValue() >= commonFocusItem2.duration.intValue()) {
                    return 0;
                }
                return -1;
        }
    }
}
