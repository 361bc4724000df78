/*
 * Draws the day cells of a haibin CalendarView month grid, turning each day's scheme string, read
 * as a percent, into a circular progress ring. onPreviewHook sizes the ring from the cell size.
 * onDrawScheme and onDrawSelected draw either a filled disc when complete, or a grey-toned track
 * arc plus a progress arc. onDrawText picks the day label and paint so the text stays readable
 * over what was drawn. Days later than the current time get no ring, and days outside the shown
 * month with zero progress are also skipped.
 */
package com.dradetra.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 圆形进度条日历 ui
 *
 */
public class ProgressMonthView extends MonthView {
    /**
     * Every paint is configured once in the constructor and reused for all cells.
     */
    public Paint progressPaint = new Paint(); // 进度画笔
    public Paint trackPaint = new Paint(); // 进度底色画笔
    public Paint schemeFillPaint = new Paint(); // 日期填充画笔
    public Paint selectedTextPaint = new Paint(); // 已完成日期文本画笔
    public Paint schemeTextPaint = new Paint(); // 今天之后日期文本画笔

    /**
     * Set in onPreviewHook from the cell size and used as the radius of both the ring and the
     * disc.
     */
    public int radius; // 控制进度条尺寸

    public ProgressMonthView(Context context) {
        super(context);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Example: 3.9dp at density 3 is 11.7+0.5 = 12.2, which truncates to 12px.
        progressPaint.setStrokeWidth(dpToPx(context, 3.9f));
        progressPaint.setColor(getContext().getResources().getColor(R.color.primary));

        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(dpToPx(context, 3.9f));
        // Fixed ARGB colour for the unfilled part of the ring.
        trackPaint.setColor(-1865429041);

        schemeFillPaint.setAntiAlias(true);
        // FILL_AND_STROKE with the ring's stroke width makes the disc's outer edge line up with
        // the ring's outer edge, radius plus half the stroke.
        schemeFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        schemeFillPaint.setStrokeWidth(dpToPx(context, 3.9f));
        schemeFillPaint.setColor(getContext().getResources().getColor(R.color.primary));

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setTextSize(Utils.dp2px(context, 14));

        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setStyle(Paint.Style.FILL);
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setColor(getContext().getResources().getColor(R.color.primary_text));
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setTextSize(Utils.dp2px(context, 14));
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of always down.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        // 计算控件宽高，按宽高最小的一重来控制进度尺寸
        radius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2; // 中心点位置
        int cy = y + mItemHeight / 2; // 中心点位置

        // Must run before parseInt, which throws on an empty or non-numeric string; schemes are
        // expected to be decimal integers.
        if (calendar.getScheme().isEmpty()) return;

        // Example: a scheme of 50 gives 180 degrees, a half ring. Only a scheme giving exactly
        // 360, such as 100, counts as complete.
        int degree = schemeToAngle(Integer.parseInt(calendar.getScheme())); // 获取 scheme 内的进度，然后转成角度使用

        // 完成了
        if (degree == 360) {
            canvas.drawCircle(cx, cy, radius, schemeFillPaint);
        } else {
            long time = DateUtil.getCurrentCalendar().getTimeInMillis();
            // 跳过今天之后的日期，以及非当前月份中没有进度的日期
            if (time < calendar.getTimeInMillis() ||
                    (!calendar.isCurrentMonth() && degree == 0)) return;

            // Both arcs share one bounding box. With degree 90, the progress arc runs clockwise
            // from 12 o'clock (-90) to 3 o'clock, and the track starts at 0 and sweeps the
            // remaining 270 degrees back to 12 o'clock.
            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), degree - 90, 360 - degree, false, trackPaint); // 画底色
            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, degree, false, progressPaint); // 画进度
        }
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2; // 中心点位置
        int cy = y + mItemHeight / 2; // 中心点位置

        // Same empty-scheme guard as onDrawScheme, for the same parseInt reason.
        if (calendar.getScheme().isEmpty()) return false;

        int degree = schemeToAngle(Integer.parseInt(calendar.getScheme())); // 获取 scheme 内的进度，然后转成角度使用

        // 完成了
        if (degree == 360) {
            canvas.drawCircle(cx, cy, radius, schemeFillPaint);
        } else {
            // 跳过非当前月份中没有进度的日期
            if (!calendar.isCurrentMonth() && degree == 0) {
                return false;
            }

            long time = DateUtil.getCurrentCalendar().getTimeInMillis();
            // 跳过今日后面的日期
            if (time < calendar.getTimeInMillis()) return false;

            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), degree - 90, 360 - degree, false, trackPaint); // 画底色
            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, degree, false, progressPaint); // 画进度
        }

        // Always false, whether or not anything was drawn.
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // y 是此次绘制 item 的基准位置
        float cy = (float) (y + mTextBaseLine); // 文本 y 轴基准位置
        int cx = x + mItemWidth / 2; // 中心点位置

        // 未选中且无日程
        if (!isSelected && !hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? mCurDayTextPaint : // 今天
                    (calendar.isCurrentMonth() ? mCurMonthTextPaint : // 当前月份
                            mOtherMonthTextPaint)); // 剩下的就是其他月份的日期

            return;
        }

        // A scheme that is present but empty draws no ring, so this month's dates use
        // mSchemeTextPaint instead of a white label.
        if (calendar.getScheme().isEmpty()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? mCurDayTextPaint : // 今天
                    (calendar.isCurrentMonth() ? mSchemeTextPaint : // 当前月份
                            mOtherMonthTextPaint)); // 剩下的就是其他月份的日期
            return;
        }

        int degree = schemeToAngle(Integer.parseInt(calendar.getScheme())); // 获取 scheme 内的进度，然后转成角度使用

        // 今天之后的日期
        if (DateUtil.getCurrentCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
            // 画当前日
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentMonth() ? /* 今天往后的日期 */ schemeTextPaint : mOtherMonthTextPaint);
        } else {
            // 完成了
            if (degree == 360) {
                // 画当前日
                canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()), cx, cy, selectedTextPaint);
            } else {
                // 画当前日
                canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()), cx, cy,
                        calendar.isCurrentDay() ? mCurDayTextPaint : // 今天
                                (calendar.isCurrentMonth() ? mSchemeTextPaint : // 当前月份
                                        mOtherMonthTextPaint)); // 剩下的就是其他月份的日期
            }
        }
    }

    /**
     * scheme 转换为 angle
     */
    public static int schemeToAngle(int schemeNum) {
        // The product is truncated by the cast. Example: 33 gives 118.8, which becomes 118; 100
        // gives 360.
        return (int) (schemeNum * 3.6);
    }
}
