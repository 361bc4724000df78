/*
 * Glide listener for a cover being loaded straight from its web URI. Once the image is ready, it
 * swaps the row's loading-tip click for CoverItemClickListener with code 2. If the load fails, the
 * tip stays in place.
 */
package com.dradetra.Days.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.dradetra.Days.entity.Day_coverItem;
import com.dradetra.Days.viewHolder.VH_Cover;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.daltalio.CoverItemClickListener;

public class CoverWebLoadListener implements RequestListener<Drawable> {
    public final VH_Cover cover;
    public final Day_coverItem item;

    public CoverWebLoadListener(CoverRVAdapter adapter, VH_Cover cover, Day_coverItem item) {
        this.cover = cover;
        this.item = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {return false;}
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // This replaces the imageLoadingTip listener that convert set before starting the load.
        cover.itemView.setOnClickListener(new CoverItemClickListener(item, 2));
        return false;
    }
}
