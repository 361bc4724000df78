/*
 * Switches a day row between showing its date text and its duration group when clicked. Mode 0
 * flips each of the two views between visible and invisible on its own and leaves the layout
 * constraints alone. Any other mode hides one view with GONE and shows the other. It then
 * re-anchors the title's bottom and the description's top to whichever of tv_date and tv_duration
 * is now visible.
 */
package app.daltalio;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dradetra.Days.viewHolder.VH_Day;

public final class DayDateToggleListener implements View.OnClickListener {

    public final int mode;
    public final VH_Day dayHolder;

    public DayDateToggleListener(VH_Day dayHolder, int mode) {
        this.mode = mode;
        this.dayHolder = dayHolder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // INVISIBLE keeps each view's space in the layout, so nothing around it moves.
                // Each view flips on its own current state, so views that start in the same state
                // stay in step.
                Group groupDuration = dayHolder.group_duration;
                groupDuration.setVisibility(
                        (groupDuration.getVisibility() == View.VISIBLE)
                                ? View.INVISIBLE
                                : View.VISIBLE
                );
                TextView dateView = dayHolder.tv_date;
                dateView.setVisibility(
                        (dateView.getVisibility() == View.VISIBLE)
                                ? View.INVISIBLE
                                : View.VISIBLE
                );
                break;
            default:
                dayHolder.tv_date.setVisibility(
                        (dayHolder.tv_date.getVisibility() == View.VISIBLE)
                                ? View.GONE
                                : View.VISIBLE
                );
                // Reads tv_date after it was just changed, so the group always ends up opposite to
                // it: date now GONE gives the group VISIBLE, and date VISIBLE gives the group
                // GONE.
                dayHolder.group_duration.setVisibility(
                        (dayHolder.tv_date.getVisibility() == View.GONE)
                                ? View.VISIBLE
                                : View.GONE
                );

                // Title's bottom is constrained to tv_date while the date shows, otherwise to
                // tv_duration.
                ConstraintLayout.LayoutParams params1 =
                        (ConstraintLayout.LayoutParams) dayHolder.tv_title.getLayoutParams();
                View topReference = (dayHolder.tv_date.getVisibility() == View.VISIBLE)
                        ? dayHolder.tv_date
                        : dayHolder.tv_duration;
                params1.bottomToTop = topReference.getId();

                // These params objects are edited in place without setLayoutParams; the
                // GONE/VISIBLE changes above already request a new layout, in which the new
                // anchors apply.
                ConstraintLayout.LayoutParams params2 =
                        (ConstraintLayout.LayoutParams) dayHolder.tv_describe.getLayoutParams();
                View baselineReference = (dayHolder.tv_date.getVisibility() == View.VISIBLE)
                        ? dayHolder.tv_date
                        : dayHolder.tv_duration;
                params2.topToBottom = baselineReference.getId();
                break;
        }
    }
}
