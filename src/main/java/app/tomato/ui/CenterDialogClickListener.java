/*
 * Routes a seek-bar dialog's confirm or cancel clicks to a listener set on that dialog, or
 * dismisses the dialog when that listener is null. Both constructor branches store the same
 * dialog.
 */
package app.tomato.ui;

import android.view.View;

import com.dradetra.Tomato.CenterDialog_SeekBar;

/**
 * Click handler for the seek-bar dialog's buttons: mode 0 is confirm, any other mode is cancel.
 */
public final class CenterDialogClickListener implements View.OnClickListener {
	public final int mode;
	public final CenterDialog_SeekBar dialog;
	
	public CenterDialogClickListener(CenterDialog_SeekBar seekBarDialog, int mode) {
		this.mode = mode;
		switch (mode) {
		case 0:
			this.dialog = seekBarDialog;
			break;
		default:
			this.dialog = seekBarDialog;
		}
	}
	
	@Override
	public final void onClick(View view) {
		CenterDialog_SeekBar tmpDialog;
		switch (this.mode) {
		case 0:
		    tmpDialog = this.dialog;
		    if (tmpDialog.confirmListener != null) {
		        // When a listener is present, dismissal is left to it, and this code does not
		        // close the dialog.
		        tmpDialog.confirmListener.onClick(view);
		    } else {
		        tmpDialog.dialog.dismiss();
		    }
			break;
		default:
		    tmpDialog = this.dialog;
		    if (tmpDialog.cancelListener != null) {
		        tmpDialog.cancelListener.onClick(view);
		    } else {
		        tmpDialog.dialog.dismiss();
		    }
			break;
		} 
	}
}
