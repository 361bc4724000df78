/*
 * Supplies the picture selector library with image loading through Glide. Each of the five load
 * methods first calls isContextUsable so no request starts for an Activity that is finishing or
 * destroyed, then builds a Glide request sized for its use, from full size down to fixed square
 * thumbnails. One shared engine comes from getInstance. loadImageBitmap hands a decoded Bitmap to
 * a callback instead of filling a view, and pauseRequests and resumeRequests stop and restart the
 * Glide loads tied to a context.
 */
package com.dradetra.PictureSelector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dradetra.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;

/**
 * @description Glide Engine 创建
 */
public class GlideEngine implements ImageEngine {

    /**
     * Lazily created shared engine; read it through getInstance, which builds it on the first
     * call.
     */
    public static GlideEngine instance;

    public static GlideEngine getInstance() {
        // The outer null check skips the lock once the engine exists; the second check inside the
        // lock keeps two threads that both saw null from each creating an engine.
        if (instance == null) {

            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Returns silently, leaving imageView untouched, when the context belongs to a finishing
        // or destroyed Activity.
        if (!isContextUsable(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载180x180的圆角图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!isContextUsable(context)) {
            return;
        }
        // Decodes as a Bitmap so setResource below can wrap it; override(180, 180) together with
        // sizeMultiplier(0.5f) makes Glide decode at 90 by 90 pixels, centre-cropped to fill the
        // square, with the default gallery drawable shown until it arrives.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.ic_gallery_default);
        builder.into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replaces the target's default of showing the raw Bitmap: the bitmap is
                        // wrapped in a RoundedBitmapDrawable built from the context's resources,
                        // and only that drawable is set on the view.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // 设置8px圆角
                        circularBitmapDrawable.setCornerRadius(8.0F);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载200x200的图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!isContextUsable(context)) {
            return;
        }
        // Grid cells get a 200 by 200 centre-cropped image with the same placeholder; unlike
        // loadAlbumCover there is no size multiplier and no rounding.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ic_gallery_default)
                .into(imageView);
    }

    /**
     * 按最大宽高加载Bitmap
     *
     * @param context 上下文
     * @param url     图片路径
     * @param maxW    最大宽度
     * @param maxH    最大高度
     * @param call    返回Bitmap回调
     */
    public void loadImageBitmap(@NonNull Context context, @NonNull String url, int maxW, int maxH, OnCallbackListener<Bitmap> call) {
        // When the context is unusable the method returns without ever invoking call, so callers
        // must not wait on the callback in that case.
        if (!isContextUsable(context)) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().override(maxW, maxH).load(url);
        // A CustomTarget routes the Bitmap to the callback rather than to a view; onLoadCleared is
        // left empty because no view holds the bitmap.
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (call != null) {
                    call.onCall(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load is reported as a null Bitmap, so the listener must accept null.
                if (call != null) {
                    call.onCall(null);
                }
            }
        });
    }

    /**
     * 按最大宽高加载图片
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!isContextUsable(context)) {
            return;
        }
        // Like the three-argument loadImage but decoded for a maxWidth by maxHeight target, with
        // no crop and no placeholder.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses the Glide requests tied to context until resumeRequests is called with the same
        // context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * A null Activity counts as finished, so a missing Activity is treated as unusable.
     */
    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) return true;

        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Order matters: an Activity is itself a ContextWrapper, so it is tested first, or its own
     * base context would be checked instead of the Activity. A wrapper around an Activity, such as
     * a themed context, is judged by that Activity; any other context, such as the application
     * context, counts as usable.
     */
    public static boolean isContextUsable(Context context) {
        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityFinished((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }
}
