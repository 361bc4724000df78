// Stand-in for HTextView's EvaporateTextView (com.hanks.htextview.evaporate, not served by the registry):
// a TextView whose animateText() lets the old text rise and fade out and the new text rise into place.
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EvaporateTextView extends AppCompatTextView {
    public EvaporateTextView(Context context) {
        super(context);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The whole view fades and slides here, unlike HTextView, which animates each character.
     */
    public void animateText(CharSequence text) {
        animate().cancel();
        if (getText().length() == 0 || !isLaidOut()) {
            setText(text);
            return;
        }
        float rise = getHeight() / 2f;
        animate().alpha(0f).translationY(-rise).setDuration(150).withEndAction(() -> {
            setText(text);
            setTranslationY(rise);
            animate().alpha(1f).translationY(0f).setDuration(150).start();
        }).start();
    }
}
