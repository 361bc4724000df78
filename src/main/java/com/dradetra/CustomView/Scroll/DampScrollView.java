/*
 * A ScrollView that, once its content cannot scroll any further in the drag direction, moves its
 * first child by hand, by a damped share of the finger movement. On release it animates the child
 * back. ACTION_DOWN records the start point and the child's bounds. Each ACTION_MOVE at an edge
 * adds deltaY times a factor between 0.25 and 0.5 to accumulatedOffset and lays the child out
 * again from those bounds. ACTION_UP plays a translate animation back to the origin and clears the
 * state. Every event is still passed on to ScrollView.
 */
package com.dradetra.CustomView.Scroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class DampScrollView extends ScrollView
{
    //上一次触摸的Y坐标
    public int lastTouchY = 0;

    //按下的Y坐标
    public int downY = 0;

    //当前的Y坐标
    public int currentY = 0;

    //y轴的移动距离
    public int deltaY = 0;

    //记录内容View的原始位置
    public Rect originalBounds = new Rect();

    //记录偏移量
    public float accumulatedOffset;

    //内容的View
    public View content;
    public DampScrollView(Context context)
    {
        super(context);
    }

    public DampScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DampScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        if(getChildCount() > 0)
        {
            // content stays null when there is no child, and dispatchTouchEvent then behaves like
            // a plain ScrollView.
            content = getChildAt(0);
        }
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
                lastTouchY = downY;
                // Every later move places the child relative to this snapshot, not relative to its
                // current position.
                originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                accumulatedOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //获取当前y坐标
                currentY = (int) event.getY();
                //记录y轴的移动距离
                deltaY = currentY - lastTouchY;
                //记录最后的y坐标
                lastTouchY = currentY;

                //只有滚动到顶部或底部时才进行阻尼移动
                if((canScrollVertically(-1) || currentY - downY <= 0) && (canScrollVertically(1) || currentY - downY >= 0))
                {
                    // The damped branch below is reached only when the net drag since ACTION_DOWN
                    // points downward while the view cannot scroll up, or upward while it cannot
                    // scroll down.
                    break;
                }
                //计算移动距离的绝对值
                float moveDistance = currentY - downY;
                if(moveDistance < 0)
                {
                    moveDistance *= -1;
                }

                //控件的高度
                float screenHeight = getHeight();
                float rate;

                // Avoids dividing by zero when the view has no height yet.
                if(screenHeight == 0)
                {
                    rate = 0.5f;
                }
                //如果移动距离大于控件高度，则比例为0
                else if(moveDistance > screenHeight)
                {
                    rate = 0f;
                }
                else//否则比例为移出屏幕的剩余部分站屏幕的比例
                {
                    // For example, a height of 1000 and a drag of 200 give a rate of 0.8.
                    rate = (screenHeight - moveDistance) / screenHeight;
                }
                // For the same 200 px drag upward, the rate becomes 0.2.
                if(currentY - downY < 0)
                {
                    //向上滑动时比例取反
                    rate = 1 - rate;
                }

                // The factor runs from 0.25 to 0.5. A 200 px drag in a 1000 px view gives 0.45
                // downward and 0.3 upward.
                float finalRate = (float) (0.25 + 0.25 * rate);
                accumulatedOffset += (deltaY * finalRate);
                // Per-move deltas accumulate, so the damping factor follows the total drag
                // distance while each small step is scaled separately.
                content.layout(originalBounds.left, (int) (originalBounds.top + accumulatedOffset), originalBounds.right, (int) (originalBounds.bottom + accumulatedOffset));

                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if(!originalBounds.isEmpty())
                {
                    // The animation starts at the current displacement and ends at zero, while the
                    // layout call below puts the child back at once. The child therefore appears
                    // to slide home.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, content.getTop() - originalBounds.top, 0);
                    animation.setDuration(600);
                    animation.setFillAfter(true);
                    //使用减速插值器
                    animation.setInterpolator(new DampInterpolator());
                    content.setAnimation(animation);
                    content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                }
                downY = 0;
                currentY = 0;
                originalBounds.setEmpty();
            // ACTION_UP falls through here, and the event still reaches ScrollView at the end.
            default:
        }
        return super.dispatchTouchEvent(event);
    }

    //减速插值：1 - (1 - t)^5
    public class DampInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // For example, an input of 0.5 gives t = 0.5 and t^5 = 0.03125, so the result is
            // 0.96875: most of the travel happens early.
            float t = 1 - input;
            float tcb = t * t * t * t * t;
            return 1 - tcb;
        }
    }
}
