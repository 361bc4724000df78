// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a bar chart, each
// entry a bar of the data's bar width from 0 (or the axis minimum) to its value, optionally over a grey
// shadow bar, its value drawn above the bar or inside its top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow, drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected float[] dataXRange() {
        float half = mData.getBarWidth() / 2f;
        // Always widened by half a bar here, whereas MPAndroidChart does this only after
        // setFitBars(true).
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = py(Math.max(0f, mAxisLeft.getAxisMinimum()) / mPhaseY);
        mLinePaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = px(entry.getX() - half), right = px(entry.getX() + half), top = py(entry.getY());
                if (drawBarShadow) {
                    mLinePaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mLinePaint);
                }
                mLinePaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mLinePaint);
                if (set.isDrawValuesEnabled() && valuesDrawable()) {
                    drawValue(canvas, set, entry, (left + right) / 2, drawValueAboveBar ? top - dp(3) : top + dp(set.getValueTextSize()));
                }
            }
        }
    }
}
