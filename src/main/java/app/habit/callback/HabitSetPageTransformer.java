/*
 * Supplies a single shared ViewPager2 page transformer that leaves every page untouched, so pages
 * keep their default layout.
 */
package app.habit.callback;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class HabitSetPageTransformer implements ViewPager2.PageTransformer {
    public static final HabitSetPageTransformer INSTANCE = new HabitSetPageTransformer();

    @Override
    public final void transformPage(View moveView, float position) { // 页面偏移量
        // 不做页面变换
    }
}
