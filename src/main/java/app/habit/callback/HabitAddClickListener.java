/*
 * Handles clicks on the add-habit screen: modes 0 and 1 open the same icon picker popup, and any
 * other mode validates the form and saves a new habit. Saving reads every field from the activity,
 * builds and saves a Table_Habit, creates one calendar event per reminder time, then calls onAdd
 * on each non-null listener of the HabitManager singleton before returning RESULT_OK and
 * finishing. A validation failure shows a snackbar and returns before anything is written.
 */
package app.habit.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.dradetra.DataBase.Table_Habit;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.CalendarUtil;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HabitAddClickListener implements View.OnClickListener {
    public final HabitAddActivity activity;
    public final int mode;

    public HabitAddClickListener(HabitAddActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                HabitAddActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (Utils.isFastClick()) {
                    XPopup.Builder builder = new XPopup.Builder(activity);
                    // The popup is destroyed when dismissed, so each click builds a fresh
                    // Habit_dialog_iconChange.
                    builder.isDestroyOnDismiss(true);
                    BasePopupView popupView = activity.new Habit_dialog_iconChange(activity);
                    builder.asCustom(popupView);
                    popupView.show();
                }
                break;
            }
            case 1: {
                HabitAddActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (Utils.isFastClick()) {
                    XPopup.Builder builder = new XPopup.Builder(activity);
                    builder.isDestroyOnDismiss(true);
                    BasePopupView popupView = activity.new Habit_dialog_iconChange(activity);
                    builder.asCustom(popupView);
                    popupView.show();
                }
                break;
            }
            default: {
                HabitAddActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (Utils.isFastClick()) {
                    // Checks run in order, name, then the visible icon, then the custom target
                    // fields, and the first failure shows its snackbar and returns.
                    if (TextUtils.isEmpty(activity.contentEdit.getText())) {
                        Utils.showSnackbar(activity.contentEdit, "习惯名称不能为空:(", 2000, "知道了");
                        return;
                    } else if ((activity.iconEmojiText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(activity.iconEmojiText.getText())) ||
                            (activity.iconText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(activity.iconText.getText()))) {
                        Utils.showSnackbar(activity.iconEmojiText, "图标不能为空:(", 2000, "知道了");
                        return;
                    } else {
                        if (activity.customTargetSwitch.isChecked()) {
                            // Only the unit is trimmed, so a unit of spaces fails here, while the
                            // two amount fields just need to be non-empty.
                            if (activity.unitEdit.getText().toString().trim().isEmpty()) {
                                Utils.showSnackbar(activity.unitEdit, "单位不能为空:(", 2000, "知道了");
                                return;
                            } else if (activity.amountEdit.getText().toString().isEmpty()) {
                                Utils.showSnackbar(activity.amountEdit, "计划完成量不能为空:(", 2000, "知道了");
                                return;
                            } else if (activity.unitAmountEdit.getText().toString().isEmpty()) {
                                Utils.showSnackbar(activity.unitAmountEdit, "每次完成量不能为空:(", 2000, "知道了");
                                return;
                            }
                        }
                    }
                    // The new row is keyed by the current time in milliseconds, turned into a
                    // string.
                    Table_Habit table_habit = new Table_Habit(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    // Only the visible icon kind is stored; the hidden one is saved as null.
                    table_habit.setIcon_emoji(activity.iconEmojiText.getVisibility() == View.VISIBLE ? activity.iconEmojiText.getText().toString() : null);
                    table_habit.setIcon_text(activity.iconText.getVisibility() == View.VISIBLE ? activity.iconText.getText().toString() : null);
                    // The colour comes from the emoji view's background tint, whichever icon kind
                    // is shown.
                    table_habit.setIcon_color(activity.iconEmojiText.getBackgroundTintList().getDefaultColor());
                    table_habit.setContent(activity.contentEdit.getText().toString());
                    table_habit.setRepeatType(activity.repeatTypeTabs.getSelectedTabPosition());
                    boolean[] week = new boolean[7];
                    // Tab 0 stores the checked weekdays; any other tab stores the weekTimeSelector
                    // value and leaves week all false.
                    if (activity.repeatTypeTabs.getSelectedTabPosition() == 0) {
                        final List<Integer> list = activity.weekdayChipGroup.getCheckedChipIds();
                        //选中的 chip 的 tag 即星期下标
                        for (int i = 0; i < list.size(); i++) {
                            // Each checked chip's tag is parsed as a weekday index, so chips
                            // tagged 1 and 3 set week[1] and week[3]; a tag outside 0 to 6 would
                            // overrun the array.
                            week[Integer.parseInt(activity.findViewById(list.get(i)).getTag().toString())] = true;
                        }
                        table_habit.setRepeat_weekday(ArrayUtils.joinFlags(week, "|"));
                    } else {
                        table_habit.setRepeat_weekTime(activity.weekTimeSelector.getValue());
                    }
                    // The checked sign-period chip's tag, parsed as an integer, becomes the sign
                    // period type.
                    table_habit.setSignPeriodType(Integer.parseInt(activity.findViewById(activity.signPeriodChipGroup.getCheckedChipId()).getTag().toString()));
                    // The list holds a null add slot that the loop skips. For [(8,30),(21,0),null]
                    // two events are inserted and remind_times is joined from 8:30 and 21:0, with
                    // minutes not zero-padded.
                    if (activity.remindAdapter.remindTimes.size() > 1) {
                        ArrayList<String> pairs = new ArrayList<>();
                        ArrayList<String> ids = new ArrayList<>();
                        final Calendar c = Calendar.getInstance();
                        String recur = null;
                        // Repeat type 0 gives a weekly rule from the week flags, type 1 a rule
                        // from getRepeatRule, and any other type leaves recur null.
                        if (table_habit.getRepeatType() == 0)
                            recur = CalendarUtil.getWeeklyRule(null, week);
                        else if (table_habit.getRepeatType() == 1)
                            recur = CalendarUtil.getRepeatRule(null);
                        for (Pair<Integer, Integer> pair : activity.remindAdapter.remindTimes) {
                            if (pair == null) continue;
                            // c is reused, so each event keeps today's date and the current
                            // seconds; only hour and minute change per reminder.
                            c.set(Calendar.HOUR_OF_DAY, pair.first);
                            c.set(Calendar.MINUTE, pair.second);
                            // The same calendar is passed as start and end, and the first element
                            // of insertEvent's result is kept as the event id, in the same order
                            // as the times.
                            ids.add(String.valueOf(CalendarUtil.insertEvent(activity, c, c, table_habit.getContent(), "", false, recur, Collections.singleton(0)).first));
                            pairs.add(pair.first + ":" + pair.second);
                        }
                        table_habit.setCalEvent_IDs(ArrayUtils.join(ids.toArray(new String[0]), "|", true));
                        table_habit.setRemind_times(ArrayUtils.join(pairs.toArray(new String[0]), "|", true));
                    } else {
                        table_habit.setCalEvent_IDs(null);
                        table_habit.setRemind_times(null);
                    }
                    table_habit.setMantra(activity.mantraEdit.getText().toString());
                    table_habit.setPopupIdea(activity.popupIdeaSwitch.isChecked());
                    if (activity.customTargetSwitch.isChecked()) {
                        table_habit.setUnit(activity.unitEdit.getText().toString());
                        // Amounts are clamped to at least 1, so an entry of 0 or -3 is saved as 1.
                        table_habit.setAmount(Math.max(1, Integer.parseInt(activity.amountEdit.getText().toString())));
                        table_habit.setUnit_amount(Math.max(1, Integer.parseInt(activity.unitAmountEdit.getText().toString())));
                    }
                    // The switch state is saved either way; unit and amounts are set only when it
                    // is on.
                    table_habit.setCustomTarget(activity.customTargetSwitch.isChecked());
                    table_habit.save();
                    HabitManager habitManager = HabitManager.getInstance();
                    Habit habit = new Habit(table_habit);
                    // Listeners get a Habit built from the saved row; null entries in the list are
                    // skipped.
                    for (HabitOnChangeListener listener : habitManager.listeners)
                        if (listener != null)
                            listener.onAdd(habit);
                    // -1 is Activity.RESULT_OK, telling the caller a habit was added.
                    activity.setResult(-1);
                    activity.finish();
                }
            }
        }
    }
}
