package com.dradetra.Util;

import androidx.core.util.Pair;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。Every Calendar returned is a new instance. Days start at 00:00:00.000 local time; weeks run from
 * Sunday to Saturday (DAY_OF_WEEK order). A range Pair holds the first and the last millisecond of its
 * period, for "between ? and ?" queries.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** 当前时间 */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** 今天 00:00 */
    public static Calendar getTodayStart() {
        return dayStart(Calendar.getInstance());
    }

    /** 明天 00:00，即今天的结束（不含） */
    public static Calendar getTodayEnd() {
        Calendar c = getTodayStart();
        c.add(Calendar.DATE, 1);
        return c;
    }

    /** 今年 1 月 1 日 00:00 */
    public static Calendar getThisYear() {
        Calendar c = getTodayStart();
        // The time is already 00:00, so only the day moves, to 1 January.
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c;
    }

    /** 下个月 1 日 00:00 */
    public static Calendar getNextMonthStart() {
        Calendar c = startOfMonth(Calendar.getInstance());
        c.add(Calendar.MONTH, 1);
        return c;
    }

    /** Start of the home screen's statistics range: this week's Sunday 00:00. */
    public static Calendar getStatsRangeStart() {
        return weekRange(Calendar.getInstance()).first;
    }

    /** End of the home screen's statistics range (exclusive): next week's Sunday 00:00. */
    public static Calendar getStatsRangeEnd() {
        Calendar c = getStatsRangeStart();
        c.add(Calendar.DATE, 7);
        return c;
    }

    /** 那一天的 00:00 */
    public static Calendar dayStart(Calendar calendar) {
        // Works on a clone, so the caller's calendar is never changed.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static Calendar dayStart(Date date) {
        return dayStart(toCalendar(date));
    }

    /** Millis of that day's 00:00. */
    public static long startOfDay(Calendar calendar) {
        return dayStart(calendar).getTimeInMillis();
    }

    /** Millis of the next day's 00:00, where that day ends. */
    public static long endOfDay(Calendar calendar) {
        Calendar c = dayStart(calendar);
        c.add(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    /** 那个月 1 日 00:00 */
    public static Calendar startOfMonth(Calendar calendar) {
        Calendar c = dayStart(calendar);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /** First and last millisecond of the month of calendar. */
    public static Pair<Calendar, Calendar> getMonthRange(Calendar calendar) {
        Calendar start = startOfMonth(calendar);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        // One millisecond before next month's start: for March that is 31 March 23:59:59.999.
        end.add(Calendar.MILLISECOND, -1);
        return new Pair<>(start, end);
    }

    /** First and last millisecond of the week (Sunday to Saturday) of calendar. */
    public static Pair<Calendar, Calendar> weekRange(Calendar calendar) {
        Calendar start = dayStart(calendar);
        // SUNDAY is 1, so a Wednesday (4) moves back 3 days; a Sunday stays put.
        start.add(Calendar.DATE, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 7);
        end.add(Calendar.MILLISECOND, -1);
        return new Pair<>(start, end);
    }

    public static Calendar toCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static Calendar copyOf(Calendar calendar) {
        return (Calendar) calendar.clone();
    }

    /** 按年、月（1-12）、日构造那一天的 00:00 */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar c = getTodayStart();
        // Calendar months are 0-based, hence month - 1; the time fields stay at zero from
        // getTodayStart. A lenient Calendar rolls an out-of-range day over, so 31 April gives 1
        // May.
        c.set(year, month - 1, day);
        return c;
    }

    /** The local time zone's offset from UTC at that time, daylight saving included, in millis. */
    public static long getZoneOffset(Calendar calendar) {
        // For UTC+8 without daylight saving this is 28800000.
        return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        // Fields are read in each calendar's own zone, so the answer depends on each calendar's
        // zone, not only on the instants.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(Date a, Date b) {
        return isSameDay(toCalendar(a), toCalendar(b));
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isSameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    public static boolean isSameWeek(Calendar a, Calendar b) {
        return weekRange(a).first.getTimeInMillis() == weekRange(b).first.getTimeInMillis();
    }

    /** Number of days from the day of from to the day of to, both counted: the same day gives 1. */
    public static int getDayCount(Calendar from, Calendar to) {
        Calendar day = dayStart(from);
        Calendar last = dayStart(to);
        // The same day, or to earlier than from, gives 1.
        if (!day.before(last)) return 1;
        // Both are day starts, so the span is whole days give or take a daylight-saving hour.
        return 1 + (int) Math.round((last.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
    }

    /** Seconds as (hours, minutes), seconds below a minute dropped: 3725 gives (1, 2). */
    public static Pair<Integer, Integer> toHoursMinutes(long seconds) {
        // Division truncates toward zero, so negative seconds give negative parts: -3725 gives
        // (-1, -2).
        return new Pair<>((int) (seconds / 3600), (int) (seconds % 3600 / 60));
    }
}
