/*
 * Rechecks the focus chip of the held home-list view holder when onSelected is called; it keeps no
 * other state.
 */
package app.effect;

import com.dradetra.Base.SelectRVAdapter;
import com.dradetra.Home.viewHolder.VH_Focus_Home;

public final class FocusSelectListener implements SelectRVAdapter.SelectListener {

    private final VH_Focus_Home holder;

    public FocusSelectListener(VH_Focus_Home holder){
        this.holder = holder;
    }

    @Override
    public final void onSelected() {
        holder.chip_focus.setChecked(true);
    }
}
