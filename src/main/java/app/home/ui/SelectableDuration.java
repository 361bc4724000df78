/*
 * A focus-duration choice whose key is its int value as a decimal string, such as "25".
 */
package app.home.ui;

import com.dradetra.Base.SelectRVAdapter;

/**
 * 番茄钟时长选择项
 */
public final class SelectableDuration implements SelectRVAdapter.SelectItem {

    public final int value;

    public SelectableDuration(int value) {
        this.value = value;
    }

    @Override
    public final String getKey() {
        return value + "";
    }
}
