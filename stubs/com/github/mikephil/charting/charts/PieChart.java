// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a pie chart. It
// keeps the hole, transparent circle, centre text, rotation and label settings; its renderer draws them.
// Dragging turns it (when rotation is on), and a tap highlights the slice under it (when enabled).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.PieChartRenderer;

public class PieChart extends Chart<PieData> {
    private final PieChartRenderer renderer = new PieChartRenderer(this);
    private boolean usePercentValues, drawCenterText = true, drawHole = true, rotationEnabled = true;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private int entryLabelColor = Color.WHITE;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private float lastTouchAngle, angularVelocity;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartRenderer getRenderer() {
        return renderer;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** In sp. */
    public void setCenterTextSize(float size) {
        renderer.getPaintCenterText().setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCenterTextColor(int color) {
        renderer.getPaintCenterText().setColor(color);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public int getHoleColor() {
        return holeColor;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public int getTransparentCircleColor() {
        return transparentCircleColor;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return transparentCircleAlpha;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = (angle % 360f + 360f) % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public int getEntryLabelColor() {
        return entryLabelColor;
    }

    public boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight highlight : mIndicesToHighlight) if ((int) highlight.getX() == index) return true;
        return false;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public float dpToPx(float value) {
        return dp(value);
    }

    public float getRadius() {
        return Math.min(mContent.width(), mContent.height()) / 2f * 0.8f;
    }

    public float getCenterX() {
        return mContent.centerX();
    }

    public float getCenterY() {
        return mContent.centerY();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        renderer.drawData(canvas);
    }

    private float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - getCenterY(), event.getX() - getCenterX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        float angle = angleOf(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                angularVelocity = 0f;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    angularVelocity = ((angle - lastTouchAngle + 540f) % 360f) - 180f;
                    setRotationAngle(rotationAngle + angularVelocity);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (rotationEnabled && Math.abs(angularVelocity) > 1f) {
                    decelerate();
                } else if (mHighlightPerTapEnabled) {
                    int index = renderer.sliceAt(event.getX(), event.getY());
                    highlightValues(index < 0 || isHighlighted(index) ? null : new Highlight[]{new Highlight(index)});
                }
                break;
        }
        lastTouchAngle = angle;
        return true;
    }

    /** After a flung rotation, the turning slows by the drag deceleration friction each frame. */
    private void decelerate() {
        // This stub slows the turn by a fixed factor each frame; MPAndroidChart works out the
        // fling speed from recent touch samples and lets deceleration be switched off.
        angularVelocity *= getDragDecelerationFrictionCoef();
        if (Math.abs(angularVelocity) < 0.1f) return;
        setRotationAngle(rotationAngle + angularVelocity);
        postOnAnimation(this::decelerate);
    }
}
