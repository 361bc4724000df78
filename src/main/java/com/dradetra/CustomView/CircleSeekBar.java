/*
 * Draws a grey track ring and a red arc whose sweep is value's share of the min-to-max range, and
 * turns touch angles into values. setValue clamps the value and redraws. setValue_anim steps
 * setValue through a ValueAnimator. Touches also go through setValue and report to the listener
 * only when the value changes.
 */
package com.dradetra.CustomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 圆形拖动条: a ring whose arc, from 12 o'clock clockwise, shows value between minValue and maxValue.
 * Dragging around the ring sets the value while the view is enabled.
 */
public class CircleSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int minValue = 0;
    private int maxValue = 100;
    private int value = 0;
    private EasySeekBarLister lister;
    private ValueAnimator animator;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp converted to pixels and is shared by both paints, so the arc lies
        // exactly on the track.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF6347"));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }

    /** Sets the value at once, kept within minValue..maxValue. */
    public void setValue(int value) {
        // Clamp example with range 0..100: setValue(150) stores 100 and setValue(-5) stores 0. The
        // bounds are read at call time, so a later setMinValue or setMaxValue leaves the stored
        // value as it was.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    /** Moves the arc to the value over 500 ms. */
    public void setValue_anim(int value) {
        // Cancelling the running animator stops two animations from competing over value; the new
        // one starts from the current value, which may be mid-animation.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(this.value, Math.max(minValue, Math.min(maxValue, value))).setDuration(500);
        animator.addUpdateListener(animation -> setValue((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void setEasySeekBarLister(EasySeekBarLister lister) {
        this.lister = lister;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is inset by half the stroke so the stroke stays inside the view, and it is
        // centred along the longer side; a 300 by 200 view gives a 200-wide square starting at x =
        // 50 plus the inset.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        arcRect.set(half + (getWidth() - size) / 2, half + (getHeight() - size) / 2,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawOval(arcRect, trackPaint);
        // The range is kept at least 1 to avoid dividing by zero. With min 0, max 100 and value
        // 25, the sweep is 360 * 25 / 100 = 90 degrees, starting from -90, which is the top.
        float range = Math.max(1, maxValue - minValue);
        canvas.drawArc(arcRect, -90, 360 * (value - minValue) / range, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Stops a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Clockwise angle from 12 o'clock, 0..360.
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            if (angle < 0) angle += 360;
            // With range 0..100, a touch straight to the right of centre gives angle 90 and value
            // 25; the listener's progress is angle / 3.6, which is also 25.
            int newValue = minValue + (int) Math.round(angle / 360 * (maxValue - minValue));
            if (newValue != value) {
                setValue(newValue);
                if (lister != null) lister.onValueChanged((int) Math.round(angle / 3.6), value);
            }
        }
        return true;
    }

    /**
     * 拖动监听
     */
    public interface EasySeekBarLister {
        /**
         * @param progress percent of the ring, 0..100
         * @param intValue the new value
         */
        void onValueChanged(int progress, int intValue);
    }
}
