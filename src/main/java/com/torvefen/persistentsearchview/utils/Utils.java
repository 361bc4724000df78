/*
 * Static helpers for colors, drawable tinting and screen size, plus constants computed once when
 * the class loads, such as the SDK version checks and a medium sans-serif typeface.
 */
package com.torvefen.persistentsearchview.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public final class Utils {

    private Utils(){}

    public static final boolean isEnabled = true;
    public static final boolean isMarshmallowOrLater =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean isNougatOrLater =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final Typeface sansSerifMediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);



    //----- Start of utility methods -----//

    // Replaces the color's alpha with the given fraction (0..1).
    public static int withAlpha(int color, float alpha) {
        // The cast truncates, so alpha 0.5 gives 127 rather than 128; red, green and blue are
        // kept.
        int a=(int) (alpha*255.0F);
        int r=Color.red(color);
        int g=Color.green(color);
        int b=Color.blue(color);

        return Color.argb(a, r, g, b);
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableId, int color) {
        // If ContextCompat.getDrawable returns null, tintDrawable returns null too.
        return tintDrawable(
                ContextCompat.getDrawable(context, drawableId),
                color);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if(drawable == null) return null;

        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource. SRC_ATOP paints the color only where the drawable already
        // has pixels.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        return drawable;
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Width is at index 0 and height at index 1, in pixels for the current resources.
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }



}
