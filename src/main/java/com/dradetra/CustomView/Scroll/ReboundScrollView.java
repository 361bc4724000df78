/*
 * A ScrollView that, at the top or bottom of its range, drags its first child by 48 percent of the
 * finger movement. On release it animates the child back. onLayout records the child's bounds. The
 * move handling shows or hides an optional header and honours the two direction flags. The up
 * handling plays a 500 ms translate animation. fillViewport is always forced on.
 */
package com.dradetra.CustomView.Scroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView
{
    public static final int ZERO = 0;

    //上一个触摸点
    public int downY;

    //是否允许向下拉动
    public boolean canReboundUp = true;

    //是否允许向上拉动
    public boolean canReboundDown = true;

    //用于回弹效果
    public Rect originalBounds = new Rect();

    //是否已经移动
    public boolean hasMoved = false;

    //内容View
    public View content;

    //拉伸距离
    public int reboundDistance = 0;

    //下拉头
    public View header;

    public ReboundScrollView(Context context)
    {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // content is null when there is no child, and touch handling then defers entirely to
        // ScrollView.
        content = this.getChildAt(0);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // A child created in code and never inflated leaves content null, because onFinishInflate
        // runs only after inflation.
        if (content == null)
        {
            return;
        }

        //记录初始的位置，用于还原
        originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
    }

    @Override
    public void setFillViewport(boolean fillViewport)
    {
        // The argument is ignored; fill-viewport is always enabled.
        super.setFillViewport(true);
    }

    public View getHeader()
    {
        return header;
    }

    public void setHeader(View header)
    {
        this.header = header;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if(content == null)
        {
            return super.dispatchTouchEvent(event);
        }
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            {
                if (header != null)
                {
                    // The header is hidden only when the touch lies exactly on this view's top
                    // edge.
                    if (event.getY() == 0.0F)
                    {
                        header.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        header.setVisibility(View.VISIBLE);
                    }
                }

                //只有滚动到最上方或最下方时才进行拉伸
                boolean atTop = getScrollY() == ZERO;
                // When the content is shorter than the view, atTop and atBottom are both true.
                boolean atBottom = content.getHeight() <= getHeight() + getScrollY();
                if (atTop || atBottom)
                {
                    //滚动到顶或底才收缩
                }
                else
                {
                    //中间状态
                    downY = (int) event.getY();
                    // Between the edges, downY follows the finger, so a stretch begins from the
                    // point where an edge was reached.
                    break;
                }

                //不允许的拉动方向不做处理
                int deltaY = (int) (event.getY() - downY);
                // At the top only downward drags stretch, and at the bottom only upward ones. A
                // disallowed direction becomes zero, which lays the child out at its origin.
                if ((deltaY > 0 && !atTop) || (deltaY < 0 && !atBottom))
                {
                    deltaY = 0;
                }
                // canReboundUp false blocks downward drags (deltaY > 0), and canReboundDown false
                // blocks upward drags.
                if ((!canReboundUp && deltaY > 0) || (!canReboundDown && deltaY < 0))
                {
                    break;
                }

                //缩放系数
                double zoomRate = 0.48;
                // For example, a 100 px drag moves the child 48 px.
                int deltaDistance = (int) (deltaY * zoomRate);

                //使用layout来控制View的位置，实现Layout随手指滑动（速度慢于实际滑动）.
                content.layout(originalBounds.left, originalBounds.top + deltaDistance, originalBounds.right,  originalBounds.bottom + deltaDistance);
                hasMoved = true;
            }

            break;
            //当手指松开时，使用动画实现回弹.
            case MotionEvent.ACTION_UP:
            {
                if (hasMoved)
                {
                    // The animation starts at this displacement and ends at zero, while the layout
                    // below restores the child at once, so it appears to slide back.
                    reboundDistance = content.getTop() - originalBounds.top;
                    TranslateAnimation animation = new TranslateAnimation(0, 0, reboundDistance, 0);

                    //回弹所需时间
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    //开始回弹动画
                    content.startAnimation(animation);
                    content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                    hasMoved = false;

                }
            }
            // ACTION_UP falls through, and every event still reaches ScrollView.
            default:
        }
        return super.dispatchTouchEvent(event);
    }

    public interface OnReboundEndListener
    {
    }
}
