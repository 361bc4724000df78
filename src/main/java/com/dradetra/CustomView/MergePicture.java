/*
 * Builds one square thumbnail, 80dp on each side, from the image paths in the list given at
 * construction. merge picks a layout from the list size. For each cell, loadBitmap decodes the
 * image from a file path or a content URI at a sample size from calculateInSampleSize.
 * centerCropBitmap then trims it to the cell's aspect ratio, and drawBitmap scales it into place.
 * The two Rect fields and the two Paint fields are scratch state that every drawing step in merge
 * overwrites and reuses.
 */
package com.dradetra.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.Utils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class MergePicture {
    public Context context;
    public List<String> pictures;
    /**
     * Scratch rectangles reset before each drawBitmap in merge: srcRect spans the whole cropped
     * bitmap and dstRect is the target cell, so the scaling happens at draw time.
     */
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Paint bitmapPaint = new Paint();
    /**
     * Colour and width are set inside merge each time it runs, not in the constructor.
     */
    public Paint linePaint = new Paint();

    public MergePicture(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    /**
     * 计算图片的采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Starts at 1 (no sampling) and only ever doubles, so the result is always a power of two,
        // the form BitmapFactory honours exactly.
        int inSampleSize = 1;
        // An image already within the request in both dimensions keeps 1. So does one whose bounds
        // decode failed, since its outWidth/outHeight are zero.
        if (height > reqHeight || width > reqWidth) {
            // 宽高各取一半
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Example with a 4000x3000 source and a 200x200 request: the halves are 2000 and 1500.
            // The loop goes 1→2→4→8 and stops when 1500/8=187 is no longer above 200, giving 8,
            // which decodes to about 500x375, still larger than the request.
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 裁剪图片中心部分
     */
    public static Bitmap centerCropBitmap(Bitmap original, int newWidth, int newHeight) {
        // A null source, e.g. from a failed decode, passes through as null so merge can skip that
        // cell.
        if (original == null) {
            return null;
        }

        int width = original.getWidth();
        int height = original.getHeight();

        int targetWidth, targetHeight;
        // Compares aspect ratios as doubles to avoid integer truncation. Example: 400x300 into
        // 100x100 gives 1.33 > 1, so the height stays 300 and the width becomes 100*300/100 = 300.
        if ((double) width / height > (double) newWidth / newHeight) {
            // 原图比目标比例更宽，裁剪宽
            targetHeight = height;
            targetWidth = newWidth * height / newHeight;
        } else {
            // 原图比目标比例更高，裁剪高
            targetWidth = width;
            targetHeight = newHeight * width / newWidth;
        }

        // Centres the crop window. In the example above xTopLeft = (400-300)/2 = 50 and yTopLeft =
        // 0. Integer halving leaves any odd pixel on the right or bottom.
        int xTopLeft = (width - targetWidth) / 2;
        int yTopLeft = (height - targetHeight) / 2;

        // No matrix is passed, so this only cuts a sub-rectangle. Scaling to the cell size is left
        // to drawBitmap in merge.
        return Bitmap.createBitmap(original, xTopLeft, yTopLeft, targetWidth, targetHeight, null, false);
    }

    /**
     * 加载并裁剪图片
     */
    public final Bitmap loadBitmap(String path, int targetWidth, int targetHeight) {
        // Content URIs need the ContentResolver, so they take the stream-based path instead of
        // decodeFile.
        if (path.startsWith("content://")) {
            return loadContentBitmap(path, targetWidth, targetHeight);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only outWidth/outHeight without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;

        // May return null if the path cannot be decoded; centerCropBitmap then returns null and
        // merge skips the cell.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return centerCropBitmap(bitmap, targetWidth, targetHeight);
    }

    /**
     * 加载并裁剪内容URI图片
     */
    public final Bitmap loadContentBitmap(String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;

        try {
            // The bounds pass reads the stream, so the stream is opened a second time below for
            // the pixel decode.
            inputStream = context.getContentResolver().openInputStream(Uri.parse(path));
            BitmapFactory.decodeStream(inputStream, null, options);

            options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
            options.inJustDecodeBounds = false;
            inputStream = context.getContentResolver().openInputStream(Uri.parse(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        return centerCropBitmap(bitmap, targetWidth, targetHeight);
    }

    public Bitmap merge() {
        // Null is returned for an empty list before any bitmap is allocated.
        if (ArrayUtils.isEmpty(pictures)) {
            return null;
        }

        System.out.println("制作开始");
        System.out.println(pictures);
        System.out.println("制作完成");

        // Both sides use the same dp value, so the result is square; at density 2, for example, it
        // is 160x160 px.
        int width = Utils.dp2px(context, 80.0F);
        int height = Utils.dp2px(context, 80.0F);
        Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);

        // 设置分割线画笔
        linePaint.setColor(Color.WHITE);
        // The dividers are drawn after the images, so they sit on top of the seams between cells.
        linePaint.setStrokeWidth(2);

        Bitmap bitmap;
        int count = pictures.size();
        // Layout by count: one full cell; two side-by-side halves; one tall left half plus two
        // stacked right quarters; or a 2x2 grid.
        if (count == 1) {
            // 单图
            bitmap = loadBitmap(pictures.get(0), width, height);
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(0, 0, width, height);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }
        } else if (count == 2) {
            // 双图
            int halfWidth = width / 2;
            Bitmap bitmap1 = loadBitmap(pictures.get(0), halfWidth, height);
            if (bitmap1 != null) {
                srcRect.set(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
                dstRect.set(0, 0, halfWidth, height);
                canvas.drawBitmap(bitmap1, srcRect, dstRect, bitmapPaint);
            }

            bitmap = loadBitmap(pictures.get(1), halfWidth, height);
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(halfWidth, 0, width, height);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }

            // 画分割线
            canvas.drawLine(halfWidth, 0, halfWidth, height, linePaint);
        } else if (count == 3) {
            // 三图
            int halfWidth = width / 2;
            Bitmap bitmap1 = loadBitmap(pictures.get(0), halfWidth, height);
            if (bitmap1 != null) {
                srcRect.set(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
                dstRect.set(0, 0, halfWidth, height);
                canvas.drawBitmap(bitmap1, srcRect, dstRect, bitmapPaint);
            }

            // The right column of the three-image layout is split into two cells of half height
            // each.
            Bitmap bitmap2 = loadBitmap(pictures.get(1), halfWidth, height / 2);
            if (bitmap2 != null) {
                srcRect.set(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
                dstRect.set(halfWidth, 0, width, height / 2);
                canvas.drawBitmap(bitmap2, srcRect, dstRect, bitmapPaint);
            }

            bitmap = loadBitmap(pictures.get(2), halfWidth, height / 2);
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(halfWidth, height / 2, width, height);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }

            // 画分割线
            canvas.drawLine(halfWidth, 0, halfWidth, height, linePaint);
            canvas.drawLine(halfWidth, height / 2, width, height / 2, linePaint);
        } else {
            // 四图
            int size = width / 2;
            bitmap = loadBitmap(pictures.get(0), size, size);
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(0, 0, size, size);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }

            bitmap = loadBitmap(pictures.get(1), size, size);
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(size, 0, width, size);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }

            bitmap = loadBitmap(pictures.get(2), size, size);
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(0, size, size, height);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }

            bitmap = loadBitmap(pictures.get(3), size, size);
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(size, size, width, height);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }

            // 画分割线
            canvas.drawLine(size, 0, size, height, linePaint);
            canvas.drawLine(0, size, width, size, linePaint);
        }

        // 释放最后一个图片资源
        if (bitmap != null) {
            // Recycles whichever image was last assigned to bitmap, the final cell drawn. Its
            // pixels are already on mergedBitmap, so the result does not need it.
            bitmap.recycle();
        }

        // The caller receives a new ARGB_8888 bitmap and owns it from here on.
        return mergedBitmap;
    }
}
