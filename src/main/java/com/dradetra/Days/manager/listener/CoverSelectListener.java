package com.dradetra.Days.manager.listener;

/**
 * 封面选择结果监听：渐变色（颜色数组）或图片（网络地址、本地路径）。Empty defaults: a listener overrides what it needs.
 */
public class CoverSelectListener {

    /**
     * Receives the gradient's colour strings.
     */
    public void onImagesSelected(String[] colors) {
    }

    public void onCoverSelected(String webUri, String localUri) {
    }
}
