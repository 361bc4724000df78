package com.dradetra.CustomView.CardSlider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片滑动布局：卡片排成一行、横向滚动，当前卡片的左边在 startPosition。每张卡片按它相对当前卡片的位置
 * （0 为当前，负数在左侧，1 及以上在右侧等候）交给 ViewUpdater 设置缩放、平移与透明度。
 */
public class CardSliderLayoutManager extends RecyclerView.LayoutManager {

    public interface ViewUpdater {
        void updateView(@NonNull View view, float position);

        void updateLayout(@NonNull CardSliderLayoutManager layoutManager);
    }

    /** Left edge of the active card. */
    public int startPosition;
    public int cardWidth;
    /** Left edges between which the next card moves into the active slot. */
    public int maxOffset;
    public int minOffset;
    public float pivotOffset;

    private final ViewUpdater viewUpdater;
    /** Pixels scrolled: card i lies at startPosition + i * cardWidth - scrollOffset. */
    private int scrollOffset;

    public CardSliderLayoutManager(int startPosition, int cardWidth, @Nullable ViewUpdater viewUpdater) {
        this.startPosition = startPosition;
        this.cardWidth = cardWidth;
        this.minOffset = startPosition + cardWidth / 2;
        this.maxOffset = startPosition + cardWidth;
        this.viewUpdater = viewUpdater != null ? viewUpdater : new DefaultViewUpdater();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) return;
        scrollOffset = Math.max(0, Math.min(scrollOffset, (getItemCount() - 1) * cardWidth));
        viewUpdater.updateLayout(this);
        for (int i = 0; i < getItemCount(); i++) {
            int left = startPosition + i * cardWidth - scrollOffset;
            if (left + cardWidth < 0 || left > getWidth()) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
            layoutDecorated(view, left, getPaddingTop(), left + cardWidth, getPaddingTop() + view.getMeasuredHeight());
            viewUpdater.updateView(view, (left - startPosition) / (float) cardWidth);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (getItemCount() - 1) * cardWidth);
        int consumed = Math.max(-scrollOffset, Math.min(dx, max - scrollOffset));
        scrollOffset += consumed;
        onLayoutChildren(recycler, state);
        return consumed;
    }
}
