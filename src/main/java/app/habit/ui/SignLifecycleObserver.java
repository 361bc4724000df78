/*
 * Lifecycle observer tied to a Habit_dialog_sign, where the kind fixed at construction picks one
 * lifecycle event to act on, and every other event returns without effect. Kind 0, and every kind
 * other than 1 and 2, hides a view with visibility 8 (View.GONE) on ON_CREATE. Kind 1 clears the
 * edit text's focus and makes its cursor visible on ON_RESUME. Kind 2, on ON_DESTROY, passes the
 * dialog's habit, date and record's completed amount to the HabitManager singleton. The observer
 * only reads fields of the dialog, so those fields must be set before the matching event arrives.
 */
package app.habit.ui;

import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.HabitFormation.dialog.Habit_dialog_sign;
import com.dradetra.HabitFormation.manager.HabitManager;

import java.util.Objects;

/** Reacts to lifecycle events of the sign dialog; the kind selects which event is handled. */
public final class SignLifecycleObserver implements LifecycleEventObserver {

    public final int kind;
    public final Habit_dialog_sign dialog;

    public SignLifecycleObserver(Habit_dialog_sign habit_dialog_sign, int i) {
        this.kind = i;
        this.dialog = habit_dialog_sign;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                // Habit_dialog_sign is assigned to a FrameLayout, so the dialog itself is the view
                // searched by id.
                FrameLayout frameLayout = this.dialog;
                if (event == Lifecycle.Event.ON_CREATE) {
                    frameLayout.findViewById(2131362980).setVisibility(8);
                    return;
                }
                return;
            case 1:
                Habit_dialog_sign habit_dialog_sign = this.dialog;
                int i = Habit_dialog_sign.SIGN_MODE;
                // The null check runs before the event test, so a null dialog throws
                // NullPointerException even for events this kind ignores.
                Objects.requireNonNull(habit_dialog_sign);
                if (event == Lifecycle.Event.ON_RESUME) {
                    habit_dialog_sign.editText.clearFocus();
                    habit_dialog_sign.editText.setCursorVisible(true);
                    return;
                }
                return;
            case 2:
                Habit_dialog_sign habit_dialog_sign2 = this.dialog;
                int i2 = Habit_dialog_sign.SIGN_MODE;
                Objects.requireNonNull(habit_dialog_sign2);
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The completed amount is read only when ON_DESTROY arrives, so it carries the
                    // last value the record held while the dialog was open.
                    HabitManager.getInstance().notifyHabitChanged(habit_dialog_sign2.habit, habit_dialog_sign2.date,
                            habit_dialog_sign2.record.getCompleted_amount());
                    return;
                }
                return;
            default:
                FrameLayout frameLayout2 = this.dialog;
                if (event == Lifecycle.Event.ON_CREATE) {
                    frameLayout2.findViewById(2131362980).setVisibility(8);
                    return;
                }
                return;
        }
    }
}
