// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library, not served by the registry):
// a wheel showing the current value between its neighbours. Dragging or flinging it vertically, or tapping
// a neighbour, steps the value inside [min, max] and reports each change to the listener.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

public class NumberPickerView extends View {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayedValues;
    private int minValue, maxValue, value;
    private OnValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY, downY, offset;
    private int lastScrollY;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        value = Math.max(value, minValue);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = Math.min(value, maxValue);
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setValue(int value) {
        // An out-of-range value is silently clamped into [min, max] in this stub, whereas the
        // library's setValue throws IllegalArgumentException.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public String getContentByCurrValue() {
        return content(value);
    }

    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private String content(int v) {
        int index = v - minValue;
        return displayedValues != null && index >= 0 && index < displayedValues.length
                ? displayedValues[index] : String.valueOf(v);
    }

    private float rowHeight() {
        return Math.max(1f, getHeight() / 3f);
    }

    private void step(int delta) {
        int newValue = Math.max(minValue, Math.min(maxValue, value + delta));
        if (newValue == value) return;
        int oldValue = value;
        value = newValue;
        invalidate();
        if (listener != null) listener.onValueChange(this, oldValue, newValue);
    }

    /** Turns a vertical movement into whole steps: moving the content down shows smaller values. */
    private void scrollBy(float dy) {
        offset += dy;
        while (offset >= rowHeight()) {
            offset -= rowHeight();
            step(-1);
        }
        while (offset <= -rowHeight()) {
            offset += rowHeight();
            step(1);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (event.getY() < rowHeight()) step(-1);
                    else if (event.getY() > 2 * rowHeight()) step(1);
                } else if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                offset = 0;
                // fall through
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrY() - lastScrollY);
            lastScrollY = scroller.getCurrY();
            if (scroller.isFinished()) offset = 0;
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float size = row * 0.45f;
        for (int i = -1; i <= 1; i++) {
            int v = value + i;
            if (v < minValue || v > maxValue) continue;
            paint.setTextSize(i == 0 ? size : size * 0.8f);
            paint.setColor(i == 0 ? Color.parseColor("#212121") : Color.parseColor("#9E9E9E"));
            float baseline = row * (i + 1) + row / 2 + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(content(v), getWidth() / 2f, baseline, paint);
        }
    }
}
