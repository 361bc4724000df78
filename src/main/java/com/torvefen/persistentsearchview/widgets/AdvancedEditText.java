/*
 * Holds the interceptor only while the view is attached: onDetachedFromWindow drops it, so it must
 * be set again after the view is re-attached.
 */
package com.torvefen.persistentsearchview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 *  This class extends the functionality of a regular
 *  {@code androidx.appcompat.widget.AppCompatEditText},
 *  by allowing a touch event interceptor to consume
 *  its touch events before the view handles them.
 */
public class AdvancedEditText extends AppCompatEditText {

    public OnTouchListener mTouchEventInterceptor;



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the reference means the view no longer holds the listener, or anything the
        // listener refers to, once it is detached.
        mTouchEventInterceptor = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mTouchEventInterceptor != null) {
            boolean eatTouchEvent = mTouchEventInterceptor.onTouch(this, event);

            // When the interceptor returns true, the superclass never sees the event, so cursor
            // placement and selection do not happen; false lets normal handling continue.
            if(eatTouchEvent) return true;
        }

        return super.onTouchEvent(event);
    }



    public AdvancedEditText(Context context) {
        super(context);
    }

    public AdvancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public final void setTouchEventInterceptor(OnTouchListener touchEventHandler) {
        // Passing null removes interception.
        mTouchEventInterceptor = touchEventHandler;
    }



}
