/*
 * Forwards a click to one of two layouts fixed at construction: a switch bar is passed with the
 * clicked view to SwitchBarLayout.a, and a drawer gets mdv.x.v called with mdv.y and true.
 */
package app.listener;

import android.view.View;

import de.velbelix.yanndroid.oneui.layout.DrawerLayout;
import de.velbelix.yanndroid.oneui.layout.SwitchBarLayout;

public final class LayoutClickListener implements View.OnClickListener {

    public final Object target;
    /** 0 for a switch bar, otherwise a drawer */
    public final int mode;

    public LayoutClickListener(SwitchBarLayout target) {
        this.mode = 0;
        this.target = target;
    }

    public LayoutClickListener(DrawerLayout target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void onClick(View view){
        // mode and target are set together in each constructor, so the cast in each branch
        // matches.
        switch(mode) {
            case 0:
                SwitchBarLayout.a((SwitchBarLayout) target, view);
            break;
            default:
                final DrawerLayout mdv = (DrawerLayout) target;
                mdv.x.v(mdv.y, true);
            break;
        }
    }
}
