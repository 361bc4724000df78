/*
 * Shows a clear button next to the title input (mode 0) or the note input (any other mode) only
 * while that input has focus and holds text.
 */
package app.days.listeners2;

import android.text.TextUtils;
import android.view.View;

import com.dradetra.Days.activity.DayEditActivity;

/**
 * 【日子编辑活动】：【改变标题的焦点】的监听器
 */
public final class DayEditFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final DayEditActivity activity;

    /**
     * 【构造焦点改变监听器】
     *
     * @param activity 上下文
     */
    public DayEditFocusListener(DayEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                // For example, focusing a title holding "" gives GONE, focusing "Trip" gives
                // VISIBLE, and losing focus always gives GONE.
                activity.clearTitleButton.setVisibility(hasFocus && !TextUtils.isEmpty(activity.titleInput.getText()) ? View.VISIBLE : View.GONE);
                break;
            }

            default: {
                activity.clearNoteButton.setVisibility(hasFocus && !TextUtils.isEmpty(activity.noteInput.getText()) ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }
}
