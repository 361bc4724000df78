package com.dradetra.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：生成封面图的模糊副本。
 */
public final class ImageUtils {

    /** The copy is scaled down to about this width before blurring; the blur hides the lost detail. */
    private static final int BLUR_WIDTH = 240;
    private static final int BLUR_RADIUS = 8;

    private ImageUtils() {
    }

    /** Writes a blurred JPEG copy of the image at srcPath to dstPath; nothing is written if srcPath is no image. */
    public static void generateBlur(Context context, String srcPath, String dstPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image size; no pixels are decoded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 4000-wide image gives 4000 / 240 = 16, decoded about 250 wide. highestOneBit keeps the
        // width at or above BLUR_WIDTH; below 480 wide the sample size is 1.
        options.inSampleSize = Math.max(1, Integer.highestOneBit(bounds.outWidth / BLUR_WIDTH));
        Bitmap source = BitmapFactory.decodeFile(srcPath, options);
        if (source == null) return;
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels are copied out, so the decoded bitmap can go at once.
        source.recycle();
        // three box passes each way come close to a gaussian blur
        int[] tmp = new int[pixels.length];
        // Each pass blurs rows into tmp and columns back into pixels, so the result ends in
        // pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, true);
            boxBlur(tmp, pixels, w, h, false);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dst)) {
            // JPEG has no alpha channel, so the blurred copy is written without it.
            blurred.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            blurred.recycle();
        }
    }

    /** One box blur of BLUR_RADIUS along rows (horizontal) or columns, src to dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges; n counts only real pixels, so borders are
                // not darkened.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int p = src[horizontal ? line * w + k : k * w + line];
                    // Alpha uses >>> so its top bit does not sign-extend.
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                dst[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
