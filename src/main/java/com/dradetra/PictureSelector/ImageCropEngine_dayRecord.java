package com.dradetra.PictureSelector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.util.XPopupUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageCropEngine_dayRecord implements CropEngine {


    @Override
    public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia, ArrayList<LocalMedia> dataSource, int requestCode) {
        String currentCropPath = currentLocalMedia.getAvailablePath();
        // Content and http addresses, as PictureMimeType classifies them, are used as URIs
        // unchanged; every other path is read as a file and becomes a file URI.
        Uri inputUri = PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath) ? Uri.parse(currentCropPath) : Uri.fromFile(new File(currentCropPath));
        long currentTimeMillis = System.currentTimeMillis();
        // The file is named CROP_, then a 17-digit local time stamp from year down to millisecond,
        // then .jpg; the suppression covers the lint warning for a SimpleDateFormat built without
        // a Locale.
        @SuppressLint("SimpleDateFormat") String destinationFileName = "CROP_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Long.valueOf(currentTimeMillis)) + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(getRecordDirectory(fragment.requireContext()), destinationFileName));
        Context context = fragment.requireContext();
        // 裁剪界面配置
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);

        // Disabling free-style cropping locks the frame's aspect ratio; the frame and its grid are
        // shown and the dimmed region outside it stays rectangular.
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);

        // The crop result is bounded by the app window width and height from XPopupUtils, keeping
        // the saved image within screen size.
        options.withMaxResultSize(XPopupUtils.getAppWidth(context), XPopupUtils.getAppHeight(context));
        options.setStatusBarColor(Color.parseColor("#393a3e"));
        options.setToolbarColor(Color.parseColor("#393a3e"));
        options.setToolbarWidgetColor(-1);

        ArrayList<String> dataCropSource = new ArrayList<>();
        for (int i = 0; i < dataSource.size(); i++) {
            dataCropSource.add(dataSource.get(i).getAvailablePath());
        }
        // withOptions has to precede getIntent, because the intent is assembled from the options
        // this UCrop holds when getIntent runs.
        UCrop uCrop = UCrop.of(inputUri, destinationUri);
        uCrop.withOptions(options);//加入配置
        // uCrop 2.2.0 loads the images of its crop screen itself and takes no image engine.
        UCropImageEngine imageEngine = new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Returns without loading when ImageLoaderUtils.isContextValid says the context's
                // Activity is finishing or destroyed.
                if (!ImageLoaderUtils.isContextValid(context)) {
                    return;
                }
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                if (!ImageLoaderUtils.isContextValid(context)) {
                    return;
                }
                // Fetches a Bitmap for a maxWidth by maxHeight target and reports it to call, or
                // reports null if loading fails; an early return on an invalid context means no
                // report at all.
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url);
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
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                });
            }
        };
        // The crop activity is started from the fragment so its result is routed to the fragment,
        // keyed by requestCode.
        fragment.startActivityForResult(uCrop.getIntent(context), requestCode);
    }



    /**
     * 获取裁剪图片保存路径文件夹
     */
    public final String getRecordDirectory(Context context) {
        File externalFilesDir = context.getExternalFilesDir("");
        // 获取系统相册目录
        File galleryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + "/todo/coverImg");
// 若不存在该相册目录，则创建该目录
        if (!galleryFile.exists()) {
            galleryFile.mkdirs();
        }
        // A separator is appended so callers can add a file name to the returned path directly.
        return galleryFile.getAbsolutePath() + File.separator;
    }


}
