/*
 * The rule builders write RFC 5545 RRULE strings, and both insertEvent methods store them with an
 * event. The first insertEvent resolves a target calendar and writes one Events row. The second
 * converts Calendars to millis, calls the first, then adds Reminders rows. deleteEvents removes
 * events by their id strings.
 */
package com.dradetra.Util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;

/**
 * 系统日历：事件的写入与删除（CalendarContract），重复规则为 RFC 5545 RRULE 字符串。Each rule builder takes an
 * optional end date ("until", RRULE UNTIL form such as 20251231T000000Z); null repeats for ever.
 */
public final class CalendarUtil {

    /**
     * Indexed by DAY_OF_WEEK - 1, so index 0 gives SU and index 6 gives SA.
     */
    private static final String[] BYDAY = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    /**
     * Used as the account, calendar name, display name and owner of the calendar created when none
     * is visible.
     */
    private static final String LOCAL_ACCOUNT = "planner";

    private CalendarUtil() {
    }

    public static boolean hasCalendarPermission(Context context) {
        // This is true only when both are granted: the provider queries need read access and the
        // inserts and deletes need write access.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getYearlyRule(String until) {
        return withUntil("FREQ=YEARLY", until);
    }

    public static String getMonthlyRule(String until, int dayOfMonth) {
        // getMonthlyRule(null, 15) gives "FREQ=MONTHLY;BYMONTHDAY=15".
        return withUntil("FREQ=MONTHLY;BYMONTHDAY=" + dayOfMonth, until);
    }

    /** Weekly on the set days; days[0] is Sunday, as DAY_OF_WEEK - 1. */
    public static String getWeeklyRule(String until, boolean[] days) {
        StringBuilder byDay = new StringBuilder();
        // Entries past index 6 are ignored and a shorter array leaves the later days unset.
        // {false, true, false, true} gives BYDAY=MO,WE.
        for (int i = 0; i < days.length && i < 7; i++) {
            if (!days[i]) continue;
            if (byDay.length() > 0) byDay.append(',');
            byDay.append(BYDAY[i]);
        }
        // With no day set, plain FREQ=WEEKLY repeats on the weekday of the event's start.
        return withUntil(byDay.length() == 0 ? "FREQ=WEEKLY" : "FREQ=WEEKLY;BYDAY=" + byDay, until);
    }

    /** Every day. */
    public static String getRepeatRule(String until) {
        return withUntil("FREQ=DAILY", until);
    }

    private static String withUntil(String rule, String until) {
        // A null or empty until leaves the rule unbounded. "20251231T000000Z" turns "FREQ=DAILY"
        // into "FREQ=DAILY;UNTIL=20251231T000000Z".
        return TextUtils.isEmpty(until) ? rule : rule + ";UNTIL=" + until;
    }

    /**
     * Adds an event to the first calendar of the device (a local one is made when there is none) and returns
     * its id, or -1. A repeating event (rrule not null) keeps its length as a duration.
     */
    public static long insertEvent(Context context, long start, long end, String title, String description,
                                   boolean allDay, String rrule) {
        long calendarId = calendarId(context);
        // No visible calendar could be found or created, so nothing is written.
        if (calendarId < 0) return -1;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
        // The calendar provider expects all-day events in UTC.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, allDay ? "UTC" : TimeZone.getDefault().getID());
        // A one-off event gets DTEND, while a repeating one gets DURATION in its place.
        if (TextUtils.isEmpty(rrule)) {
            values.put(CalendarContract.Events.DTEND, end);
        } else {
            // A 90-minute span gives 5400 and "PT5400S". An all-day event over 172800000 ms gives
            // "P2D", and anything under a day still gives "P1D". A negative span becomes 0.
            long seconds = Math.max(0, (end - start) / 1000);
            values.put(CalendarContract.Events.DURATION, allDay ? "P" + Math.max(1, seconds / 86400) + "D" : "PT" + seconds + "S");
            values.put(CalendarContract.Events.RRULE, rrule);
        }
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /** As the other insertEvent, with an alarm so many minutes before each start; gives (event id, alarms added). */
    public static Pair<Long, Integer> insertEvent(Context context, Calendar start, Calendar end, String title,
                                                  String description, boolean allDay, String rrule, Set<Integer> reminderMinutes) {
        // Returns (-1, 0) when the event insert fails, since no reminders are then tried.
        long eventId = insertEvent(context, start.getTimeInMillis(), end.getTimeInMillis(), title, description, allDay, rrule);
        int added = 0;
        if (eventId >= 0) {
            for (int minutes : reminderMinutes) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, eventId);
                values.put(CalendarContract.Reminders.MINUTES, minutes);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // Only successful inserts are counted, so a count below the set's size means some
                // alarms were lost.
                if (context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values) != null) added++;
            }
        }
        return new Pair<>(eventId, added);
    }

    public static void deleteEvents(Context context, String[] eventIds) {
        ContentResolver resolver = context.getContentResolver();
        for (String id : eventIds) {
            // Null or empty ids are skipped. A non-numeric id makes Long.parseLong throw and stops
            // the loop.
            if (TextUtils.isEmpty(id)) continue;
            resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(id.trim())), null, null);
        }
    }

    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Only visible calendars are considered, ordered by _ID, so the lowest id wins.
        // try-with-resources closes the cursor, and a null cursor falls through to creation.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = 1", null, CalendarContract.Calendars._ID)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        // no calendar on the device: make a local one, as a sync adapter may
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, LOCAL_ACCOUNT);
        // Owner access lets events be written into the new calendar.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_ACCOUNT);
        // Visible is set so the next lookup above finds this calendar instead of creating another.
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri created = resolver.insert(uri, values);
        // A failed insert returns -1, which insertEvent passes on as -1.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
