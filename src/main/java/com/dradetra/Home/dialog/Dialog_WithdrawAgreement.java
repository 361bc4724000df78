/*
 * Two-button dialog for withdrawing agreement: both buttons pass this dialog and an action code to
 * WithdrawDialogClickListener. initData opens an editor for the same "share_Home" preferences file
 * that Dialog_Agreement uses, so both dialogs edit one store.
 */
package com.dradetra.Home.dialog;

import android.content.Context;

import com.dradetra.Base.BaseAlertDialog;
import com.dradetra.R;
import com.google.android.material.button.MaterialButton;

import dialogs.WithdrawDialogClickListener;

public class Dialog_WithdrawAgreement extends BaseAlertDialog {
    public MaterialButton btnWithdraw;
    public MaterialButton btnClose;
    
    
    public Dialog_WithdrawAgreement(Context context) {
        super(context);
        
        // Codes as WithdrawDialogClickListener reads them: 0 is close, 1 is withdraw.
        btnWithdraw.setOnClickListener(new WithdrawDialogClickListener(this, 1));
        btnClose.setOnClickListener(new WithdrawDialogClickListener(this, 0));
    }
    
    @Override
    public void initViews() {
        // Both views are looked up by these ids inside the dialog_withdraw_agreement layout.
        btnWithdraw = (MaterialButton) findView(R.id.btn_privacy);
        btnClose = (MaterialButton) findView(R.id.btn_terms);
    }
    
    @Override
    public void initData() {
        editor = context.getSharedPreferences("share_Home", Context.MODE_PRIVATE).edit();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_agreement;
    }
}
