/*
 * Wraps an AlertDialog that has a cancel button and a confirm button whose click can keep the
 * dialog open; callers set confirmText, the message and onConfirmListener before calling show.
 */
package com.dradetra.Base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * 确认/取消弹窗：显示 setMessage 的内容；确认按钮的文字为 confirmText，按下时调用 onConfirmListener，
 * 其返回 true 时关闭弹窗。confirmButton 在弹窗显示后才有。
 */
public class BaseCancelDialog {

    public AlertDialog alertDialog;
    public String confirmText = "确定";
    public Button confirmButton;
    public OnConfirmListener onConfirmListener;

    public BaseCancelDialog(Context context) {
        alertDialog = new AlertDialog.Builder(context)
                .setNegativeButton("取消", null)
                .setPositiveButton(confirmText, null)
                .create();
        // AlertDialog's own button handling always dismisses the dialog, so the positive button is
        // re-wired on show to let onConfirm keep it open. Reading confirmText here also picks up a
        // value set after construction.
        alertDialog.setOnShowListener(d -> {
            confirmButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(v -> {
                if (onConfirmListener == null || onConfirmListener.onConfirm(v)) alertDialog.dismiss();
            });
        });
    }

    public void setMessage(String message) {
        alertDialog.setMessage(message);
    }

    public interface OnConfirmListener {
        /** Returns true to close the dialog. */
        boolean onConfirm(View v);
    }
}
