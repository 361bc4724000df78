package com.dradetra.PictureSelector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable21;

import com.dradetra.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Executors;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;

/**
 * @description Glide Engine 创建
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine instance;

    /**
     * Created lazily on first call. The second null check inside the lock keeps two threads that
     * both saw null from each building an instance.
     */
    public static GlideEngine getInstance() {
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
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Skips the load when the context belongs to a finishing or destroyed activity; nothing is
        // shown or reported in that case.
        if (!isContextUsable(context)) {
            return;
        }
        Glide.e(context).n().G(url).E(imageView);
    }

    /**
     * 加载180x180的圆角图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void e(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!isContextUsable(context)) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.e(context).g()
                .G(url)
                .j(180, 180)
                .c()
                .p(0.5f)
                .k(R.drawable.ic_gallery_default);
        builder.D(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void n(Bitmap resource) {
                        // The drawable is built from the captured context's resources and the
                        // delivered bitmap, then set on the view.
                        RoundedBitmapDrawable21 circularBitmapDrawable =
                                new RoundedBitmapDrawable21(context.getResources(), resource);
                        // 设置8px圆角
                        if (circularBitmapDrawable.g != 8.0F) {
                            // The shader and value are set before invalidateSelf so the redraw
                            // uses the new value.
                            circularBitmapDrawable.d.setShader(circularBitmapDrawable.e);
                            circularBitmapDrawable.g = 8.0F;
                            circularBitmapDrawable.invalidateSelf();
                        }
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                }, null, builder, Executors.a);
    }

    /**
     * 加载200x200的图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void f(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!isContextUsable(context)) {
            return;
        }
        Glide.e(context).n()
                .G(url)
                .j(200, 200)
                .c()
                .k(R.drawable.ic_gallery_default)
                .E(imageView);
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
    @Override
    public void d(@NonNull Context context, @NonNull String url, int maxW, int maxH, OnCallbackListener<Bitmap> call) {
        // If the context is unusable the callback is never invoked, not even with null.
        if (!isContextUsable(context)) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.e(context).g().j(maxW, maxH).G(url);
        builder.D(new CustomTarget<Bitmap>() {
            @Override
            public void j(@Nullable Drawable placeholder) {
            }

            @Override
            public void e(@NonNull Object resource, @Nullable Transition transition) {
                if (call != null) {
                    call.a((Bitmap) resource);
                }
            }

            @Override
            public void f(@Nullable Drawable errorDrawable) {
                // A failed load reaches the callback as null, so receivers must handle a null
                // Bitmap.
                if (call != null) {
                    call.a(null);
                }
            }
        }, null, builder, Executors.a);
    }

    @Override
    public void b(Context context) {
        Glide.e(context).v();
    }

    @Override
    public void c(Context context) {
        Glide.e(context).u();
    }

    public static boolean isActivityFinished(Activity activity) {
        // A null activity counts as finished.
        if (activity == null) return true;

        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    public static boolean isContextUsable(Context context) {
        // Activity is itself a ContextWrapper, so this branch must come first; otherwise an
        // activity would be judged by its base context.
        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped; deeper wrappers, application contexts and
            // null all count as usable.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityFinished((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }
}
