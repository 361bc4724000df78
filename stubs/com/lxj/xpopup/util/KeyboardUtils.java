// Stand-in for XPopup's KeyboardUtils (com.lxj.xpopup.util): opens the soft keyboard for a view.
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Focuses the view (or the view inside it that already has focus) and shows the keyboard for it. */
    public static void showSoftInput(View view) {
        View target = view.findFocus() != null ? view.findFocus() : view;
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }
}
