// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): the base of bar
// and line charts. It draws the y axis (left; the right one when enabled), the x axis labels, grid lines,
// limit lines and the data of its subclass inside the axes' ranges, zoomed and moved along x as asked; a
// zoomed chart can be dragged sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGridBackground, pinchZoom, scaleEnabled = true;
    private float scaleX = 1f, scaleY = 1f, lowestVisibleX, lastTouchX;
    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // Without pinch zoom this stub never scales y from a gesture; MPAndroidChart
                    // then zooms x or y alone, whichever way the fingers spread more.
                    zoom(factor, pinchZoom ? factor : 1f, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Multiplies the zoom; the x range shown shrinks by scaleX around the given x position. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The x and y arguments are ignored in this stub, so the zoom is not centred on that point
        // as it is in MPAndroidChart.
        this.scaleX = Math.max(1f, Math.min(20f, this.scaleX * scaleX));
        this.scaleY = Math.max(1f, Math.min(20f, this.scaleY * scaleY));
        invalidate();
    }

    /** Shows the chart from this x value on (as far as the zoom allows). */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        invalidate();
    }

    /** The x range the data takes (bars widen it by half a bar on each side). */
    protected float[] dataXRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) return;
        float[] x = dataXRange();
        mXAxis.calculate(x[0], x[1], 0f);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
        mAxisRight.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
    }

    protected float visibleRange() {
        return (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) / scaleX;
    }

    protected float visibleMin() {
        float max = mXAxis.getAxisMaximum() - visibleRange();
        return Math.max(mXAxis.getAxisMinimum(), Math.min(max, lowestVisibleX));
    }

    /** Screen x of an x value. */
    protected float px(float x) {
        return mContent.left + (x - visibleMin()) / visibleRange() * mContent.width();
    }

    /** Screen y of a y value on the left axis, as far as the y animation has grown it. */
    protected float py(float y) {
        // Every data set is plotted against the left axis here; MPAndroidChart plots each set
        // against the axis that set depends on.
        float min = mAxisLeft.getAxisMinimum(), max = min + (mAxisLeft.getAxisMaximum() - min) / scaleY;
        return mContent.bottom - (y * mPhaseY - min) / (max - min) * mContent.height();
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getAxisLabel(value, axis);
    }

    private float[] yLabels(YAxis axis) {
        int count = axis.getLabelCount();
        // Labels here are spaced evenly between the axis ends; MPAndroidChart rounds the step to a
        // readable interval unless labels are forced.
        float min = axis.getAxisMinimum(), step = (axis.getAxisMaximum() - min) / (count - 1);
        if (!axis.isForceLabelsEnabled()) step = Math.max(step, axis.getGranularity());
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = min + i * step;
        return values;
    }

    private float widestLabel(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float value : yLabels(axis)) width = Math.max(width, mTextPaint.measureText(label(axis, value)));
        return width + dp(6);
    }

    @Override
    protected float[] labelSpace() {
        float xLabels = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            xLabels = mTextPaint.getFontSpacing();
            if (mXAxis.getLabelRotationAngle() != 0f) {
                xLabels += mTextPaint.measureText(label(mXAxis, mXAxis.getAxisMaximum()));
            }
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        return new float[]{widestLabel(mAxisLeft), top ? xLabels : 0f, widestLabel(mAxisRight), top ? 0f : xLabels};
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        if (drawGridBackground) {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mLinePaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        // Only the left axis's limit lines are drawn, and only its behind-data flag is read;
        // MPAndroidChart also draws the right axis's limit lines.
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        canvas.save();
        canvas.clipRect(mContent.left, getPaddingTop(), mContent.right, mContent.bottom);
        drawData(canvas);
        canvas.restore();
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mContent.left + (outside ? -dp(4) : dp(4)) : mContent.right + (outside ? dp(4) : -dp(4));
        for (float value : yLabels(axis)) {
            float y = mContent.bottom - (value - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(axis.getGridColor());
                mLinePaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
                mLinePaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) canvas.drawText(label(axis, value), labelX, y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getAxisLineColor());
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? mContent.top : mContent.bottom;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        float step = Math.max(mXAxis.getGranularity(), visibleRange() / mXAxis.getLabelCount());
        step = (float) Math.ceil(step / mXAxis.getGranularity()) * mXAxis.getGranularity();
        float rotation = mXAxis.getLabelRotationAngle();
        for (float x = (float) Math.ceil(visibleMin() / step) * step; x <= visibleMin() + visibleRange(); x += step) {
            float sx = px(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(mXAxis.getGridColor());
                mLinePaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(sx, mContent.top, sx, mContent.bottom, mLinePaint);
                mLinePaint.setPathEffect(null);
            }
            if (!mXAxis.isDrawLabelsEnabled()) continue;
            float ly = top ? axisY - dp(3) : axisY + mTextPaint.getFontSpacing();
            boolean marked = Math.abs(x - mXAxis.getHighlightValue()) < step / 2;
            if (marked) {
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setColor(mXAxis.getTextColor());
                canvas.drawCircle(sx, axisY + mTextPaint.getFontSpacing() / 2, mTextPaint.getFontSpacing() * 0.6f, mLinePaint);
                mLinePaint.setStyle(Paint.Style.STROKE);
            }
            mTextPaint.setColor(marked ? Color.WHITE : mXAxis.getTextColor());
            canvas.save();
            if (rotation != 0f) {
                mTextPaint.setTextAlign(top ? Paint.Align.LEFT : Paint.Align.RIGHT);
                ly = axisY + (top ? -dp(3) : dp(3));
                canvas.rotate(rotation, sx, ly);
                canvas.drawText(label(mXAxis, x), sx, ly + mTextPaint.getTextSize() / 3, mTextPaint);
            } else {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(mXAxis, x), sx, ly, mTextPaint);
            }
            canvas.restore();
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mLinePaint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            float y = py(line.getLimit() / mPhaseY);
            mLinePaint.setColor(line.getLineColor());
            canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
            mTextPaint.setColor(line.getTextColor());
            mTextPaint.setTextSize(dp(line.getTextSize()));
            // The label always sits just above the line at its right end, and the line is never
            // dashed; MPAndroidChart places the label by the limit line's label position and draws
            // its dash.
            canvas.drawText(line.getLabel(), mContent.right, y - dp(2), mTextPaint);
        }
    }

    /** Values drawn next to their points or bars, in the data set's value colour and size. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry entry, float x, float y) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY()), x, y, mTextPaint);
    }

    /** Two fingers zoom (x only unless pinch zoom is on) when scaling is enabled; a zoomed chart follows a sideways drag. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps never highlight a bar or point here, and a drag stops as soon as the finger lifts;
        // MPAndroidChart highlights on tap when that is enabled and lets a drag coast to a stop.
        if (!mTouchEnabled || mData == null) return false;
        if (scaleEnabled) scaleDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scaleX > 1f) {
            lowestVisibleX = visibleMin() - (event.getX() - lastTouchX) / mContent.width() * visibleRange();
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }
}
