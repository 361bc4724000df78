// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry). A chart library is
// a renderer, so this is a plain View that keeps the data and settings the app hands it and draws them
// simply: the base of all charts, with the data, the "no data" text, offsets, the legend, highlights and
// the y animation.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    public static final int PAINT_INFO = 7;

    protected T mData;
    /**
     * The description is kept but never drawn in this stub; MPAndroidChart draws an enabled
     * description's text in a corner of the chart.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected Highlight[] mIndicesToHighlight;
    protected float mPhaseY = 1f;
    protected boolean mTouchEnabled = true, mHighlightPerTapEnabled = true;
    protected int mMaxVisibleCount = 100;
    protected final RectF mContent = new RectF();
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private float extraLeft, extraTop, extraRight, extraBottom, dragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes what depends on the data (axis ranges). */
    public void notifyDataSetChanged() {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        mInfoPaint.setTypeface(typeface);
    }

    public Paint getPaint(int which) {
        // Any kind other than PAINT_INFO gives null here, whereas MPAndroidChart also returns its
        // description paint.
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Grows the values from the bottom to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Values are labelled only while the data has fewer entries than the maximum visible count. */
    protected boolean valuesDrawable() {
        // The limit does not grow with zoom here; for bar and line charts MPAndroidChart allows
        // values while the entry count is below the maximum times the x zoom.
        return mData.getEntryCount() < mMaxVisibleCount;
    }

    /** Space the subclass needs around the content for its labels: left, top, right, bottom (px). */
    protected float[] labelSpace() {
        return new float[4];
    }

    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        notifyDataSetChanged();
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        float legendHeight = mLegend.isEnabled() ? mTextPaint.getFontSpacing() + dp(4) : 0f;
        float[] space = labelSpace();
        mContent.set(getPaddingLeft() + dp(extraLeft) + space[0], getPaddingTop() + dp(extraTop) + space[1],
                getWidth() - getPaddingRight() - dp(extraRight) - space[2],
                getHeight() - getPaddingBottom() - dp(extraBottom) - space[3] - legendHeight);
        drawChart(canvas);
        if (mLegend.isEnabled()) drawLegend(canvas);
    }

    private void drawLegend(Canvas canvas) {
        float x = getPaddingLeft() + dp(extraLeft), size = mTextPaint.getTextSize();
        float y = getHeight() - getPaddingBottom() - dp(extraBottom) - dp(2);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // The legend shows one item per labelled data set; for a pie chart MPAndroidChart shows
        // one item per slice instead.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            mTextPaint.setColor(set.getColor());
            canvas.drawRect(x, y - size, x + size, y, mTextPaint);
            mTextPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x + size * 1.5f, y, mTextPaint);
            x += size * 3f + mTextPaint.measureText(set.getLabel());
        }
    }
}
