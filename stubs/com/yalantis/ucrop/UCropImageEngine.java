// Stand-in for uCrop's UCropImageEngine (com.yalantis.ucrop, from PictureSelector's uCrop fork, which the
// registry does not serve; the served uCrop 2.2.0 lacks it): how the crop screen has its images loaded.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
