// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a line chart, each
// data set a straight or cubic line through its points, optionally filled down to its fill formatter's
// position (the fill drawable or the line colour), with circles at the points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Path linePath(ILineDataSet set) {
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            float x = px(entry.getX()), y = py(entry.getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                Entry prev = set.getEntryForIndex(i - 1);
                Entry prevPrev = set.getEntryForIndex(Math.max(0, i - 2));
                Entry next = set.getEntryForIndex(Math.min(set.getEntryCount() - 1, i + 1));
                float k = set.getCubicIntensity();
                path.cubicTo(px(prev.getX()) + (px(entry.getX()) - px(prevPrev.getX())) * k,
                        py(prev.getY()) + (py(entry.getY()) - py(prevPrev.getY())) * k,
                        x - (px(next.getX()) - px(prev.getX())) * k, y - (py(next.getY()) - py(prev.getY())) * k, x, y);
            } else {
                // Stepped and horizontal Bézier sets are drawn as straight segments in this stub;
                // MPAndroidChart draws steps and horizontal curves for them.
                path.lineTo(x, y);
            }
        }
        return path;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path path = linePath(set);
            if (set.isDrawFilledEnabled()) drawFill(canvas, set, path);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            mLinePaint.setColor(set.getColor());
            canvas.drawPath(path, mLinePaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = px(entry.getX()), y = py(entry.getY());
                if (set.isDrawCirclesEnabled()) {
                    mLinePaint.setStyle(Paint.Style.FILL);
                    mLinePaint.setColor(set.getCircleColor());
                    // The circle size, hole size and hole colour are fixed here, not read from the
                    // data set as they are in MPAndroidChart.
                    canvas.drawCircle(x, y, dp(4f), mLinePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mLinePaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(2f), mLinePaint);
                    }
                }
                if (set.isDrawValuesEnabled() && valuesDrawable()) drawValue(canvas, set, entry, x, y - dp(6));
            }
        }
    }

    private void drawFill(Canvas canvas, ILineDataSet set, Path line) {
        float fillY = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this)
                : Math.max(0f, mAxisLeft.getAxisMinimum());
        float bottom = py(fillY / mPhaseY);
        Path fill = new Path(line);
        fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
        fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) bottom);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setAlpha(85);
            canvas.drawPath(fill, mLinePaint);
            mLinePaint.setAlpha(255);
        }
    }
}
