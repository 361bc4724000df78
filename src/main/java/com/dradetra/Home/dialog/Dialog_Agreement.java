/*
 * Modal agreement dialog that can be left only through its buttons, because outside touches are
 * ignored and key events go to BackKeyListener. Its four buttons each pass the dialog and an
 * action code to AgreementDialogClickListener, which has access to the checkbox, the editor and
 * denyListener through this instance. initData opens a SharedPreferences editor for the
 * "share_Home" file and stores it in the inherited editor field. OnDenyListener is the callback
 * type for a decline, carrying a quit flag.
 */
package com.dradetra.Home.dialog;

import android.content.Context;

import com.dradetra.Base.BaseAlertDialog;
import com.dradetra.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import dialogs.AgreementDialogClickListener;
import dialogs.BackKeyListener;

public class Dialog_Agreement extends BaseAlertDialog {
    public MaterialCheckBox checkBoxAgree;
    public MaterialButton btnConfirm;
    public MaterialButton btnCancel;
    public MaterialButton btnPrivacy;
    public MaterialButton btnTerms;
    public OnDenyListener denyListener;
    
    
    public Dialog_Agreement(Context context) {
        super(context);

        // Ignoring outside taps keeps the user from dismissing the dialog without choosing an
        // action.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(BackKeyListener.INSTANCE);
        
        // Codes as AgreementDialogClickListener reads them: 0 is privacy, 1 is terms, 2 is cancel
        // (decline), 3 is confirm. The buttons must be non-null at this point, which requires
        // super(context) to have run initViews.
        btnCancel.setOnClickListener(new AgreementDialogClickListener(this, 2));
        btnConfirm.setOnClickListener(new AgreementDialogClickListener(this, 3));
        btnPrivacy.setOnClickListener(new AgreementDialogClickListener(this, 0));
        btnTerms.setOnClickListener(new AgreementDialogClickListener(this, 1));
    }
    
    @Override
    public void initViews() {
        checkBoxAgree = (MaterialCheckBox) findView(R.id.check_box_agree);
        btnConfirm = (MaterialButton) findView(R.id.btn_confirm);
        btnCancel = (MaterialButton) findView(R.id.btn_cancel);
        btnPrivacy = (MaterialButton) findView(R.id.btn_privacy);
        btnTerms = (MaterialButton) findView(R.id.btn_terms);
    }
    
    @Override
    public void initData() {
        // Only opens an editor; nothing in this class commits it.
        editor = context.getSharedPreferences("share_Home", Context.MODE_PRIVATE).edit();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    /**
     * Callback held in denyListener; the quit flag is passed as given by the caller of onDeny.
     */
    public interface OnDenyListener {
        void onDeny(boolean quit);
    }
}
