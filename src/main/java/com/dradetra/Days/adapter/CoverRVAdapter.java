/*
 * Adapter for the cover picker list. The constructor appends rows built from one source chosen by
 * coverType. Type 0 takes each gradient row stored through LitePal. Type 1 takes each web image
 * URI, paired with its local URI when a non-empty one is recorded. convert then draws each row and
 * sets its click handler; the two Glide listeners later swap that handler as loads succeed or
 * fail.
 */
package com.dradetra.Days.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dradetra.DataBase.Table_GradientColor;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.Days.entity.Day_coverItem;
import com.dradetra.Days.viewHolder.VH_Cover;
import com.dradetra.Util.ArrayUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.days.listeners.DayNavigationClickListener;

import app.daltalio.CoverItemClickListener;

import java.util.List;

import org.litepal.LitePal;

public class CoverRVAdapter
        extends BaseQuickAdapter<Day_coverItem, VH_Cover> {
    // 0: gradient colour covers, 1: image covers
    public int coverType;

    @SuppressWarnings("unchecked")
    public CoverRVAdapter(int layoutResId, @Nullable List<Day_coverItem> data, int coverType) {
        super(layoutResId, data);
        this.coverType=coverType;
        // Rows are appended to getData() after super, so any items passed in stay first. Any
        // coverType other than 0 or 1 adds nothing.
        if(coverType==0){
            List<Table_GradientColor> list=LitePal.findAll(Table_GradientColor.class);
            for(Table_GradientColor table:list){
                getData().add(new Day_coverItem(0,table.getColors()));
            }
        }else if(coverType==1){
            for (String webUri : Table_Image.getWebUriList()) {
                Table_Image table_image = Table_Image.getByWeb(webUri);
                // A missing table row or an empty local URI both store a null localUri, which
                // sends the item down the web-loading branch in convert.
                if(table_image!=null && !TextUtils.isEmpty(table_image.getLocalUri())){
                    getData().add(new Day_coverItem(1,webUri,table_image.getLocalUri()));
                }else{
                    getData().add(new Day_coverItem(1,webUri,null));
                }
            }
        }
    }

    @Override
    public void convert(VH_Cover helper, Day_coverItem o) {
        VH_Cover cover= (VH_Cover) helper;
        Day_coverItem item= (Day_coverItem) o;
        int type=item.type;
        if(type == 0){
            // ArrayUtils turns the stored colour string into the colour array used for a
            // top-to-bottom gradient.
            cover.iv_image.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, ArrayUtils.parseColors(item.colors)));
            cover.itemView.setOnClickListener(new CoverItemClickListener(item, 0));
        }else if(type == 1){
            // With no local copy, a click shows the imageLoadingTip until CoverWebLoadListener
            // replaces it with code 2 once the web image is ready.
            if(TextUtils.isEmpty(item.localUri)){
                cover.itemView.setOnClickListener(DayNavigationClickListener.imageLoadingTip);
                Glide.with(getContext())
                        .load(item.webUri)
                        .listener(new CoverWebLoadListener(this, cover, item))
                        .into(cover.iv_image);
            }else{
                // Loads the local copy, with the web URI as Glide's error request.
                // CoverLocalLoadListener switches the click to code 3 if the local load fails.
                Glide.with(getContext()).load(item.localUri)
                        .error(Glide.with(getContext()).load(item.webUri))
                        .listener(new CoverLocalLoadListener(this, item, cover)).into(cover.iv_image);
                cover.itemView.setOnClickListener(new CoverItemClickListener(item, 1));
            }
        }
    }
}
