/*
 * Copies a picked media item into the app sandbox and hands it back through the callback. If the
 * available path is a content URI, a sandbox copy is stored as the sandbox path. When
 * isAppInternalSandbox is set, a second copy from the same path fills the original path. The
 * LocalMedia passed in is changed in place and then sent on.
 */
package com.dradetra.PictureSelector;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

public class MySandboxFileEngine implements SandboxFileEngine {

    public MySandboxFileEngine() {
    }

    @Override
    public void onStartSandboxFileTransform(Context context, boolean isAppInternalSandbox, int requestCode, LocalMedia mediaoux, OnCallbackIndexListener<LocalMedia> call) {
        LocalMedia media = mediaoux;
        if (PictureMimeType.isContent(media.getAvailablePath())) {
            media.setSandboxPath(SandboxTransformUtils.copyPathToSandbox(context, media.getPath(), media.getMimeType()));
        }
        // The original flag is true only when the sandbox path is non-empty, so a null or empty
        // result from the transform leaves it false.
        if (isAppInternalSandbox) {
            media.setOriginalPath(SandboxTransformUtils.copyPathToSandbox(context, media.getPath(), media.getMimeType()));
            boolean isEmptyOutputPath = TextUtils.isEmpty(media.getOriginalPath());
            media.setOriginal(!isEmptyOutputPath);
        }
        // Reached on every branch, so the caller gets the item and its request code even when no
        // copy was made.
        call.onCall(media, requestCode);
    }
}
