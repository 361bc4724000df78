// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl): a centred confirm dialog built from the
// layout the caller binds, which holds TextViews with the ids tv_title, tv_content, tv_cancel and
// tv_confirm. Cancel and confirm run their listeners and close the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public boolean isHideCancel;
    protected final int bindLayoutId;
    protected CharSequence title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        // A bindLayoutId of 0 leaves this popup with no content, because addInnerContent then
        // inflates nothing. XPopup instead falls back to its own confirm layout in that case.
        return bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    protected TextView findText(String idName) {
        return findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }

    public TextView getTitleTextView() {
        return findText("tv_title");
    }

    public TextView getContentTextView() {
        return findText("tv_content");
    }

    public TextView getCancelTextView() {
        return findText("tv_cancel");
    }

    public TextView getConfirmTextView() {
        return findText("tv_confirm");
    }

    @Override
    protected void onCreate() {
        showText(getTitleTextView(), title);
        showText(getContentTextView(), content);
        showText(getCancelTextView(), isHideCancel ? null : cancelText);
        showText(getConfirmTextView(), confirmText);
        getCancelTextView().setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        getConfirmTextView().setOnClickListener(v -> {
            onConfirmClicked();
            dismiss();
        });
    }

    protected void onConfirmClicked() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    private static void showText(TextView view, CharSequence text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
