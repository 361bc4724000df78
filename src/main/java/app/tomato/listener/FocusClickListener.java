/*
 * Dialog button handler for the focus screen that forwards to existing button clicks: kind 0
 * triggers the left button and then goes back, and any other kind triggers the centre button.
 */
package app.tomato.listener;

import android.content.DialogInterface;

import com.dradetra.Tomato.activity.TomatoFocusActivity;

public final class FocusClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final TomatoFocusActivity activity;

    public FocusClickListener(TomatoFocusActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind){
            case 0: {
                // Reuses the left button's own click logic, then goes back.
                activity.leftButton.performClick();
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                // Runs the centre button's own click handler.
                activity.centerButton.performClick();
            }
        }
    }
}
