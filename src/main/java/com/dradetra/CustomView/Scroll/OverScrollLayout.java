/*
 * A LinearLayout around a RecyclerView. When the list's last item is fully visible and the finger
 * drags upward, the layout cancels the list's gesture and raises the list by 30 percent of the
 * drag. It then notifies an optional listener. Releasing the finger, or touching outside the
 * list's vertical bounds, animates the list back through resetPosition. originalBounds is
 * refreshed on each layout pass. overScrolled and canPullBack carry state from one touch event to
 * the next.
 */
package com.dradetra.CustomView.Scroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OverScrollLayout extends LinearLayout
{
    public RecyclerView recyclerView;
    public ScrollListener scrollListener;
    public float downY;
    public Rect originalBounds = new Rect();
    public boolean overScrolled = false;
    public boolean canPullBack = false;
    public int[] lastSpanPositions;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a RecyclerView; otherwise the cast throws ClassCastException.
        recyclerView = (RecyclerView) getChildAt(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records where the list sits after layout; the drag offsets and resetPosition both
        // measure from this.
        originalBounds.set(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
    }

    public final void resetPosition() {
        // The animation starts from the current displacement, while the list is laid out back at
        // its origin right away.
        TranslateAnimation animation = new TranslateAnimation(0, 0, recyclerView.getTop() - originalBounds.top, 0);
        animation.setDuration(400);
        recyclerView.startAnimation(animation);
        recyclerView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        overScrolled = false;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Touches on or beyond the list's top or bottom edge are consumed and never dispatched. If
        // the list is displaced, it is reset first.
        boolean isTouchMarginArea = event.getY() >= originalBounds.bottom || event.getY() <= originalBounds.top;
        if (isTouchMarginArea) {
            if (overScrolled) {
                resetPosition();
            }
            return true;
        }

        switch (event.getAction()) {
            // ACTION_DOWN has no break, so it also runs the move logic. With dy at 0, that logic
            // goes to the normal branch, and the down event reaches the children there.
            case MotionEvent.ACTION_DOWN: {
                downY = event.getY();
            }
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) (event.getY() - downY);
                boolean isAboveFlag = dy < 0;
                boolean isOverScroll = false;
                if (isAboveFlag) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // The list must have an adapter set, or this throws NullPointerException.
                    int count = adapter.getItemCount();
                    int lastPos = count - 1;

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisiblePosition = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    else {
                        // Any layout manager that is not a LinearLayoutManager is cast to
                        // StaggeredGridLayoutManager.
                        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                        if (lastSpanPositions == null) {
                            lastSpanPositions = new int[manager.getSpanCount()];
                        }
                        // The furthest position across spans is used. For example, span results
                        // {10, 12} give 12.
                        lastSpanPositions = manager.findLastVisibleItemPositions(lastSpanPositions);
                        lastVisiblePosition = lastSpanPositions[0];
                        for (int position : lastSpanPositions) {
                            if (position > lastVisiblePosition) {
                                lastVisiblePosition = position;
                            }
                        }
                    }
                    if (lastVisiblePosition >= lastPos) {
                        View childAt = null;
                        if (layoutManager instanceof LinearLayoutManager) {
                            // Turns the adapter position into a child index. For example, first
                            // visible 5 and last visible 12 give child 7, which is then clamped to
                            // the last child.
                            lastVisiblePosition = lastVisiblePosition - ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        }
                        else {
                            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                            lastSpanPositions = manager.findFirstVisibleItemPositions(null);
                            int firstPos = lastSpanPositions[0];
                            for (int pos : lastSpanPositions) {
                                if (pos < firstPos) {
                                    firstPos = pos;
                                }
                            }
                            lastVisiblePosition = lastVisiblePosition - firstPos;
                        }

                        lastVisiblePosition = Math.min(lastVisiblePosition, recyclerView.getChildCount() - 1);

                        //拿到最后一个显示的view
                        childAt = recyclerView.getChildAt(lastVisiblePosition);

                        //判断该view的底边是否在父容器的高度以内
                        isOverScroll = childAt != null && childAt.getBottom() <= recyclerView.getBottom() - recyclerView.getTop();
                    }
                }

                if (isOverScroll) {
                    // Rewrites this event into ACTION_CANCEL so the list stops tracking the
                    // gesture while the layout moves it.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(event);
                    // For example, dy of -100 lifts the list 30 px. The offset is applied to the
                    // original bounds each time, so it does not accumulate.
                    int moveY = (int)(dy * 0.3f);
                    recyclerView.layout(originalBounds.left, originalBounds.top + moveY, originalBounds.right,  originalBounds.bottom + moveY);
                    if (scrollListener != null) {
                        scrollListener.onOverScrolled();
                    }
                    canPullBack = false;
                    overScrolled = true;
                    return  true;
                }
                else {
                    // While the list is not at its end, downY follows the finger, so a later
                    // over-scroll is measured from the point where the end was reached.
                    downY = event.getY();
                    canPullBack = true;
                    overScrolled = false;
                    return  super.dispatchTouchEvent(event);
                }
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (overScrolled) {
                    resetPosition();
                }
                // After an over-scroll, canPullBack is false and the release is consumed;
                // otherwise the list receives it.
                return canPullBack ? super.dispatchTouchEvent(event) : true;
            }
        }
        // Any other action value, such as a multi-touch pointer action, is consumed without
        // dispatch.
        return true;
    }

    public interface ScrollListener {
        void onOverScrolled();
    }

}
