/*
 * Unchecks the held view holder's focus chip when onUnselected is called; kind 0 and every other
 * kind run the same call, so kind does not change the result.
 */
package app.effect;

import com.dradetra.Base.SelectRVAdapter;
import com.dradetra.Home.viewHolder.VH_Focus_Home;

public final class FocusUnselectListener implements SelectRVAdapter.UnselectListener {

    private final int kind;

    private final VH_Focus_Home holder;

    public FocusUnselectListener(VH_Focus_Home holder, int kind){
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onUnselected() {
        switch (kind){
            case 0:{
                holder.chip_focus.setChecked(false);
                return;
            }
            default:
                holder.chip_focus.setChecked(false);
        }
    }
}
