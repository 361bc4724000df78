/*
 * Handles three controls of the yearly statistics screen. Kind 0 moves the fragment's shared
 * currentCalendar back one year, kind 1 moves it forward one year, and any other kind opens a
 * year-selection popup built with XPopup. The year steps change the calendar in place, then call
 * setYear and loadSummary in that order, so the summary always reflects the year just set.
 */
package app.tomato.tasks;

import android.view.View;

import com.dradetra.Tomato.fragment.Tomato_Statistics_Year_Fragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.Calendar;

public final class YearStatsClickListener implements View.OnClickListener {
    public final int kind;
    public final Tomato_Statistics_Year_Fragment fragment;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Calendar.add keeps month and day where possible; from 29 February it lands on 28
                // February, because the day is clamped to the target month.
                fragment.currentCalendar.add(Calendar.YEAR, -1);
                fragment.setYear(fragment.currentCalendar);
                fragment.loadSummary();
                return;
            }
            case 1: {
                fragment.currentCalendar.add(Calendar.YEAR, 1);
                fragment.setYear(fragment.currentCalendar);
                fragment.loadSummary();
                return;
            }
            default: {
                //弹出选择年份的对话框
                XPopup.Builder builder = new XPopup.Builder(fragment.requireContext());
                // The popup is destroyed on dismiss, and asCustom applies the builder's settings
                // to the dialog before show, so each click builds a new dialog that shares the
                // same currentCalendar.
                builder.isDestroyOnDismiss(true);
                BasePopupView dialog = fragment.new Tomato_dialog_selectYear(fragment.requireContext(), fragment.currentCalendar, false);
                builder.asCustom(dialog);
                dialog.show();
                return;
            }
        }
    }

    public YearStatsClickListener(Tomato_Statistics_Year_Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
