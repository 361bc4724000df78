package com.dradetra.PictureSelector;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * Sandbox engine that may rewrite a media item's paths, then always hands the item back through
 * the callback with the same request code.
 */
public class MySandboxFileEngine implements SandboxFileEngine {

    public MySandboxFileEngine() {
    }

    @Override
    public void a(Context context, boolean isAppInternalSandbox, int requestCode, LocalMedia mediaoux, OnCallbackIndexListener<LocalMedia> call) {
        LocalMedia media = mediaoux;
        if (PictureMimeType.b(media.a())) {
            media.p = SandboxTransformUtils.a(context, media.k, media.v);
        }
        // G is true only when the sandbox path is non-empty, so a null or empty result from the
        // transform leaves it false.
        if (isAppInternalSandbox) {
            media.m = SandboxTransformUtils.a(context, media.k, media.v);
            boolean isEmptyOutputPath = TextUtils.isEmpty(media.m);
            media.G = !isEmptyOutputPath;
        }
        // Called on every path, even when no path was written, so the caller always gets a
        // callback for this request.
        call.a(media, requestCode);
    }
}
