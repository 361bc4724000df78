/*
 * Applies a picked unit suggestion from a ListPopupWindow to the unit field and unit label of
 * either the add or the edit habit screen, then dismisses the popup. The constructor used fixes
 * the mode, 0 for HabitAddActivity and 1 for HabitEditActivity, and onItemClick casts the stored
 * activity back to that type; both branches run the same logic.
 */
package app.habit.callback;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.activity.HabitEditActivity;

import java.util.List;
import java.util.Objects;

//点击建议时
public final class HabitSuggestionItemListener implements AdapterView.OnItemClickListener {
    public final int mode;
    /**
     * Held as Object so one field can carry either screen; its real type is fixed by mode.
     */
    public final Object activity;
    public final List items;
    public final ListPopupWindow popup;

    public HabitSuggestionItemListener(HabitAddActivity activity, List items, ListPopupWindow popup) {
        this.mode = 0;
        this.activity = activity;
        this.items = items;
        this.popup = popup;
    }

    public HabitSuggestionItemListener(HabitEditActivity activity, List items, ListPopupWindow popup) {
        this.mode = 1;
        this.activity = activity;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View item, int position, long id) {
        switch (mode) {
            case 0: {
                HabitAddActivity activity = (HabitAddActivity) this.activity;
                List items = this.items;
                ListPopupWindow popup = this.popup;
                Objects.requireNonNull(activity);
                // The last entry acts as a clear action: it empties the unit and label only when
                // the current unit equals one of the suggestions, so a typed custom unit is kept.
                // With three items and the unit equal to the first, picking position 2 empties
                // both fields.
                if (position == items.size() - 1) {
                    if (items.contains(activity.unitEdit.getText().toString())) {
                        activity.unitEdit.setText("");
                        activity.unitLabel.setText("");
                    }
                } else {
                    // Any other entry is copied into both fields, skipped when the unit already
                    // equals it.
                    if (!activity.unitEdit.getText().toString().equals(items.get(position))) {
                        activity.unitEdit.setText((CharSequence) items.get(position));
                        activity.unitLabel.setText((CharSequence) items.get(position));
                    }
                }
                // The popup closes whichever entry was picked.
                popup.dismiss();
                break;
            }
            default: {
                HabitEditActivity activity = (HabitEditActivity) this.activity;
                List items = this.items;
                ListPopupWindow popup = this.popup;
                Objects.requireNonNull(activity);
                if (position == items.size() - 1) {
                    if (items.contains(activity.unitEdit.getText().toString())) {
                        activity.unitEdit.setText("");
                        activity.unitLabel.setText("");
                    }
                } else {
                    if (!activity.unitEdit.getText().toString().equals(items.get(position))) {
                        activity.unitEdit.setText((CharSequence) items.get(position));
                        activity.unitLabel.setText((CharSequence) items.get(position));
                    }
                }
                popup.dismiss();
            }
        }
    }
}
