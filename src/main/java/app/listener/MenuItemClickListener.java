/*
 * Forwards a menu item click to a toolbar or an about page chosen by the constructor. For a
 * toolbar, tl.L.e is dismissed before the item is passed to tl.O. An about page is handed, with
 * the item, to AboutPage.a.
 */
package app.listener;

import android.view.MenuItem;

import de.velbelix.yanndroid.oneui.layout.AboutPage;
import de.velbelix.yanndroid.oneui.layout.ToolbarLayout;
import de.velbelix.yanndroid.oneui.view.PopupMenu;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener, ToolbarLayout.OnMenuItemClickListener {

    public final Object target;

    /** 0 for a toolbar, otherwise an about page */
    public final int mode;

    public MenuItemClickListener(ToolbarLayout target) {
        this.mode = 0;
        this.target = target;
    }

    public MenuItemClickListener(AboutPage target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void onMenuItemClick(MenuItem optionItem){
        switch(mode) {
            case 0:
                final ToolbarLayout tl= (ToolbarLayout) target;
                tl.L.e.dismiss();
                tl.O.onMenuItemClick(optionItem);
            break;
            default:
                AboutPage.a((AboutPage) target, optionItem);
            break;
        }
    }
}
