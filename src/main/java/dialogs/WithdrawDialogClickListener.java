/*
 * Handles the two buttons of the withdraw-agreement dialog: type 0 cancels, and any other value
 * withdraws consent and ends the app's process.
 */
package dialogs;

import android.os.Process;
import android.view.View;

import com.dradetra.Home.dialog.Dialog_WithdrawAgreement;

public final class WithdrawDialogClickListener implements View.OnClickListener {
    public final Dialog_WithdrawAgreement dialog;
    public final int type;

    public WithdrawDialogClickListener(Dialog_WithdrawAgreement dialog_WithdrawAgreement, int i) {
        this.type = i;
        this.dialog = dialog_WithdrawAgreement;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dialog.dismiss();
                return;
            default:
                Dialog_WithdrawAgreement dialog_WithdrawAgreement = this.dialog;
                // commit writes synchronously, so the false flag is on disk before killProcess
                // ends the process. With apply, the asynchronous write could be lost.
                dialog_WithdrawAgreement.editor.putBoolean("isAcceptAgreement", false).commit();
                Process.killProcess(Process.myPid());
                return;
        }
    }
}
