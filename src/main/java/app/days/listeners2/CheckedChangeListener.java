/*
 * Turns a switch or checkbox toggle into one of eight screen-specific actions, chosen by which
 * constructor overload built the listener. Each constructor records a kind code and keeps the
 * screen or dialog as an untyped target. onCheckedChanged switches on that code and casts the
 * target back to the type that constructor took. The day screens set the day's repeat type, the
 * habit screens show or hide an optional view, the home schedule dialog marks its item finished,
 * notifies the schedule manager and closes, and the three schedule lists use the toggle as
 * select-all for their adapters.
 */
package app.days.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.Home.dialog.Dialog_Home_Schedule;
import com.dradetra.Schedule.activity.ScheduleRecycleActivity;
import com.dradetra.Schedule.fragment.Schedule_finish_Fragment;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.dradetra.Schedule.manager.ScheduleManager_parent;

import java.util.Collections;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

    /**
     * Set only by the constructors, 0 to 7 in declaration order; each switch branch below relies
     * on its code matching the type stored in target.
     */
    public final int kind;
    public final Object target;

    public CheckedChangeListener(DayAddActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public CheckedChangeListener(DayEditActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public CheckedChangeListener(HabitAddActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public CheckedChangeListener(HabitEditActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public CheckedChangeListener(Dialog_Home_Schedule target) {
        this.kind = 4;
        this.target = target;
    }

    public CheckedChangeListener(ScheduleRecycleActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public CheckedChangeListener(Schedule_finish_Fragment target) {
        this.kind = 6;
        this.target = target;
    }

    public CheckedChangeListener(Schedule_unfinish_Fragment target) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (kind) {
            case 0:
                final DayAddActivity activity = (DayAddActivity) target;
                // Checked sets repeat type 3, which the add-day save maps to a yearly calendar
                // rule; unchecked sets 0, which gives no recurrence rule.
                activity.day.repeatType = b ? 3 : 0;
                break;
            case 1:
                final DayEditActivity activity1 = (DayEditActivity) target;
                activity1.day.repeatType = b ? 3 : 0;
                break;
            case 2:
                final HabitAddActivity activity2 = (HabitAddActivity) target;
                // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
                activity2.optionalView.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case 3:
                final HabitEditActivity activity3 = (HabitEditActivity) target;
                activity3.optionalView.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case 4:
                final Dialog_Home_Schedule dialog4 = (Dialog_Home_Schedule) target;
                // The finish flag is set on the item before the manager is called, and the
                // notification carries a one-element list holding that item's createTime along
                // with the new state.
                dialog4.parent.setFinish(b);
                ScheduleManager_parent.getInstance().notifyFinishChanged(Collections.singletonList(dialog4.parent.createTime), b);
                dialog4.dialog.dismiss();
                break;
            case 5:
                ScheduleRecycleActivity activity5 = (ScheduleRecycleActivity) target;
                // Acts only when the adapter disagrees with the switch: checked while some item is
                // unchecked calls checkAll, and unchecked while all are checked calls uncheckAll.
                // Unchecking while only part of the list is checked leaves that partial selection
                // as it is.
                if (b) {
                    if (!activity5.adapter.isAllChecked()) {
                        activity5.adapter.checkAll();
                        break;
                    }
                    break;
                } else {
                    if (activity5.adapter.isAllChecked()) {
                        activity5.adapter.uncheckAll();
                        break;
                    }
                    break;
                }
            case 6:
                final Schedule_finish_Fragment fragment6 = (Schedule_finish_Fragment) target;
                if (b) {
                    if (!fragment6.adapter.isAllChecked()) {
                        fragment6.adapter.checkAll();
                        break;
                    }
                    break;
                } else {
                    if (fragment6.adapter.isAllChecked()) {
                        fragment6.adapter.uncheckAll();
                        break;
                    }
                    break;
                }
            // Also reached by any kind outside 0 to 6, though the constructors only produce 7
            // here; the select-all logic is the same as in the two cases above.
            default:
                final Schedule_unfinish_Fragment fragment7 = (Schedule_unfinish_Fragment) target;
                if (b) {
                    if (!fragment7.adapter.isAllChecked()) {
                        fragment7.adapter.checkAll();
                        break;
                    }
                    break;
                } else {
                    if (fragment7.adapter.isAllChecked()) {
                        fragment7.adapter.uncheckAll();
                        break;
                    }
                    break;
                }
        }
    }

}
