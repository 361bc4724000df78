/*
 * Sets each card's scale, elevation, horizontal translation and alpha in a card slider, from the
 * card's position value and its decorated edges in the layout manager. updateLayout has to run
 * before updateView: it copies the layout manager's geometry into these fields and precomputes
 * translationScale. updateView reads that geometry and records each view in lastView. The result
 * for a card at position 1 or more therefore depends on the view updated just before it, so cards
 * must be updated in sequence.
 */
package com.dradetra.CustomView.CardSlider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.math.RatioCalc;

public class DefaultViewUpdater implements CardSliderLayoutManager.ViewUpdater
{
    /**
     * Set only by updateLayout; updateView dereferences it, so updateView before any updateLayout
     * throws NullPointerException.
     */
    public CardSliderLayoutManager layoutManager;

    public int startPosition;
    public int cardWidth;
    public int maxOffset;
    public int minOffset;
    public float pivotOffset;

    public int initialMinOffset;
    public int offsetRange;

    public float translationScale;
    public View lastView;

    @Override
    public void updateView(@NonNull View view, float position)
    {
        float translationX = 0.0F;
        float alpha = 1.0F;
        float scale = 0.95F;
        float cardElevation = 12.0F;

        // For negative positions, the position is replaced by the card's left edge over the card
        // width. For example, a left edge at half the card width gives position 0.5, alpha 0.6,
        // scale 0.8 and elevation 6.
        if(position < 0.0F)
        {
            position = (float)this.layoutManager.getDecoratedLeft(view) / (float)this.cardWidth;
            alpha = 0.1F + position;
            scale = 0.65F + 0.3F * position;
            cardElevation = 12.0F * position;
        }
        else if(!(position < 0.5F))
        {
            if(position < 1.0F)
            {
                int offset = this.layoutManager.getDecoratedLeft(view);
                int minOffset = this.minOffset;
                // offsetRatio runs from 0 at minOffset to 1 at maxOffset, so the scale falls from
                // 0.95 to about 0.8, the same scale used for cards at position 1 or more.
                float offsetRatio = (float)(offset - minOffset) / (float)(this.maxOffset - minOffset);

                scale = 0.95F - 0.14999998F * offsetRatio;
                cardElevation = 16.0F;
                // Translation grows with the distance from initialMinOffset across offsetRange and
                // is capped at translationScale in magnitude. For example, an offset halfway along
                // the range gives -translationScale / 2.
                translationX = Math.abs(this.translationScale) < Math.abs(this.translationScale * (float)(offset - this.initialMinOffset) / (float)this.offsetRange) ? -this.translationScale :
                               -this.translationScale * (float)(offset - this.initialMinOffset) / (float)this.offsetRange;
            }
            else
            {
                scale = 0.8F;
                cardElevation = 8.0F;

                // lastView is the view passed to the previous updateView call, so the placement
                // here follows the card updated just before.
                if(this.lastView != null)
                {
                    float minScale = 0.95F;
                    int lastOffset = this.maxOffset;
                    float lastDistance = 0.0F;

                    //上一个视图超出右侧位置时，按它当前的缩放和平移计算
                    if(this.layoutManager.getDecoratedRight(this.lastView) > this.maxOffset)
                    {
                        minScale = this.lastView.getScaleX();
                        lastOffset = this.layoutManager.getDecoratedRight(this.lastView);
                        lastDistance = this.lastView.getTranslationX();
                    }

                    float scaleDelta = RatioCalc.computeRatio(minScale, this.startPosition, this.startPosition, 2.0F);
                    float lastPivotOffset = RatioCalc.computeRatio(this.startPosition, 0.8F, this.startPosition, 2.0F);
                    float totalDelta = lastOffset - scaleDelta + lastDistance;
                    // translationX is set to the negative of this sum.
                    float pivotDelta = this.layoutManager.getDecoratedLeft(view) + lastPivotOffset - totalDelta - this.pivotOffset;

                    translationX = -pivotDelta;
                }
            }
        }

        view.setScaleX(scale);
        view.setScaleY(scale);

        ViewCompat.setElevation(view, cardElevation);

        view.setTranslationX(translationX);
        view.setAlpha(alpha);

        // Kept for the next call, which uses this view's edges, scale and translation when the
        // next card sits at position 1 or more.
        this.lastView = view;
    }

    @Override
    public void updateLayout(@NonNull CardSliderLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;

        this.startPosition = layoutManager.startPosition;
        this.cardWidth = layoutManager.cardWidth;
        this.maxOffset = layoutManager.maxOffset;
        this.minOffset = layoutManager.minOffset;
        this.pivotOffset = layoutManager.pivotOffset;

        this.initialMinOffset = this.minOffset;
        // initialMinOffset and offsetRange are fixed here, so the translation in updateView is
        // measured against the geometry from the latest updateLayout.
        this.offsetRange = this.maxOffset - this.minOffset;

        float scaleDelta = RatioCalc.computeRatio(this.startPosition, 0.95F, this.startPosition, 2.0F);
        float pivotDelta = RatioCalc.computeRatio(this.startPosition, 0.8F, this.startPosition, 2.0F);
        float translationFromScale = (float)this.maxOffset + scaleDelta;
        float translationFromPivot = (float)this.maxOffset - pivotDelta;

        // Becomes the largest translation a middle card can get in updateView.
        this.translationScale = translationFromScale - translationFromPivot - this.pivotOffset;
    }
}
