package com.dradetra.PictureSelector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Executors;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.util.XPopupUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Crop engine that writes its results into a Sandbox folder under the app's external files
 * directory.
 */
public class ImageCropEngine implements CropEngine {

    @Override
    public void a(Fragment fragment, LocalMedia currentLocalMedia, ArrayList<LocalMedia> dataSource, int requestCode) {
        String currentCropPath = currentLocalMedia.a();
        // Paths accepted by either check are parsed as they are; any other path is treated as a
        // file path and given a file URI.
        Uri inputUri = PictureMimeType.b(currentCropPath) || PictureMimeType.e(currentCropPath) ? Uri.parse(currentCropPath) : Uri.fromFile(new File(currentCropPath));
        long currentTimeMillis = System.currentTimeMillis();
        // The pattern yields 17 digits down to the millisecond, so names look like CROP_ plus 17
        // digits plus .jpg and are distinct only per millisecond.
        @SuppressLint("SimpleDateFormat") String destinationFileName = "CROP_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Long.valueOf(currentTimeMillis)) + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(getCropDirectory(fragment.l()), destinationFileName));
        Context context = fragment.l();
        // 裁剪界面配置
        UCrop.Options options = new UCrop.Options();
        options.g(true);

        options.f(false);
        options.h(true);
        options.i(true);
        options.d(false);

        options.m(XPopupUtils.getAppWidth(context), XPopupUtils.getAppHeight(context));
        options.e(getCropDirectory(context));//裁剪图片保存路径
        options.a(false);
        options.c(true);
        options.b(false);
        // A six-digit hex color parses as fully opaque, with alpha 0xFF.
        options.j(Color.parseColor("#393a3e"));
        options.k(Color.parseColor("#393a3e"));
        options.l(-1);

        ArrayList<String> dataCropSource = new ArrayList<>();
        // One path per item, in the same order as dataSource; an empty source gives an empty list.
        for (int i = 0; i < dataSource.size(); i++) {
            dataCropSource.add(dataSource.get(i).a());
        }
        UCrop uCrop = UCrop.a(inputUri, destinationUri, dataCropSource);
        uCrop.b.putAll(options.a);//加入配置
        uCrop.b(new UCropImageEngine() {
            @Override
            public void a(Context context, String url, ImageView imageView) {
                // Skips the load for a finishing or destroyed activity.
                if (!ImageLoaderUtils.isContextValid(context)) {
                    return;
                }
                Glide.e(context).n().G(url).E(imageView);
            }

            @Override
            public void b(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                // If the context is unusable the callback is never invoked, not even with null.
                if (!ImageLoaderUtils.isContextValid(context)) {
                    return;
                }
                RequestBuilder<Bitmap> builder = Glide.e(context).g().j(maxWidth, maxHeight).G(url);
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
                        // A failed load is reported as a null Bitmap, so receivers must handle
                        // null.
                        if (call != null) {
                            call.a(null);
                        }
                    }
                }, null, builder, Executors.a);
            }
        });
        uCrop.c(fragment.i(), fragment, requestCode);
    }



    /**
     * 获取裁剪图片保存路径文件夹
     */
    public final String getCropDirectory(Context context) {
        // Creates the Sandbox folder on first use; the returned path always ends with
        // File.separator.
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }
}
