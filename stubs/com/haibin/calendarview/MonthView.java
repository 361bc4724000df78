// Stand-in for CalendarView's MonthView (com.haibin.calendarview, not served by the registry): lays out the
// shown month as 6 weeks of 7 days (Sunday first, with the neighbouring months' days around it) and calls
// the drawing hooks a subclass implements for each day; a tap on a day selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    static final int ROWS = 6, COLUMNS = 7;

    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint = textPaint(0xFF111111);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBDBDBD);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mCurDayTextPaint = textPaint(0xFFE53935);
    CalendarView calendarView;

    public MonthView(Context context) {
        super(context);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Runs once the item sizes are known, before a month is drawn. */
    protected void onPreviewHook() {
    }

    /** Draws the selected day's background; returning true also draws its scheme. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ROWS * itemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / COLUMNS;
        mItemHeight = h / ROWS;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    /** The 42 days shown for the calendar view's current month, schemes merged in. */
    List<Calendar> items() {
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(calendarView.shownYear, calendarView.shownMonth - 1, 1);
        day.add(java.util.Calendar.DATE, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < ROWS * COLUMNS; i++, day.add(java.util.Calendar.DATE, 1)) {
            items.add(calendarView.dayOf(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                    day.get(java.util.Calendar.DATE)));
        }
        return items;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null || mItemWidth == 0) return;
        List<Calendar> items = items();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = (i % COLUMNS) * mItemWidth, y = (i / COLUMNS) * mItemHeight;
            boolean hasScheme = !calendar.getScheme().isEmpty();
            boolean isSelected = calendar.equals(calendarView.selected);
            boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && drawScheme) onDrawScheme(canvas, calendar, x, y);
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release selects a day, even after a drag, unlike the library's month view, which
        // treats a moved touch as no click.
        if (event.getAction() == MotionEvent.ACTION_UP && calendarView != null && mItemWidth > 0) {
            int column = Math.min(COLUMNS - 1, (int) (event.getX() / mItemWidth));
            int row = Math.min(ROWS - 1, (int) (event.getY() / mItemHeight));
            calendarView.onDayClicked(items().get(row * COLUMNS + column));
        }
        return true;
    }
}
