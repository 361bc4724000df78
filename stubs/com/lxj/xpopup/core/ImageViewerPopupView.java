// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup.core): a popup filling the window with the
// content of its getImplLayoutId().
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class ImageViewerPopupView extends BasePopupView {
    /**
     * There is no image pager here, unlike XPopup's viewer.
     */
    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }
}
