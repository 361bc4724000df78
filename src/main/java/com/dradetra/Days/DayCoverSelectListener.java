package com.dradetra.Days;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.manager.listener.CoverSelectListener;
import com.dradetra.Util.ArrayUtils;

/**
 * The add and edit screens' cover: a pick from Day_dialog_selectCover becomes the day's cover and
 * is shown in coverView. A picture from the album is also kept as the day's coverImg.
 */
public class DayCoverSelectListener extends CoverSelectListener {
    public final Day day;
    public final ImageView coverView;

    public DayCoverSelectListener(Day day, ImageView coverView) {
        this.day = day;
        this.coverView = coverView;
    }

    /**
     * Gradient colors replace any picture. Both URIs are cleared so that show() takes the gradient
     * branch.
     */
    @Override
    public void onImagesSelected(String[] colors) {
        day.gradientColors = colors;
        day.imageUriWeb = null;
        day.imageUriLocal = null;
        show();
    }

    @Override
    public void onCoverSelected(String webUri, String localUri) {
        day.gradientColors = null;
        day.imageUriWeb = webUri;
        day.imageUriLocal = localUri;
        // Only an album pick, which has no web URI, sets coverImg. A web pick leaves coverImg as
        // it was.
        if (TextUtils.isEmpty(webUri)) {
            day.coverImg = localUri;
        }
        show();
    }

    public void show() {
        // GradientDrawable needs at least two colors. With a non-null array of fewer than two,
        // neither branch runs and the view keeps its old image.
        if (day.gradientColors != null && day.gradientColors.length >= 2) {
            coverView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TL_BR, ArrayUtils.parseColors(day.gradientColors)));
        } else if (day.gradientColors == null) {
            // The local file is tried first. The web URI is loaded only if the local load fails.
            Glide.with(coverView).load(day.imageUriLocal).error(Glide.with(coverView).load(day.imageUriWeb)).into(coverView);
        }
    }
}
