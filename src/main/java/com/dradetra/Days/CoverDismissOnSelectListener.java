/*
 * Closes the given cover dialog as soon as either a set of images or a single cover is reported as
 * selected, ignoring the paths and cover key passed in.
 */
package com.dradetra.Days;

import com.dradetra.Days.manager.listener.CoverSelectListener;

public class CoverDismissOnSelectListener extends CoverSelectListener {
    public final Day_dialog_selectCover dialog;

    public CoverDismissOnSelectListener(Day_dialog_selectCover dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onImagesSelected(String[] imagesPaths) {
        dialog.dismiss();
    }

    @Override
    public void onCoverSelected(String coverCT, String coverPath) {
        dialog.dismiss();
    }
}
