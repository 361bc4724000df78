/*
 * Forwards each layout style change to a DayRVAdapter by calling setLayoutStyle with the new style
 * and false.
 */
package app.daltalio;

import com.dradetra.Days.adapter.DayRVAdapter;
import com.dradetra.Days.manager.listener.DayStyleOnChangeListener;

public final class DayStyleChangeListener implements DayStyleOnChangeListener {

    public final DayRVAdapter adapter;

    public DayStyleChangeListener(DayRVAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStyleChanged(int style) {
        adapter.setLayoutStyle(style, false);
    }
}
