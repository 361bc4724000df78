/*
 * Null-checked helpers for a View's visibility, scale, animations and tags; each throws
 * NullPointerException with the same message when given a null view. Two tag keys are used: one
 * holds any object set through setViewTag, and the other holds a visibility override set through
 * setVisibleOverride and read by isVisibleWithOverride.
 */
package com.torvefen.persistentsearchview.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.dradetra.R;

import java.util.Objects;

public final class ViewUtils {

    private ViewUtils() {}



    public static void cancelAnimations(@NonNull View target) {
        target = Objects.requireNonNull(target, "The argument must be non-null!");

        // Both steps are needed: clearAnimation stops a legacy Animation, while animate().cancel()
        // stops a ViewPropertyAnimator.
        target.clearAnimation();

        target.animate().cancel();
    }

    public static <T> T getViewTag(@NonNull View target) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // uses the result.
        return (T) Objects.requireNonNull(target, "The argument must be non-null!").getTag(R.id.tag_object);
    }

    // Uses the visibility stored by setVisibleOverride if there is one,
    // otherwise the view's actual visibility.
    public static boolean isVisibleWithOverride(@NonNull View target) {
        boolean isVisible;

        Boolean visibilityOverride = (Boolean) Objects.requireNonNull(target, "The argument must be non-null!").getTag(R.id.tag_object_visibility);

        if(visibilityOverride != null) {
            isVisible = visibilityOverride;
        } else {
            isVisible = isVisible(target);
        }

        return isVisible;
    }

    public static boolean isVisible(@NonNull View target) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return (Objects.requireNonNull(target, "The argument must be non-null!").getVisibility() == View.VISIBLE);
    }

    public static void hide(@NonNull View target) {
        // Unlike INVISIBLE, GONE also frees the view's layout space.
        Objects.requireNonNull(target, "The argument must be non-null!").setVisibility(View.GONE);
    }

    public static void show(@NonNull View target) {
        Objects.requireNonNull(target, "The argument must be non-null!").setVisibility(View.VISIBLE);
    }

    public static void setViewTag(@NonNull View target, Object tag) {
        Objects.requireNonNull(target, "The argument must be non-null!").setTag(R.id.tag_object, tag);
    }

    public static void setScale(@NonNull View target, float scale) {
        target = Objects.requireNonNull(target, "The argument must be non-null!");

        target.setScaleX(scale);
        target.setScaleY(scale);
    }

    public static void setVisibility(@NonNull View target, int visibility) {
        Objects.requireNonNull(target, "The argument must be non-null!").setVisibility(visibility);
    }

    public static void setVisibleOverride(@NonNull View target, boolean isVisible) {
        // Stores a Boolean under the override key without changing the view's real visibility.
        Objects.requireNonNull(target, "The argument must be non-null!").setTag(R.id.tag_object_visibility, isVisible);
    }



}
