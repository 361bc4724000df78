/*
 * Bundles six callback roles into one immutable object: each constructor stores a target and an
 * argument as plain Objects along with a kind code, and each callback method casts them back to
 * the types that constructor took. The confirm path deletes a day record from its table by
 * createTime, then passes the removed entity to every non-null listener held by DayRecordManager.
 * The item-tap path either opens a sign dialog for a custom-target habit or toggles the habit's
 * sign record for the day in argument, then notifies HabitManager. The dismiss path redraws one
 * schedule row, and the permission path reacts to the overlay permission for the tomato settings
 * screen or the tomato mode dialog.
 */
package app.callback2;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.transition.TransitionManager;

import app.habit.ui.SignLifecycleObserver;

import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.DataBase.day.Table_DayRecord;
import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.Days.entity.Day_Record;
import com.dradetra.Days.manager.DayRecordManager;
import com.dradetra.Days.manager.listener.DayRecordOnChangeListener;
import com.dradetra.HabitFormation.adapter.HabitRVAdapter;
import com.dradetra.HabitFormation.dialog.Habit_dialog_idea;
import com.dradetra.HabitFormation.dialog.Habit_dialog_sign;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.HabitFormation.viewHolder.VH_habit;
import com.dradetra.Home.adapter.HabitRVAdapter_Home;
import com.dradetra.Home.adapter.ScheduleAdapter_Home;
import com.dradetra.Home.dialog.Dialog_Home_Schedule;
import com.dradetra.Home.viewHolder.VH_Habit_Home;
import com.dradetra.Home.viewHolder.VH_Schedule_parent_Home;
import com.dradetra.Tomato.activity.TomatoSettingActivityListener;
import com.dradetra.Tomato.dialog.Tomato_dialog_mode;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One object serves several unrelated callback interfaces, and the constructor that built it fixes
 * which one applies by setting kind. Register each instance only for the callback matching its
 * kind.
 */
public final class DayRecordDeleteConfirmListener implements
        OnConfirmListener, OnItemChildClickListener, Dialog_Home_Schedule.DismissListener, OnPermissionCallback {
    /**
     * Set once by the constructor: 9 is the day record delete, 10 and 11 are habit taps, 12 is
     * schedule dismiss, 13 and 14 are permission results.
     */
    public final int kind;
    /**
     * The object the callback acts on: an activity, an adapter, a settings listener or a dialog,
     * depending on which constructor ran. Each callback casts it to its own expected type without
     * checking kind, so an instance registered for a callback that does not match its kind fails
     * with ClassCastException.
     */
    public final Object target;
    /**
     * Context paired with target: a context-menu info, the Calendar day being signed, a schedule
     * view holder, a CompoundButton or a View, as fixed by the constructor.
     */
    public final Object argument;

    /**
     * Tap handler for a habit row. Kind 10 serves HabitRVAdapter, and every other kind is treated
     * as HabitRVAdapter_Home. i is used directly as the index into the adapter's list, so it
     * must be a valid position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only kind 10 gets its own case, so kind 11 instances reach the default branch.
        switch (this.kind) {
            case 10:
                HabitRVAdapter habitRVAdapter = (HabitRVAdapter) this.target;
                Calendar calendar = (Calendar) this.argument;
                VH_habit viewHolder = (VH_habit) habitRVAdapter.getRecyclerView().findViewHolderForLayoutPosition(i);
                // The habit is read from the adapter's data at call time, so the list must still
                // hold an item at position i.
                Habit habit = (Habit) habitRVAdapter.getData().get(i - 0);
                // Custom-target habits are signed through Habit_dialog_sign, which receives the
                // habit and the day, instead of being toggled here.
                if (habit.customTarget) {
                    Habit_dialog_sign habit_dialog_sign = new Habit_dialog_sign(habitRVAdapter.getContext(), habit, calendar);
                    // This branch passes 0 to the observer; the home branch passes 3.
                    habit_dialog_sign.getLifecycle().addObserver(new SignLifecycleObserver(habit_dialog_sign, 0));
                    XPopup.Builder builder = new XPopup.Builder(habitRVAdapter.getContext());
                    // isDestroyOnDismiss(true) has XPopup release the popup once it is dismissed,
                    // so each tap builds a new dialog.
                    builder.isDestroyOnDismiss(true);
                    builder.asCustom(habit_dialog_sign);
                    habit_dialog_sign.show();
                } else {
                    // Looks up the sign record by the habit's createTime and the tapped day. Three
                    // outcomes follow: no record, a record whose amount is not -1, or a record
                    // already at -1.
                    Table_Habit_SignRecord record = Table_Habit_SignRecord.getRecord(habit.createTime,
                            calendar);
                    if (record == null) {
                        // With no record yet, a new one is saved holding the day, the current
                        // time, amount -1 and an empty final argument, and HabitManager is then
                        // told the amount is -1.
                        new Table_Habit_SignRecord(habit.createTime, calendar.getTime(),
                                new Date(), -1, "").save();
                        HabitManager.getInstance().notifyHabitChanged(habit, calendar, -1);
                        // The idea popup opens only when popupIdea is set, and only after the
                        // record has been saved and HabitManager notified.
                        if (habit.popupIdea) {
                            XPopup.Builder builder2 = new XPopup.Builder(habitRVAdapter.getContext());
                            builder2.isDestroyOnDismiss(true);
                            BasePopupView habit_dialog_idea = new Habit_dialog_idea(habitRVAdapter.getContext(), habit, calendar);
                            builder2.asCustom(habit_dialog_idea);
                            habit_dialog_idea.show();
                        }
                    } else if (record.getCompleted_amount() != -1) {
                        record.setCompleted_amount(-1);
                        record.setCompleteDate(new Date());
                        record.update(record.getId());
                        HabitManager.getInstance().notifyHabitChanged(habit, calendar, -1);
                        if (habit.popupIdea) {
                            XPopup.Builder builder3 = new XPopup.Builder(habitRVAdapter.getContext());
                            builder3.isDestroyOnDismiss(true);
                            BasePopupView habit_dialog_idea2 = new Habit_dialog_idea(habitRVAdapter.getContext(), habit, calendar);
                            builder3.asCustom(habit_dialog_idea2);
                            habit_dialog_idea2.show();
                        }
                    } else {
                        // A record already at -1 is toggled off. setToDefault marks both columns
                        // so that the following update writes their defaults to the row, and
                        // HabitManager then receives 0.
                        record.setToDefault("completed_amount");
                        record.setToDefault("completeDate");
                        record.update(record.getId());
                        HabitManager.getInstance().notifyHabitChanged(habit, calendar, 0);
                    }
                }
                return;
            default:
                // Same three-way toggle as kind 10, run against HabitRVAdapter_Home; only the
                // adapter type and the observer code differ.
                HabitRVAdapter_Home habitRVAdapter_Home = (HabitRVAdapter_Home) this.target;
                Calendar calendar2 = (Calendar) this.argument;
                VH_Habit_Home homeViewHolder = (VH_Habit_Home) habitRVAdapter_Home.getRecyclerView().findViewHolderForLayoutPosition(i);
                Habit habit2 = (Habit) habitRVAdapter_Home.getData().get(i - 0);
                if (habit2.customTarget) {
                    Habit_dialog_sign habit_dialog_sign2 = new Habit_dialog_sign(habitRVAdapter_Home.getContext(), habit2, calendar2);
                    // The home branch passes 3 to the observer, where kind 10 passes 0.
                    habit_dialog_sign2.getLifecycle().addObserver(new SignLifecycleObserver(habit_dialog_sign2, 3));
                    XPopup.Builder builder4 = new XPopup.Builder(habitRVAdapter_Home.getContext());
                    builder4.isDestroyOnDismiss(true);
                    builder4.asCustom(habit_dialog_sign2);
                    habit_dialog_sign2.show();
                } else {
                    Table_Habit_SignRecord record2 = Table_Habit_SignRecord.getRecord(habit2.createTime, calendar2);
                    if (record2 == null) {
                        new Table_Habit_SignRecord(habit2.createTime, calendar2.getTime(),
                                new Date(), -1, "").save();
                        HabitManager.getInstance().notifyHabitChanged(habit2, calendar2, -1);
                        if (habit2.popupIdea) {
                            XPopup.Builder builder5 = new XPopup.Builder(habitRVAdapter_Home.getContext());
                            builder5.isDestroyOnDismiss(true);
                            BasePopupView habit_dialog_idea3 = new Habit_dialog_idea(habitRVAdapter_Home.getContext(), habit2, calendar2);
                            builder5.asCustom(habit_dialog_idea3);
                            habit_dialog_idea3.show();
                        }
                    } else if (record2.getCompleted_amount() != -1) {
                        record2.setCompleted_amount(-1);
                        record2.setCompleteDate(new Date());
                        record2.update(record2.getId());
                        HabitManager.getInstance().notifyHabitChanged(habit2, calendar2, -1);
                        if (habit2.popupIdea) {
                            XPopup.Builder builder6 = new XPopup.Builder(habitRVAdapter_Home.getContext());
                            builder6.isDestroyOnDismiss(true);
                            BasePopupView habit_dialog_idea4 = new Habit_dialog_idea(habitRVAdapter_Home.getContext(), habit2, calendar2);
                            builder6.asCustom(habit_dialog_idea4);
                            habit_dialog_idea4.show();
                        }
                    } else {
                        record2.setToDefault("completed_amount");
                        record2.setToDefault("completeDate");
                        record2.update(record2.getId());
                        HabitManager.getInstance().notifyHabitChanged(habit2, calendar2, 0);
                    }
                }
                return;
        }
    }

    /**
     * Runs after the delete is confirmed. contextMenuInfo must be an
     * AdapterView.AdapterContextMenuInfo, and its position indexes the activity adapter's list.
     */
    @Override
    public void onConfirm() {
        DayRecordActivity dayRecordActivity = (DayRecordActivity) this.target;
        ContextMenu.ContextMenuInfo contextMenuInfo = (ContextMenu.ContextMenuInfo) this.argument;
        Day_Record day_Record = (Day_Record) dayRecordActivity.adapter.getData().get(((AdapterView.AdapterContextMenuInfo) contextMenuInfo).position);
        // The entity is read from the adapter before its row is deleted by createTime, so the
        // removed record can still be passed to the listeners below.
        Table_DayRecord.deleteByCT(day_Record.createTime);
        // Null entries in the manager's listener list are skipped; each remaining listener gets
        // onRecordDeleted with the removed entity.
        for (DayRecordOnChangeListener dayRecordOnChangeListener : DayRecordManager.getInstance().listeners) {
            if (dayRecordOnChangeListener != null) {
                dayRecordOnChangeListener.onRecordDeleted(day_Record);
            }
        }
    }

    /**
     * When the schedule dialog closes, only the row for the stored view holder is redrawn. It uses
     * the holder's current layout position, not a position captured earlier.
     */
    @Override
    public void onDismiss() {
        ScheduleAdapter_Home scheduleAdapter_Home = (ScheduleAdapter_Home) this.target;
        VH_Schedule_parent_Home vH_Schedule_parent_Home = (VH_Schedule_parent_Home) this.argument;
        int i = ScheduleAdapter_Home.DEFAULT_TYPE;
        Objects.requireNonNull(scheduleAdapter_Home);
        scheduleAdapter_Home.notifyItemChanged(vH_Schedule_parent_Home.getLayoutPosition());
    }

    /**
     * The flag parameter is never read; each branch decides only by whether the granted list
     * contains the system overlay permission name.
     */
    @Override
    public void onGranted(List list, boolean flag) {
        switch (this.kind) {
            case 13:
                TomatoSettingActivityListener settingListener = (TomatoSettingActivityListener) this.target;
                CompoundButton compoundButton = (CompoundButton) this.argument;
                Objects.requireNonNull(settingListener);
                // Overlay granted: the float-window switch is checked, its option is enabled, and
                // the method returns before the failure path.
                if (list.contains("android.permission.SYSTEM_ALERT_WINDOW")) {
                    settingListener.activity.floatWindowSwitch.setChecked(true);
                    settingListener.activity.floatWindowOption.setEnabled(true);
                    return;
                }
                // Without the overlay permission the option is disabled and a snackbar is shown on
                // compoundButton, with 1500 as its duration argument.
                settingListener.activity.floatWindowOption.setEnabled(false);
                Utils.showSnackbar(compoundButton, "请授予悬浮窗所需权限:(", 1500, "知道了");
                return;
            // Kind 14, and any kind other than 13, lands here and expects a Tomato_dialog_mode
            // target and a View argument.
            default:
                Tomato_dialog_mode tomato_dialog_mode = (Tomato_dialog_mode) this.target;
                View view = (View) this.argument;
                int i = Tomato_dialog_mode.FLAG_NONE;
                Objects.requireNonNull(tomato_dialog_mode);
                if (list.contains("android.permission.SYSTEM_ALERT_WINDOW")) {
                    // The transition begins before focusSet is applied to rootLayout, so
                    // TransitionManager animates the layout change that applyTo makes.
                    TransitionManager.beginDelayedTransition(tomato_dialog_mode.rootLayout, null);
                    tomato_dialog_mode.focusSet.applyTo(tomato_dialog_mode.rootLayout);
                    // The delay depends on the FocusMode stored before the put below overwrites
                    // it. Example: a stored 1 gives 100L; a stored 0 or no value gives 300L.
                    tomato_dialog_mode.delayDismiss(tomato_dialog_mode.preferences.getInt("FocusMode", 0) == 1 ? 100L : 300L);
                    // Stores mode 1 under FocusMode, so a later grant in the same dialog takes the
                    // 100L delay.
                    tomato_dialog_mode.editor.putInt("FocusMode", 1).apply();
                    // The mode listener is optional; when it is set, it is told that mode 1 was
                    // selected.
                    Tomato_dialog_mode.ModeSelectListener modeSelectListener = tomato_dialog_mode.listener;
                    if (modeSelectListener != null) {
                        modeSelectListener.onModeSelected(1);
                        return;
                    }
                    return;
                }
                // On failure nothing is stored, and a snackbar is shown on the view argument.
                Utils.showSnackbar(view, "请授予严格模式所需权限:(", 1500, "知道了");
                return;
        }
    }

    /**
     * This result is handed unchanged to OnPermissionCallback's default onDenied.
     */
    @Override
    public void onDenied(List list, boolean flag) {
        OnPermissionCallback.super.onDenied(list, flag);
    }

    /**
     * Kind 9: register only as the OnConfirmListener of a day-record delete prompt opened from a
     * context menu.
     */
    public DayRecordDeleteConfirmListener(DayRecordActivity dayRecordActivity, ContextMenu.ContextMenuInfo contextMenuInfo) {
        this.kind = 9;
        this.target = dayRecordActivity;
        this.argument = contextMenuInfo;
    }

    /**
     * Kind 10: register as the item-child click listener of HabitRVAdapter, with the day that taps
     * sign.
     */
    public DayRecordDeleteConfirmListener(HabitRVAdapter habitRVAdapter, Calendar calendar) {
        this.kind = 10;
        this.target = habitRVAdapter;
        this.argument = calendar;
    }

    /**
     * Kind 11: register as the item-child click listener of HabitRVAdapter_Home, with the day that
     * taps sign.
     */
    public DayRecordDeleteConfirmListener(HabitRVAdapter_Home habitRVAdapter_Home, Calendar calendar) {
        this.kind = 11;
        this.target = habitRVAdapter_Home;
        this.argument = calendar;
    }

    /**
     * Kind 12: register as the Dialog_Home_Schedule dismiss listener for the row of the given view
     * holder.
     */
    public DayRecordDeleteConfirmListener(ScheduleAdapter_Home scheduleAdapter_Home, VH_Schedule_parent_Home vH_Schedule_parent_Home) {
        this.kind = 12;
        this.target = scheduleAdapter_Home;
        this.argument = vH_Schedule_parent_Home;
    }

    /**
     * Kind 13: pass as the permission callback from the tomato settings screen when the
     * float-window switch asks for overlay permission.
     */
    public DayRecordDeleteConfirmListener(TomatoSettingActivityListener settingListener, CompoundButton compoundButton) {
        this.kind = 13;
        this.target = settingListener;
        this.argument = compoundButton;
    }

    /**
     * Kind 14: pass as the permission callback from Tomato_dialog_mode; view anchors the failure
     * snackbar.
     */
    public DayRecordDeleteConfirmListener(Tomato_dialog_mode tomato_dialog_mode, View view) {
        this.kind = 14;
        this.target = tomato_dialog_mode;
        this.argument = view;
    }
}
