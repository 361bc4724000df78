/*
 * Handles three toolbar clicks selected by an action code: launching speech recognition, clearing
 * the text of T, and opening the popup menu L with an offset that follows layout direction.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import de.velbelix.yanndroid.oneui.layout.ToolbarLayout;
import de.velbelix.yanndroid.oneui.view.PopupMenu;

import java.util.Locale;
import java.util.Objects;

public final class ToolbarClickListener implements View.OnClickListener {

    public final ToolbarLayout toolbar;
    /** 0 starts voice input, 1 clears the search text, otherwise the popup menu is shown */
    public final int action;

    public ToolbarClickListener(ToolbarLayout toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view){
        switch (action) {
            case 0:
                final ToolbarLayout tv = toolbar;
                // A null toolbar fails here with NullPointerException before any intent is built.
                Objects.requireNonNull(tv);
                // Requests free-form recognition in the device's default locale; the intent goes
                // to tv.U.a instead of being started here.
                final Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                tv.U.a(intent);
            break;
            case 1:
                toolbar.T.setText("");
            break;
            default:
                final ToolbarLayout popupMode = toolbar;
                // The first argument to b is menu.a() under right-to-left layout and its negation
                // otherwise, so the offset is mirrored; the second argument is 0 in both cases.
                if (popupMode.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    PopupMenu menu = popupMode.L;
                    menu.b(menu.a(), 0);
                } else {
                    PopupMenu menu2 = popupMode.L;
                    menu2.b(-menu2.a(), 0);
                }
        }
    }
}
