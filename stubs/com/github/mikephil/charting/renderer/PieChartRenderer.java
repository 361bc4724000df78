// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): draws a pie chart:
// its slices (a highlighted one moved out, gaps between them), the transparent circle and hole, the centre
// text, and each slice's value and label inside or outside it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChartRenderer {
    private final PieChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Takes only the chart; the library's renderer also takes the animator and view port handler,
     * and sizes the centre text at 12dp rather than 12sp.
     */
    public PieChartRenderer(PieChart chart) {
        this.chart = chart;
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(12f * chart.getResources().getDisplayMetrics().scaledDensity);
    }

    public TextPaint getPaintCenterText() {
        return centerTextPaint;
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getY());
        return sum;
    }

    /** The slice under a point, or -1. */
    public int sliceAt(float x, float y) {
        // No such method in the library; here a point beyond the radius or inside the hole gives
        // -1, and with rotation 270 a point straight above the centre gives (-90-270+720)%360 = 0,
        // which is slice 0.
        IPieDataSet set = chart.getData().getDataSet();
        float dx = x - chart.getCenterX(), dy = y - chart.getCenterY();
        double distance = Math.hypot(dx, dy);
        if (distance > chart.getRadius() || (chart.isDrawHoleEnabled() && distance < chart.getRadius() * chart.getHoleRadius() / 100f)) {
            return -1;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - chart.getRotationAngle() + 720f) % 360f);
        float start = 0f, total = total(set);
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (angle < start) return i;
        }
        return -1;
    }

    public void drawData(Canvas canvas) {
        IPieDataSet set = chart.getData().getDataSet();
        PieDataSet pieSet = set instanceof PieDataSet ? (PieDataSet) set : null;
        float cx = chart.getCenterX(), cy = chart.getCenterY(), radius = chart.getRadius(), total = total(set);
        float gap = pieSet == null ? 0f : pieSet.getSliceSpace();
        float angle = chart.getRotationAngle();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * chart.getPhaseY();
            float shift = chart.isHighlighted(i) && set.isHighlightEnabled() && pieSet != null ? chart.dpToPx(pieSet.getSelectionShift()) : 0f;
            double middle = Math.toRadians(angle + sweep / 2);
            float ox = (float) Math.cos(middle) * shift, oy = (float) Math.sin(middle) * shift;
            paint.setColor(set.getColor(i));
            float space = set.getEntryCount() > 1 ? Math.min(sweep / 2, (float) Math.toDegrees(chart.dpToPx(gap) / radius)) : 0f;
            canvas.drawArc(new RectF(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy),
                    angle + space / 2, sweep - space, true, paint);
            angle += sweep;
        }
        // The library draws the hole and centre text in drawExtras and the values in a separate
        // drawValues call; this stub does all of it from drawData.
        if (chart.isDrawHoleEnabled()) {
            paint.setColor(chart.getTransparentCircleColor());
            paint.setAlpha(chart.getTransparentCircleAlpha());
            canvas.drawCircle(cx, cy, radius * chart.getTransparentCircleRadius() / 100f, paint);
            paint.setColor(chart.getHoleColor());
            canvas.drawCircle(cx, cy, radius * chart.getHoleRadius() / 100f, paint);
        }
        drawValues(canvas, set, pieSet, total);
        if (chart.isDrawCenterTextEnabled() && chart.getCenterText().length() > 0) {
            int width = (int) (radius * (chart.isDrawHoleEnabled() ? chart.getHoleRadius() / 100f : 1f) * 1.4f);
            StaticLayout layout = StaticLayout.Builder.obtain(chart.getCenterText(), 0, chart.getCenterText().length(), centerTextPaint, Math.max(1, width))
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawValues(Canvas canvas, IPieDataSet set, PieDataSet pieSet, float total) {
        boolean valuesOutside = pieSet != null && pieSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelsOutside = pieSet != null && pieSet.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float angle = chart.getRotationAngle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(chart.dpToPx(set.getValueTextSize()));
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getY()) / total * 360f * chart.getPhaseY();
            double middle = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float value = chart.isUsePercentValuesEnabled() ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            boolean valueDrawn = set.isDrawValuesEnabled();
            if (valueDrawn) {
                drawAt(canvas, set.getValueFormatter().getPieLabel(value, entry), set.getValueTextColor(), middle, valuesOutside, 0, set.getColor(i));
            }
            if (entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                int line = valueDrawn && labelsOutside == valuesOutside ? 1 : 0;
                drawAt(canvas, entry.getLabel(), chart.getEntryLabelColor(), middle, labelsOutside, line, set.getColor(i));
            }
        }
    }

    /** Text in the middle of a slice, or outside it at the end of a line in the slice's colour. */
    private void drawAt(Canvas canvas, String text, int color, double middle, boolean outside, int line, int sliceColor) {
        float cx = chart.getCenterX(), cy = chart.getCenterY(), radius = chart.getRadius();
        float inner = chart.isDrawHoleEnabled() ? radius * chart.getHoleRadius() / 100f : 0f;
        // Outside text sits at a fixed 1.2 times the radius here; the library places it by the
        // data set's value line lengths.
        float at = outside ? radius * 1.2f : (radius + inner) / 2f;
        float x = cx + (float) Math.cos(middle) * at, y = cy + (float) Math.sin(middle) * at;
        if (outside && line == 0) {
            paint.setColor(sliceColor);
            paint.setStrokeWidth(chart.dpToPx(1f));
            canvas.drawLine(cx + (float) Math.cos(middle) * radius, cy + (float) Math.sin(middle) * radius, x, y, paint);
        }
        if (outside) y += Math.sin(middle) >= 0 ? paint.getTextSize() : -paint.getTextSize() / 2;
        paint.setColor(color);
        canvas.drawText(text, x, y + line * paint.getFontSpacing(), paint);
    }
}
