/*
 * Checks DateUtil's day, week and month boundaries and ArrayUtils' conversions between delimited
 * strings and arrays, run under Robolectric. Expected instants are built in the default time zone
 * by at() and millis() and compared as epoch milliseconds.
 */
package com.dradetra.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateArrayRulesTest {

    /**
     * Months are passed 1-based and shifted to GregorianCalendar's 0-based field, so March is
     * given as 3 and stored as 2; seconds and milliseconds stay zero.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute);
    }

    private static long millis(int year, int month, int day) {
        return at(year, month, day, 0, 0).getTimeInMillis();
    }

    @Test
    public void dayBoundariesAreMidnights() {
        Calendar start = DateUtil.getTodayStart();
        // Each field is non-negative, so the sum is zero only when hour, minute, second and
        // millisecond are all zero.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) + start.get(Calendar.SECOND) + start.get(Calendar.MILLISECOND));
        assertTrue(DateUtil.isSameDay(start, Calendar.getInstance()));
        Calendar end = DateUtil.getTodayEnd();
        // One millisecond before getTodayEnd() must still be today, so the end lies at most at the
        // next midnight.
        end.add(Calendar.MILLISECOND, -1);
        assertTrue(DateUtil.isSameDay(start, end));
        assertEquals(millis(2024, 3, 5), DateUtil.startOfDay(at(2024, 3, 5, 23, 59)));
        // endOfDay gives the following midnight as an exclusive bound: 5 March 23:59 maps to 6
        // March 00:00.
        assertEquals(millis(2024, 3, 6), DateUtil.endOfDay(at(2024, 3, 5, 23, 59)));
        assertEquals(millis(2024, 3, 5), DateUtil.getCalendar(2024, 3, 5).getTimeInMillis());
    }

    @Test
    public void weekAndMonthRangesCoverTheWholePeriod() {
        // Wednesday 2024-02-28: the week runs Sunday 25th to Saturday 2 March
        Pair<Calendar, Calendar> week = DateUtil.weekRange(at(2024, 2, 28, 15, 0));
        assertEquals(millis(2024, 2, 25), week.first.getTimeInMillis());
        // Unlike endOfDay, the week's end is inclusive: the last millisecond of Saturday 2 March,
        // which is 3 March midnight minus one.
        assertEquals(millis(2024, 3, 3) - 1, week.second.getTimeInMillis());
        assertTrue(DateUtil.isSameWeek(at(2024, 2, 25, 0, 0), at(2024, 3, 2, 23, 0)));
        // Saturday 23:00 and the next Sunday 00:00 fall in different weeks, which confirms that
        // weeks start on Sunday.
        assertFalse(DateUtil.isSameWeek(at(2024, 3, 2, 23, 0), at(2024, 3, 3, 0, 0)));
        Pair<Calendar, Calendar> month = DateUtil.getMonthRange(at(2024, 2, 10, 8, 0));
        assertEquals(millis(2024, 2, 1), month.first.getTimeInMillis());
        assertEquals(millis(2024, 3, 1) - 1, month.second.getTimeInMillis());
        // Counts calendar days inclusively, not elapsed time: 28 and 29 February (2024 is a leap
        // year) and 1 March give 3, although the two times are only 26 hours apart.
        assertEquals(3, DateUtil.getDayCount(at(2024, 2, 28, 23, 0), at(2024, 3, 1, 1, 0)));
        // 3725 s is 3600 s (1 hour) plus 125 s; that leaves 2 whole minutes, and the remaining 5
        // seconds are dropped.
        assertEquals(new Pair<>(1, 2), DateUtil.toHoursMinutes(3725));
    }

    @Test
    public void splitAndJoinKeepTheStoredForms() {
        // The split separator is a regular expression, so the pipe is escaped here, while the join
        // calls take it literally.
        boolean[] weekdays = ArrayUtils.toBooleanArray("1|0|0|1|0|0|1", "\\|");
        assertArrayEquals(new boolean[]{true, false, false, true, false, false, true}, weekdays);
        assertEquals("1|0|0|1|0|0|1", ArrayUtils.joinFlags(weekdays, "|"));
        assertArrayEquals(new int[]{15, 25, 30}, ArrayUtils.splitToInts("15|25|30", "\\|"));
        assertEquals("15|25|30", ArrayUtils.join(new int[]{15, 25, 30}, "|"));
        // With the trailing true, null and empty entries are skipped rather than joined as empty
        // fields.
        assertEquals("1,3", ArrayUtils.join(new String[]{"1", null, "", "3"}, ",", true));
        assertArrayEquals(new long[]{7, 9}, ArrayUtils.toLongArray("7|9", "\\|"));
        // A null input yields an empty array rather than an exception.
        assertEquals(0, ArrayUtils.split(null, "\\|").length);
        // Six-digit colours come back fully opaque, with alpha 0xFF in the top byte.
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF00FF00}, ArrayUtils.parseColors(new String[]{"#FF0000", "#00FF00"}));
    }
}
