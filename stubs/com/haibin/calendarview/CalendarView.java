// Stand-in for CalendarView (com.haibin.calendarview, not served by the registry): a week-day header over a
// month grid (the MonthView subclass set by setMonthView). It keeps the scheme dates, pages months (each
// change reported to the OnMonthChangeListener) and reports the selected day to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Months page only between the years 1971 and 2055 in this stub, a fixed range, while CalendarView
 * lets an app set its own range.
 */
public class CalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1971, MAX_YEAR = 2055;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Map<String, Calendar> schemes = new HashMap<>();
    private final Calendar today;
    private MonthView monthView;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    int shownYear, shownMonth;
    Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        shownYear = now.get(java.util.Calendar.YEAR);
        shownMonth = now.get(java.util.Calendar.MONTH) + 1;
        today = dayOf(shownYear, shownMonth, now.get(java.util.Calendar.DATE));
        selected = today;
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            weekBar.addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The day with its place relative to the shown month and today, and its scheme if one is set. */
    Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(year == shownYear && month == shownMonth);
        calendar.setCurrentDay(calendar.equals(today));
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setMonthView(Class<?> cls) {
        try {
            MonthView view = (MonthView) cls.getConstructor(Context.class).newInstance(getContext());
            if (monthView != null) removeView(monthView);
            monthView = view;
            monthView.calendarView = this;
            addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month view " + cls + " needs a public (Context) constructor", e);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        addSchemeDate(schemeDates);
    }

    public void addSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.putAll(schemeDates);
        redraw();
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar.toString(), calendar);
        redraw();
    }

    public Map<String, Calendar> getSchemeDate() {
        return schemes;
    }

    /**
     * smoothScroll is ignored in this stub: the month changes at once, unlike CalendarView, which
     * can animate the page change.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    /**
     * As in scrollToPre, smoothScroll is ignored here and the month changes without animation.
     */
    public void scrollToNext(boolean smoothScroll) {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        showMonth(today.getYear(), today.getMonth());
    }

    /** Pages to a month inside the range; its first day (today in today's month) becomes the selection. */
    private void showMonth(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR) return;
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        selected = today.getYear() == year && today.getMonth() == month ? dayOf(year, month, today.getDay()) : dayOf(year, month, 1);
        redraw();
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    void onDayClicked(Calendar calendar) {
        if (calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        if (!calendar.isCurrentMonth()) {
            shownYear = calendar.getYear();
            shownMonth = calendar.getMonth();
            if (monthChangeListener != null) monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        selected = dayOf(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        redraw();
        if (selectListener != null) selectListener.onCalendarSelect(selected, true);
    }

    private void redraw() {
        if (monthView != null) monthView.invalidate();
    }
}
