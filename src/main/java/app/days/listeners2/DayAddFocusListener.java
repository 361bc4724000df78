/*
 * Shows the name field's clear button (kind 0) or the remark field's (any other kind) only while
 * that field has focus and holds text, and hides it when focus leaves. Visibility is recomputed
 * here only on focus changes, not as the text changes.
 */
package app.days.listeners2;

import android.text.TextUtils;
import android.view.View;

import com.dradetra.Days.activity.DayAddActivity;

public final class DayAddFocusListener implements View.OnFocusChangeListener{

    public final DayAddActivity activity;
    public final int kind;

    public DayAddFocusListener(DayAddActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind){
            case 0:
                activity.clearNameButton.setVisibility(hasFocus && !TextUtils.isEmpty(activity.nameInput.getText())? View.VISIBLE : View.GONE);
                break;
            default:
                activity.clearRemarkButton.setVisibility(hasFocus && !TextUtils.isEmpty(activity.remarkInput.getText())? View.VISIBLE : View.GONE);
                break;
        }
    }

}
