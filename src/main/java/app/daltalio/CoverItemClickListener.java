/*
 * Reports a click on a cover item to the CoverSelectManager singleton, with the mode chosen at
 * construction deciding what is reported. Mode 0 hands the item's colors array straight to every
 * registered CoverSelectListener. Mode 2 sends only the web URI, with null for the local one. Mode
 * 1 and any other value send both the web and local URIs through notifyCoverSelected.
 */
package app.daltalio;

import android.view.View;

import com.dradetra.Days.entity.Day_coverItem;
import com.dradetra.Days.manager.CoverSelectManager;
import com.dradetra.Days.manager.listener.CoverSelectListener;

public final class CoverItemClickListener implements View.OnClickListener {

    public final int mode;
    public final Day_coverItem coverItem;

    /**
     * Every branch stores the same item, so mode only matters in onClick.
     */
    public CoverItemClickListener(Day_coverItem coverItem, int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                this.coverItem = coverItem;
                break;
            case 1:
                this.coverItem = coverItem;
                break;
            default:
                this.coverItem = coverItem;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                String[] colors = coverItem.colors;
                CoverSelectManager coverSelectManager = CoverSelectManager.getInstance();
                // Walks the manager's listeners field directly and calls onImagesSelected,
                // bypassing notifyCoverSelected.
                for (CoverSelectListener listener : coverSelectManager.listeners) {
                    listener.onImagesSelected(colors);
                }
                break;
            case 2:
                CoverSelectManager.getInstance().notifyCoverSelected(coverItem.webUri, null);
                break;
            case 1:
                CoverSelectManager.getInstance()
                        .notifyCoverSelected(coverItem.webUri, coverItem.localUri);
                break;
            default:
                CoverSelectManager.getInstance()
                        .notifyCoverSelected(coverItem.webUri, coverItem.localUri);
                break;
        }
    }
}
