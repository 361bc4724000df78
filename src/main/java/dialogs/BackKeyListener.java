package dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener INSTANCE = new BackKeyListener();

    // Consumes the back key (KEYCODE_BACK) so the dialog cannot be closed with it
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Returning true for key code 4 consumes it; every other key falls through to the dialog's
        // default handling.
        return i == 4;
    }
}
