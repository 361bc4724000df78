/*
 * Click handler for the about screen, where the kind fixed at construction picks one action: the
 * withdraw-agreement dialog, opening a link through an external app, copying a contact address,
 * the user or privacy agreement screens, or closing the activity for any other value.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradetra.Home.activity.AboutActivity;
import com.dradetra.Home.activity.PrivacyAgreementActivity;
import com.dradetra.Home.activity.UserAgreementActivity;
import com.dradetra.Home.dialog.Dialog_WithdrawAgreement;

public final class AboutClickListener implements View.OnClickListener {

    private final int kind;

    private final AboutActivity activity;

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:{
                new Dialog_WithdrawAgreement(activity).dialog.show();
                return;
            }
            case 1:{
                boolean suc = false;
                Intent intent = new Intent();
                // The intent carries only data, with no component, so it opens only if an
                // installed app resolves this URI; otherwise startActivity throws and suc stays
                // false.
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DGROUP_KEY_PLACEHOLDER"));
                try {
                    activity.startActivity(intent);
                    suc = true;
                } catch (Exception ignored) { }
                // The failure is shown as a 1000 ms snackbar, not raised.
                if (!suc) {
                    com.dradetra.Util.Utils.showSnackbar(v,"请先安装QQ或升级QQ版本", 1000, "知道了");
                }
                return;
            }
            case 2:{
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed address as plain text labelled contact, then confirms with a 2000
                // ms snackbar.
                cmb.setPrimaryClip(ClipData.newPlainText("contact", "contact@mail.example"));
                com.dradetra.Util.Utils.showSnackbar(v,"电子邮箱已复制到剪切板:)", 2000, "知道了");
                return;
            }
            case 3:{
                activity.startActivity(new Intent(activity, UserAgreementActivity.class));
                return;
            }
            case 4:{
                activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
                return;
            }
            // Any kind outside 0 to 4 closes the about screen.
            default:{
                activity.finish();
            }
        }
    }

    public AboutClickListener(AboutActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }
}
