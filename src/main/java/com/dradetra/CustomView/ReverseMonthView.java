/*
 * Month view for the calendar library that marks done days. onPreviewHook sizes the circle from
 * the cell, onDrawScheme fills it for done days, and onDrawSelected rings the selected day.
 * onDrawText centres the day number, or 今 for today, in a paint chosen by the day's state.
 */
package com.dradetra.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetra.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 打卡日历 ui：scheme 为 "100" 的日期（已打卡）画成实心圆并反白文字，其余日期照常显示。
 */
public class ReverseMonthView extends MonthView {
    public Paint fillPaint = new Paint(); // 已打卡日期填充画笔
    public Paint doneTextPaint = new Paint(); // 已打卡日期文本画笔
    public Paint selectedPaint = new Paint(); // 选中日期圆环画笔
    public int radius;

    public ReverseMonthView(Context context) {
        super(context);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getResources().getColor(R.color.primary));

        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(ProgressMonthView.dpToPx(context, 2f));
        selectedPaint.setColor(fillPaint.getColor());

        doneTextPaint.setAntiAlias(true);
        doneTextPaint.setTextAlign(Paint.Align.CENTER);
        doneTextPaint.setColor(Color.WHITE);
        doneTextPaint.setFakeBoldText(true);
        doneTextPaint.setTextSize(mCurMonthTextPaint.getTextSize());
    }

    @Override
    public void onPreviewHook() {
        // Integer division happens before the multiplication: a 110 by 120 cell gives 110 / 11 * 4
        // = 40 px.
        radius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
    }

    public static boolean isDone(Calendar calendar) {
        return "100".equals(calendar.getScheme());
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, selectedPaint);
        // Returning true tells the library to draw the scheme as well, so a selected done day gets
        // both the ring and the fill.
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if (isDone(calendar)) canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, fillPaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cy = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        String text = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
        // Precedence is done, then today, then current month, so a done day that is also today is
        // still drawn in white on the fill.
        canvas.drawText(text, cx, cy, isDone(calendar) ? doneTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint :
                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
