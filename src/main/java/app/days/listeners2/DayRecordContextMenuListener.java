/*
 * Builds the long-press menu for the record list. It inflates menu_day_record and attaches a
 * ContextMenuItemListener to the edit item with code 0 and to the delete item with code 1. Each
 * listener carries the pressed item's menu info and the activity.
 */
package app.days.listeners2;

import android.view.ContextMenu;
import android.view.View;

import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.R;

public final class DayRecordContextMenuListener implements View.OnCreateContextMenuListener {

    public final DayRecordActivity activity;

    public DayRecordContextMenuListener(DayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        DayRecordActivity activity = this.activity;
        activity.getMenuInflater().inflate(R.menu.menu_day_record, menu);
        menu.findItem(R.id.day_record_menu_edit).setOnMenuItemClickListener(new ContextMenuItemListener(activity, contextMenuInfo, 0));
        menu.findItem(R.id.day_record_menu_delete).setOnMenuItemClickListener(new ContextMenuItemListener(activity, contextMenuInfo, 1));
    }
}
