/*
 * Handles the four buttons of the agreement dialog: open the privacy page, open the user
 * agreement, decline, or accept.
 */
package dialogs;

import android.content.Intent;
import android.view.View;

import com.dradetra.Home.activity.PrivacyAgreementActivity;
import com.dradetra.Home.activity.UserAgreementActivity;
import com.dradetra.Home.dialog.Dialog_Agreement;
import com.dradetra.Util.Utils;

public final class AgreementDialogClickListener implements View.OnClickListener {
    public final Dialog_Agreement dialog;
    public final int type;

    public AgreementDialogClickListener(Dialog_Agreement dialog_Agreement, int i) {
        this.type = i;
        this.dialog = dialog_Agreement;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 and 1 only launch a page and leave the dialog open, type 2 declines, and any
        // other value accepts.
        switch (this.type) {
            case 0:
                Dialog_Agreement dialog_Agreement = this.dialog;
                dialog_Agreement.context.startActivity(new Intent(dialog_Agreement.context, PrivacyAgreementActivity.class));
                return;
            case 1:
                Dialog_Agreement dialog_Agreement2 = this.dialog;
                dialog_Agreement2.context.startActivity(new Intent(dialog_Agreement2.context, UserAgreementActivity.class));
                return;
            case 2:
                Dialog_Agreement dialog_Agreement3 = this.dialog;
                // Declining stores false, dismisses the dialog, and then calls onDeny(true). A
                // dialog without a deny listener simply closes.
                dialog_Agreement3.editor.putBoolean("isAcceptAgreement", false).apply();
                dialog_Agreement3.dialog.dismiss();
                Dialog_Agreement.OnDenyListener onDenyListener = dialog_Agreement3.denyListener;
                if (onDenyListener != null) {
                    onDenyListener.onDeny(true);
                    return;
                }
                return;
            default:
                Dialog_Agreement dialog_Agreement4 = this.dialog;
                // Accepting requires the checkbox to be ticked. Otherwise a snackbar is shown for
                // 1500 ms with an action label, and the dialog stays open with nothing stored.
                if (!dialog_Agreement4.checkBoxAgree.isChecked()) {
                    Utils.showSnackbar(view, "请先勾选同意隐私协议和用户协议:(", 1500, "知道了");
                    return;
                } else {
                    // The flag is written with apply, which updates the in-memory preferences at
                    // once and persists them asynchronously, before the dialog closes.
                    dialog_Agreement4.editor.putBoolean("isAcceptAgreement", true).apply();
                    dialog_Agreement4.dialog.dismiss();
                    return;
                }
        }
    }
}
