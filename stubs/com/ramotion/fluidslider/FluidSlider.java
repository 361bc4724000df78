// Stand-in for FluidSlider (com.ramotion.fluidslider, not served by the registry): a horizontal slider with
// a start and an end label and a bubble carrying its own text at the position (0..1). Dragging moves the
// position; every change of position goes to the position listener.
package com.ramotion.fluidslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FluidSlider extends View {
    private float position = 0.5f;
    private String startText = "", endText = "", bubbleText = "";
    private Function1<? super Float, Unit> positionListener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FluidSlider(Context context) {
        this(context, null);
    }

    public FluidSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#6168E7"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPositionListener(Function1<? super Float, Unit> positionListener) {
        this.positionListener = positionListener;
    }

    public void setPosition(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
        if (positionListener != null) positionListener.invoke(this.position);
    }

    public void setStartText(String startText) {
        this.startText = startText;
        invalidate();
    }

    public void setEndText(String endText) {
        this.endText = endText;
        invalidate();
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
        invalidate();
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        float travel = getWidth() - 2 * radius();
        if (travel > 0) setPosition((event.getX() - radius()) / travel);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float textY = r - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, barPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(startText, r, textY, textPaint);
        canvas.drawText(endText, getWidth() - r, textY, textPaint);
        float cx = r + position * (getWidth() - 2 * r);
        textPaint.setColor(Color.WHITE);
        // The bubble here is a flat white circle drawn on the bar. FluidSlider instead draws it as
        // an animated fluid drop that rises above the bar while the user drags.
        canvas.drawCircle(cx, r, r * 0.85f, textPaint);
        textPaint.setColor(barPaint.getColor());
        canvas.drawText(bubbleText, cx, textY, textPaint);
    }
}
