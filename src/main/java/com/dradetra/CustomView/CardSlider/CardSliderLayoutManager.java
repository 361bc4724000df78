package com.dradetra.CustomView.CardSlider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片滑动布局：卡片排成一行，当前卡片的左边在 startPosition；ViewUpdater 按每张卡片相对当前卡片的位置
 * （0 为当前，负数在左侧，1 及以上在右侧等候）设置缩放、平移与透明度。Only the members DefaultViewUpdater
 * reads are here: nothing in the app lays cards out with it.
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

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Every card is laid out cardWidth pixels wide. While cardWidth is still 0, a default
        // child has zero width.
        return new RecyclerView.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
