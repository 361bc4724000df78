/*
 * Wraps SeslViewPager so page swiping can be switched off: while pagingEnabled is false, both
 * touch handlers return false without passing the event to the superclass.
 */
package de.velbelix.yanndroid.oneui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.SeslViewPager;

public class ViewPager extends SeslViewPager {

    public boolean pagingEnabled = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with paging off the superclass never sees the event and the
        // pager neither intercepts child touches nor scrolls.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

}
