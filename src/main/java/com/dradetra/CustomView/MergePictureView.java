/*
 * Custom view that draws up to four images from content URIs as a grid of cells with 4px gaps,
 * filling whatever size it is measured to. setDrawableIds stores the URI list and invalidates.
 * Every onDraw then decodes each image again through loadCroppedBitmap, which samples and
 * centre-crops it to its cell's aspect ratio, and scales it into the cell using the shared
 * srcRect/dstRect. Where the parent does not fix the size, onMeasure falls back through
 * measureSize to at most 200px per side.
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
import android.util.AttributeSet;
import android.view.View;

import com.dradetra.Util.ArrayUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MergePictureView extends View {
    /**
     * Scratch rectangles overwritten before every drawBitmap in onDraw. srcRect is the whole
     * cropped bitmap, dstRect the cell.
     */
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Paint bitmapPaint = new Paint();
    /**
     * The two- and three-image branches of onDraw set this paint to transparent.
     */
    public Paint linePaint = new Paint();
    public List<String> pictures;

    public MergePictureView(Context context) {
        super(context);
    }

    public MergePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis is measured on its own, so the view is not forced to be square.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    public static int measureSize(int measureSpec) {
        int size;
        int mode = MeasureSpec.getMode(measureSpec);
        // EXACTLY takes the given size, AT_MOST caps the 200px default at the given limit, and any
        // other mode uses 200px.
        if (mode == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(measureSpec);
        } else if (mode == MeasureSpec.AT_MOST) {
            int defaultSize = 200;
            size = Math.min(defaultSize, MeasureSpec.getSize(measureSpec));
        } else {
            size = 200;
        }
        return size;
    }

    /**
     * Decodes a content URI, sampled down and center-cropped to the width-to-height ratio. A
     * failed decode here yields an empty transparent bitmap.
     */
    public final Bitmap loadCroppedBitmap(String sdCardUrl, int width, int height) {
        // The same options object serves both decodes. The first decodeStream fills
        // outWidth/outHeight used to pick the sample size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream inputStream = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(Uri.parse(sdCardUrl));
            BitmapFactory.decodeStream(inputStream, null, opts);
            // decodeStream consumes the stream, so it is closed here and reopened before the
            // second decode.
            closeQuietly(inputStream);
            int h = opts.outHeight;
            int w = opts.outWidth;
            int inSampleSize = 1;
            if (h > height || w > width) {
                int halfH = h / 2;
                int halfW = w / 2;
                // Same halving rule as a power-of-two sampler. Example: 1200x800 into a 98x200
                // cell gives halves 600 and 400. The loop goes 1→2 and stops when 400/2=200 is no
                // longer above 200, so the result is 2.
                while ((halfH / inSampleSize > height && halfW / inSampleSize > width)) {
                    inSampleSize *= 2;
                }
            }
            opts.inSampleSize = inSampleSize;
            opts.inJustDecodeBounds = false;
            inputStream = getContext().getContentResolver().openInputStream(Uri.parse(sdCardUrl));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
        closeQuietly(inputStream);
        if (bitmap == null) {
            // Returning a 1x1 bitmap keeps onDraw free of null checks. This also covers a URI that
            // could not be opened, because decodeStream returns null for a null stream.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int newWidth, newHeight;
        // Example: a 600x400 decode for a 98x200 cell gives 1.5 > 0.49, so newWidth = 98*400/200 =
        // 196 and newHeight = 400. topX is then (600-196)/2 = 202.
        if ((double) bitmapWidth / bitmapHeight > (double) width / height) {
            // 原图更宽，裁掉左右部分
            newWidth = width * bitmapHeight / height;
            newHeight = bitmapHeight;
        } else {
            // 原图更高，裁掉上下部分
            newWidth = bitmapWidth;
            newHeight = height * bitmapWidth / width;
        }
        int topX = (bitmapWidth - newWidth) / 2;
        int topY = (bitmapHeight - newHeight) / 2;
        return Bitmap.createBitmap(bitmap, topX, topY, newWidth, newHeight, null, false);
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no pictures nothing is drawn beyond the default View drawing.
        if (ArrayUtils.isEmpty(pictures)) {
            super.onDraw(canvas);
            return;
        }

        int count = pictures.size();
        // Cell geometry is based on the measured size, so it depends on onMeasure having run.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (count == 1) {
            // 单图
            Bitmap bitmap1 = loadCroppedBitmap(pictures.get(0), width, height);
            srcRect.set(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            dstRect.set(0, 0, width, height);
            canvas.drawBitmap(bitmap1, srcRect, dstRect, bitmapPaint);
        } else if (count == 2) {
            // 双图
            int left = (width - 4) / 2;
            int right = left;

            Bitmap bitmap1 = loadCroppedBitmap(pictures.get(0), left, height);
            srcRect.set(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            dstRect.set(0, 0, left, height);
            canvas.drawBitmap(bitmap1, srcRect, dstRect, bitmapPaint);

            // A transparent colour with the default blend mode leaves the canvas unchanged, so the
            // gap shows whatever is behind the view.
            linePaint.setColor(Color.TRANSPARENT);
            canvas.drawLine(left, 0, left + 4, getMeasuredHeight(), linePaint);

            Bitmap bitmap2 = loadCroppedBitmap(pictures.get(1), right, getMeasuredHeight());
            srcRect.set(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            dstRect.set(left + 4, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawBitmap(bitmap2, srcRect, dstRect, bitmapPaint);
        } else if (count == 3) {
            // 三图
            int width1 = (getMeasuredWidth() - 4) / 2;

            Bitmap bitmap1 = loadCroppedBitmap(pictures.get(0), width1, getMeasuredHeight());
            srcRect.set(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            dstRect.set(0, 0, width1, getMeasuredHeight());
            canvas.drawBitmap(bitmap1, srcRect, dstRect, bitmapPaint);

            linePaint.setColor(Color.TRANSPARENT);
            canvas.drawLine(width1, 0, width1 + 4, getMeasuredHeight(), linePaint);

            Bitmap bitmap2 = loadCroppedBitmap(pictures.get(1), width1, getMeasuredHeight() / 2);
            srcRect.set(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            dstRect.set(width1 + 4, 0, getMeasuredWidth(), (getMeasuredHeight() - 4) / 2);
            canvas.drawBitmap(bitmap2, srcRect, dstRect, bitmapPaint);

            // 水平线
            canvas.drawLine(width / 2, height / 2, width, height / 2, linePaint);

            Bitmap bitmap3 = loadCroppedBitmap(pictures.get(2), width1, getMeasuredHeight() / 2);
            srcRect.set(0, 0, bitmap3.getWidth(), bitmap3.getHeight());
            dstRect.set(width1 + 4, (height - 4) / 2 + 4, width, getMeasuredHeight());
            canvas.drawBitmap(bitmap3, srcRect, dstRect, bitmapPaint);
        } else {
            // 四图
            int width1 = (width - 4) / 2;
            int height1 = (height - 4) / 2;

            Bitmap bitmap1 = loadCroppedBitmap(pictures.get(0), width1, height1);
            srcRect.set(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            dstRect.set(0, 0, width1, height1);
            canvas.drawBitmap(bitmap1, srcRect, dstRect, bitmapPaint);

            Bitmap bitmap2 = loadCroppedBitmap(pictures.get(1), width1, height1);
            srcRect.set(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            dstRect.set(width1 + 4, 0, width, height1);
            canvas.drawBitmap(bitmap2, srcRect, dstRect, bitmapPaint);

            Bitmap bitmap3 = loadCroppedBitmap(pictures.get(2), width1, height1);
            srcRect.set(0, 0, bitmap3.getWidth(), bitmap3.getHeight());
            dstRect.set(0, height1 + 4, width1, height);
            canvas.drawBitmap(bitmap3, srcRect, dstRect, bitmapPaint);

            Bitmap bitmap4 = loadCroppedBitmap(pictures.get(3), width1, height1);
            srcRect.set(0, 0, bitmap4.getWidth(), bitmap4.getHeight());
            dstRect.set(width1 + 4, height1 + 4, width, height);
            canvas.drawBitmap(bitmap4, srcRect, dstRect, bitmapPaint);

            // The lines run along the left and top edges of the 4px gaps, in whatever colour
            // linePaint currently holds.
            canvas.drawLine(width1, 0, width1, height, linePaint);
            canvas.drawLine(0, height1, width, height1, linePaint);
        }

        super.onDraw(canvas);
    }

    /**
     * Each string is later given to Uri.parse, so the list holds content URIs. invalidate
     * schedules onDraw, which reloads every image.
     */
    public void setDrawableIds(List<String> pictures) {
        this.pictures = pictures;
        invalidate();
    }
}
