/*
 * Single-method callback that receives the new list layout style as an int.
 */
package com.dradetra.Days.manager.listener;

/**
 * 日子列表布局样式变化监听。
 */
public interface DayStyleOnChangeListener {
    void onStyleChanged(int style);
}
