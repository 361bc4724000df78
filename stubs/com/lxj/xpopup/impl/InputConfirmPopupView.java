// Stand-in for XPopup's InputConfirmPopupView (com.lxj.xpopup.impl): a confirm popup whose bound layout
// also holds an EditText with the id et_input; confirm hands its text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent;
    private OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public EditText getEditText() {
        return findViewById(getResources().getIdentifier("et_input", "id", getContext().getPackageName()));
    }

    public void setListener(OnInputConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = confirmListener;
        super.setListener(null, cancelListener);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText editText = getEditText();
        editText.setHint(hint);
        if (inputContent != null) editText.setText(inputContent);
    }

    @Override
    protected void onConfirmClicked() {
        if (inputConfirmListener != null) inputConfirmListener.onConfirm(getEditText().getText().toString().trim());
    }
}
