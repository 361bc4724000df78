/*
 * Opens the given ListPopupWindow on click; both branches of the mode switch call show, so mode
 * has no effect on the outcome.
 */
package app.habit.callback;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public final class HabitPopupClickListener implements View.OnClickListener {
    public final ListPopupWindow popup;
    public final int mode;

    public HabitPopupClickListener(ListPopupWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                popup.show();
                break;
            }
            default: {
                popup.show();
            }
        }
    }
}
