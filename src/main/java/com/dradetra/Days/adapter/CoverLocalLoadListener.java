/*
 * Glide listener for a cover whose image has a local copy. When that local load fails, it passes
 * the item's webUri to Table_Image.loadWebImgToLocal and rebinds the row's click to
 * CoverItemClickListener with code 3. A successful load changes nothing.
 */
package com.dradetra.Days.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.dradetra.DataBase.Table_Image;
import com.dradetra.Days.entity.Day_coverItem;
import com.dradetra.Days.viewHolder.VH_Cover;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.daltalio.CoverItemClickListener;

public class CoverLocalLoadListener implements RequestListener<Drawable> {
    public final CoverRVAdapter adapter;
    public final Day_coverItem item;
    public final VH_Cover cover;

    public CoverLocalLoadListener(CoverRVAdapter adapter, Day_coverItem item, VH_Cover cover) {
        this.adapter = adapter;
        this.item = item;
        this.cover = cover;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The adapter's context is used here because the listener holds no context of its own.
        Table_Image.loadWebImgToLocal(adapter.getContext(), item.webUri);
        cover.itemView.setOnClickListener(new CoverItemClickListener(item, 3));
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {return false;}
}
