/*
 * A NestedScrollView that, when scrolled to its top or bottom, shifts the whole view by
 * translationY, equal to a third of the finger's travel from an anchor startY. On release or
 * cancel, a spring animation returns translationY to 0. startY equal to 0 means no anchor is set.
 * The anchor is taken on the first move at an edge and cleared whenever the drag reverses or ends.
 * Scroll changes are forwarded to an optional listener.
 */
package com.dradetra.CustomView.Scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public class SpringScrollView extends NestedScrollView
{
    public float startY;
    public SpringAnimation springAnimation;
    public ScrollViewListener scrollViewListener = null;

    public SpringScrollView(Context context)
    {
        this(context, null);
    }

    public SpringScrollView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SpringScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The spring drives this view's translationY toward 0. A damping ratio of 0.5 is below 1,
        // so the view overshoots and bounces before settling.
        springAnimation = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0);
        springAnimation.getSpring().setStiffness(1200f);
        springAnimation.getSpring().setDampingRatio(0.5F);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null)
        {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                //滚动到顶部
                if (getScrollY() <= 0)
                {
                    // Zero doubles as "unset", so a raw Y of exactly 0 is taken up again as the
                    // anchor on the next move.
                    if (startY == 0)
                    {
                        startY = event.getRawY();
                    }

                    //手指下拉
                    if ((event.getRawY() - startY) >= 0)
                    {
                        // For example, a pull 90 px below the anchor gives a translationY of 30.
                        setTranslationY((event.getRawY() - startY) / 3);
                    }
                    else
                    {
                        // Dragging back above the anchor drops the anchor and the offset and hands
                        // the event to normal scrolling.
                        startY = 0;
                        springAnimation.cancel();
                        //设置移动的Y坐标为0
                        setTranslationY(0);
                        return super.onTouchEvent(event);
                    }
                    return true;
                }
                else if (getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight())
                {
                    if (startY == 0)
                    {
                        startY = event.getRawY();
                    }

                    if ((event.getRawY() - startY)<=0)
                    {
                        setTranslationY((event.getRawY() - startY) / 3);
                        return true;
                    }
                    else
                    {
                        // Reversing at the bottom resets the same way; the break then passes the
                        // event to NestedScrollView.
                        startY = 0;
                        springAnimation.cancel();
                        //设置移动的Y坐标为0
                        setTranslationY(0);
                    }
                }
                else
                {
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spring starts only if the view is displaced.
                if (getTranslationY() != 0)
                {
                    //实现手指释放后，SrcollView 弹性返回效果
                    springAnimation.start();
                }
                // Clearing the anchor lets the next gesture take a fresh start point.
                startY = 0;
            default:
        }
        return super.onTouchEvent(event);
    }

    //设置监听器
    public void setScrollViewListener(ScrollViewListener scrollViewListener)
    {
        this.scrollViewListener = scrollViewListener;
    }

    //自定义接口
    public interface ScrollViewListener
    {
        /**
         * Called from onScrollChanged with the same offsets, after NestedScrollView has handled
         * the change.
         */
        void onScrollChanged2(SpringScrollView springScrollView, int x, int y, int oldx, int oldy);
    }

    public void setView(View view) {

    }
}
