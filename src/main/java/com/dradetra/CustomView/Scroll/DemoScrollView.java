/*
 * A NestedScrollView that tracks in onScrollChanged whether it rests at the top or the bottom of
 * its range. While at either edge, it shifts its first child by a tenth of the drag distance.
 * Touch handling records the down point, captures the child's bounds on the first move and clears
 * them on release. Release snaps the child back with a 100 ms translate animation.
 */
package com.dradetra.CustomView.Scroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class DemoScrollView extends NestedScrollView
{
    //按下时的Y坐标
    public float downY = 0;

    //上下滚动距离
    public float dragDistance = 0f;

    //用于回弹效果
    public Rect originalBounds = new Rect();

    //是否滚动到最上方
    public boolean atTop = true;

    //是否滚动到底部
    public boolean atBottom;

    //内容View
    public View content;

    public DemoScrollView(@NonNull Context context)
    {
        super(context);
    }

    public DemoScrollView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DemoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        if(getChildCount() > 0)
        {
            // The cast needs the first child to be a ViewGroup; any other view type throws
            // ClassCastException here.
            content = (ViewGroup) getChildAt(0);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        //是否滚动到最上方
        if (getScrollY() == 0)
        {
            // The flags change only when a scroll happens, so until then atTop stays at its
            // initial true.
            atTop = true;
            atBottom = false;
        }
        else
        {
            //是否滚动到底部
            if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom()
                    == getChildAt(0).getHeight())
            {
                // The bottom test needs exact equality between the scrolled visible height,
                // without padding, and the child height.
                atTop = false;
                atBottom = true;
            }
            else //中间状态
            {
                atTop = false;
                atBottom = false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger has moved up from the down point. The int cast binds
                // before the division below, so a distance of 259.7 shifts the child by 25 px.
                dragDistance = downY - event.getY();

                // Bounds are captured once per gesture and cleared on ACTION_UP, so every move
                // offsets the child from the same origin.
                if (originalBounds.isEmpty())
                {
                    //设置一个Rect，记录下原始位置，用于释放时回弹回去
                    originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                }

                //滚动到顶部或底部时才进行回弹动作
                if (atTop || atBottom)
                {
                    //使用layout来控制View的位置，除以10表示控制系数，实现Layout随手指滑动（速度慢于实际滑动）.
                    content.layout(content.getLeft(),
                            originalBounds.top - (int)dragDistance / 10,
                            content.getRight(),
                            originalBounds.bottom - (int)dragDistance / 10);
                }
                break;
            //当手指松开时，使用动画实现回弹.
            case MotionEvent.ACTION_UP:
                dragDistance = 0f;
                if (!originalBounds.isEmpty())
                {
                    // The child is put back at once, and the animation replays its travel from the
                    // displaced top to zero.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, content.getTop() - originalBounds.top, 0);
                    animation.setDuration(100);
                    content.startAnimation(animation);
                    content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                }
                //清空准备回弹的矩形
                originalBounds.setEmpty();
            // ACTION_UP falls through, and every event still reaches NestedScrollView.
            default:
        }
        return super.dispatchTouchEvent(event);
    }
}
