/*
 * Bundles the click, menu, confirm, refresh, load-more, sort and picker callbacks of many screens
 * into one class: each constructor records a numeric kind together with the screen, adapter,
 * entity or dialog it serves, and each interface method casts that target back to a concrete type.
 * Several callbacks turn a UI event into a LitePal write or delete and then notify every non-null
 * listener held by the matching manager singleton. Others start a detail or edit activity with the
 * tapped row's createTime as an extra, toggle a row checkbox, or reload a list. Rows are looked
 * up, deleted and passed between screens mainly by their createTime string.
 */
package app.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import loader.HabitIconLoader;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.dradetra.Base.BaseCancelDialog;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.DataBase.day.Table_DayRecord;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.activity.DayDetailActivity;
import com.dradetra.Days.activity.DayRecordAddActivity;
import com.dradetra.Days.activity.DayRecordEditActivity;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.entity.Day_Record;
import com.dradetra.Days.fragment.DaysMainFragment;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Days.manager.DayRecordManager;
import com.dradetra.Days.manager.listener.DayLabelOnChangeListener;
import com.dradetra.Days.manager.listener.DayRecordOnChangeListener;
import com.dradetra.HabitFormation.activity.HabitDetailActivity;
import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.HabitFormation.adapter.HabitRVAdapter;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.Home.activity.EventLineActivity;
import com.dradetra.Home.adapter.DayRVAdapter_Home;
import com.dradetra.Home.adapter.HabitRVAdapter_Home;
import com.dradetra.Home.adapter.ScheduleAdapter_Home;
import com.dradetra.Home.adapter.ScheduleChildAdapter_Home;
import com.dradetra.Home.viewHolder.VH_Schedule_child_Home;
import com.dradetra.Schedule.ScheduleRVAdapter;
import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.activity.ScheduleRecycleActivity;
import com.dradetra.Schedule.dialog.Dialog_Schedule_sort;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;
import com.dradetra.Schedule.viewHolder.VH_parentSelect;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Year_Fragment;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.CalendarUtil;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

/**
 * Shared callback: {@code kind} selects the behaviour, {@code target} is the object it acts on.
 */
public final class AdapterAttachListener implements BaseCancelDialog.OnConfirmListener, Toolbar.OnMenuItemClickListener, SpeedDialView.OnActionSelectedListener, OnRefreshListener, OnItemClickListener, OnLoadMoreListener, Dialog_Schedule_sort.SelectSortListener, OnConfirmListener, NumberPickerView.OnValueChangeListener {
    /**
     * Each constructor fixes kind and target together. Only onItemClick and onMenuItemClick
     * branch on kind; every other callback casts target straight
     * to one type, so calling it on an instance built for a different target throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * The screen, adapter, entity or dialog the callbacks act on. It is final and set only by
     * constructors whose parameter type matches the cast each callback applies, and the unchecked
     * casts below depend on that.
     */
    public final Object target;

    /**
     * Deletes every schedule parent row whose createTime is among the adapter's checked items,
     * using one IN query. It then removes the selected items from the adapter and unticks the
     * select-all box so the UI matches the database.
     */
    @Override
    public void onConfirm() {
        ScheduleRecycleActivity activity = (ScheduleRecycleActivity) this.target;
        // The checked createTimes are joined with commas and formatted into the where clause text,
        // so a single statement removes all of the checked rows.
        LitePal.deleteAll(Table_Schedule_Parent.class, String.format("createTime in (%s)", ArrayUtils.join(activity.adapter.getCheckedCreateTimes(), ",", true)));
        activity.adapter.removeSelectedItems();
        activity.selectAllCheckBox.setChecked(false);
    }

    /**
     * Deletes the label row by its createTime. Each non-null listener registered with the label
     * manager then receives the same label object through onLabelRemoved.
     */
    @Override
    public boolean onConfirm(View view) {
        Day_Label label = (Day_Label) this.target;
        Table_DayLabel.deleteByCT(label.createTime);
        for (DayLabelOnChangeListener listener : DayLabelManger.getInstance().listeners) {
            if (listener != null) {
                listener.onLabelRemoved(label);
            }
        }

        // Returning true closes the confirm dialog.
        return true;
    }

    /**
     * Calendar field 1 is Calendar.YEAR, so the dialog's selected calendar takes the picker's new
     * value as its year. The old value is not used.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        ((Tomato_Statistics_Year_Fragment.Tomato_dialog_selectYear) this.target).selectedCalendar.set(1, newVal);
    }

    /**
     * Closes the speed dial, then maps the chosen action to the day_type extra for DayAddActivity:
     * the first of the three ids gives 1, the second gives 3 and the third gives 2. Any other id
     * starts nothing and returns false. The intent is built before the switch even when no case
     * matches.
     */
    @Override
    public boolean onActionSelected(SpeedDialActionItem actionItem) {
        DaysMainFragment fragment = (DaysMainFragment) this.target;
        fragment.speedDialView.close();
        Intent intent = new Intent(fragment.requireContext(), DayAddActivity.class);
        boolean handled;
        switch (actionItem.getId()) {
            case 2131362394:
                intent.putExtra("day_type", 1);
                fragment.requireContext().startActivity(intent);
                handled = true;
                break;
            case 2131362395:
                intent.putExtra("day_type", 3);
                fragment.requireContext().startActivity(intent);
                handled = true;
                break;
            case 2131362396:
                intent.putExtra("day_type", 2);
                fragment.requireContext().startActivity(intent);
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    /**
     * Chooses the target type from kind. Kinds 19, 21, 22 and 23 open a detail or edit screen for
     * the tapped row and pass its createTime under a key specific to that screen. Kind 24, and any
     * kind without a case, toggle the finish checkbox in the tapped row's view holder. The
     * position indexes the adapter's data list directly.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (this.kind) {
            case 19: {
                HabitRVAdapter habitAdapter = (HabitRVAdapter) this.target;
                Intent intent = new Intent(habitAdapter.getContext(), HabitDetailActivity.class);
                intent.putExtra("habit_createTime", ((Habit) habitAdapter.getData().get(position + 0)).createTime);
                habitAdapter.getContext().startActivity(intent);
                break;
            }
            case 21: {
                DayRVAdapter_Home dayAdapter = (DayRVAdapter_Home) this.target;
                Intent intent = new Intent(dayAdapter.getContext(), DayDetailActivity.class);
                intent.putExtra("dayCreateTime", ((Day) dayAdapter.getData().get(position)).createTime);
                dayAdapter.getContext().startActivity(intent);
                break;
            }
            case 22: {
                HabitRVAdapter_Home habitAdapter = (HabitRVAdapter_Home) this.target;
                Intent intent = new Intent(habitAdapter.getContext(), HabitDetailActivity.class);
                intent.putExtra("habit_createTime", ((Habit) habitAdapter.getData().get(position + 0)).createTime);
                habitAdapter.getContext().startActivity(intent);
                break;
            }
            case 23: {
                ScheduleAdapter_Home scheduleAdapter = (ScheduleAdapter_Home) this.target;
                Intent intent = new Intent(scheduleAdapter.getContext(), ScheduleEditActivity.class);
                intent.putExtra("schedule_createTime", ((Schedule_Parent) scheduleAdapter.getData().get(position + 0)).createTime);
                scheduleAdapter.getContext().startActivity(intent);
                break;
            }
            case 24: {
                // Toggles the row's finish checkbox through its view holder.
                // findViewHolderForLayoutPosition returns null for a position that is not laid
                // out, so this relies on the tapped row being on screen.
                CheckBox finishBox = ((VH_Schedule_child_Home) ((ScheduleChildAdapter_Home) this.target).getRecyclerView().findViewHolderForLayoutPosition(position)).ck_finish;
                finishBox.setChecked(!finishBox.isChecked());
                break;
            }
            default: {
                // The same toggle for the schedule selection list. Only the kind 26 constructor
                // stores a Schedule_select_RVAdapter, and that kind reaches this branch because no
                // case matches it.
                CheckBox finishBox = ((VH_parentSelect) ((Schedule_select_RVAdapter) this.target).getRecyclerView().findViewHolderForLayoutPosition(position)).ck_finish;
                finishBox.setChecked(!finishBox.isChecked());
            }
        }

    }

    /**
     * Runs the loading work on a new background thread and hands it the fragment and the refresh
     * layout. This method returns at once without finishing the refresh, so the indicator stays up
     * until that task ends it.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        Days_display_Fragment fragment = (Days_display_Fragment) this.target;
        int ignored = Days_display_Fragment.defaultDayType;
        (new Thread(new HabitIconLoader(fragment, layout))).start();
    }

    /**
     * Moves the nodes that the background load thread has collected into the adapter, but only
     * when a load thread exists. If the thread has already finished, an empty buffer marks the
     * load-more footer as ended and a non-empty one marks this page complete. While the thread is
     * still alive the load-more state is left unchanged.
     */
    @Override
    public void onLoadMore() {
        EventLineActivity activity = (EventLineActivity) this.target;
        if (activity.loadThread != null) {
            // Appending and clearing happen in one block on the list's monitor. Any writer that
            // also synchronizes on this list therefore cannot add a node between the two steps,
            // which would let it be cleared without ever being shown.
            synchronized (activity.nodes) {
                activity.eventAdapter.addData(activity.nodes);
                if (!activity.loadThread.isAlive()) {
                    if (ArrayUtils.isEmpty(activity.nodes)) {
                        activity.eventAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        activity.eventAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }

                activity.nodes.clear();
            }
        }

    }

    /**
     * Kind 14 saves a new day record, kind 15 updates an existing one, and every other kind is
     * treated as the habit edit screen. Both record branches act only on one menu id and finish
     * the activity whether or not the write worked. The habit branch validates its fields first
     * and stops at the first empty one with a snackbar.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 14: {
                DayRecordAddActivity activity = (DayRecordAddActivity) this.target;
                boolean handled = false;
                if (item.getItemId() == 2131362403) {
                    Day_Record record = new Day_Record();
                    record.content = EditTextReader.getTrimmedText(activity.contentEdit);
                    record.date = activity.calendar.getTime();
                    record.dayCreateTime = activity.dayCreateTime;
                    for (LocalMedia media : activity.imageAdapter.getData()) {
                        record.addImage(media.getAvailablePath());
                    }

                    Table_DayRecord table = new Table_DayRecord(record);
                    // One timestamp serves as both createTime and updateTime. That createTime
                    // becomes the record's key for its images and its listeners once the save
                    // succeeds.
                    String now = String.valueOf(System.currentTimeMillis());
                    table.setCreateTime(now);
                    table.setUpdateTime(now);
                    table.save();
                    boolean saved = false;
                    // The follow-up steps run only when the row was actually written. Only then
                    // does the record receive its createTime and database id, persist its image
                    // uris and run initMergeImg for that createTime.
                    if (table.isSaved()) {
                        record.createTime = table.getCreateTime();
                        record.dbId = table.getId();
                        record.saveImageUris();
                        Table_DayRecord.initMergeImg(record.createTime);
                        saved = true;
                    }

                    if (saved) {
                        for (DayRecordOnChangeListener listener : DayRecordManager.getInstance().listeners) {
                            if (listener != null) {
                                listener.onRecordInserted(record);
                            }
                        }
                    } else {
                        // On failure the snackbar is shown on the activity's own view just before
                        // finish() closes it.
                        Utils.showSnackbar(activity.contentEdit, "时光添加失败！", 2000, "");
                    }

                    activity.finish();
                    handled = true;
                }

                return handled;
            }
            case 15: {
                DayRecordEditActivity activity = (DayRecordEditActivity) this.target;
                boolean handled = false;
                if (item.getItemId() == 2131362403) {
                    // The image list is cleared and then refilled from the picker adapter, so
                    // images removed in the editor do not survive the edit.
                    activity.dayRecord.content = EditTextReader.getTrimmedText(activity.contentEdit);
                    activity.dayRecord.imageList.clear();
                    for (LocalMedia media : activity.imageAdapter.getData()) {
                        activity.dayRecord.addImage(media.getAvailablePath());
                    }

                    Day_Record record = activity.dayRecord;
                    Table_DayRecord table = new Table_DayRecord(record);
                    // The createTime is kept from the existing record while updateTime is
                    // refreshed. The where clause matches on that same createTime, so the row
                    // keeps its key.
                    table.setCreateTime(record.createTime);
                    table.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                    boolean updated = false;
                    // updateAll returns the number of rows changed. Zero means no row had this
                    // createTime, and that case takes the failure path.
                    if (table.updateAll("createTime = ?", record.createTime) > 0) {
                        record.dbId = table.getId();
                        record.saveImageUris();
                        Table_DayRecord.initMergeImg(record.createTime);
                        updated = true;
                    }

                    if (updated) {
                        DayRecordManager manager = DayRecordManager.getInstance();
                        Day_Record changedRecord = activity.dayRecord;
                        for (DayRecordOnChangeListener listener : manager.listeners) {
                            if (listener != null) {
                                listener.onRecordUpdated(changedRecord);
                            }
                        }
                    } else {
                        Utils.showSnackbar(activity.contentEdit, "时光更新失败！", 2000, "");
                    }

                    activity.finish();
                    handled = true;
                }

                return handled;
            }
            default: {
                HabitEditActivity activity = (HabitEditActivity) this.target;
                // Only this menu id triggers the save; any other id goes straight to the final
                // return.
                if (item.getItemId() == 2131362412) {
                    if (TextUtils.isEmpty(activity.nameEdit.getText())) {
                        Utils.showSnackbar(activity.nameEdit, "习惯名称不能为空:(", 2000, "知道了");
                    } else if (activity.iconEmojiView.getVisibility() == 0 && activity.iconEmojiView.getText().toString().isEmpty() || activity.iconTextView.getVisibility() == 0 && activity.iconTextView.getText().toString().isEmpty()) {
                        Utils.showSnackbar(activity.iconEmojiView, "图标不能为空:(", 2000, "知道了");
                    } else {
                        // The three custom-target fields are checked only while that switch is on.
                        // Each failed check returns early, before finish(), so the activity stays
                        // open for correction.
                        if (activity.customTargetSwitch.isChecked() && EditTextEmptyCheck.isBlank(activity.unitEdit)) {
                            Utils.showSnackbar(activity.unitEdit, "单位不能为空:(", 2000, "知道了");
                            return false;
                        }

                        if (activity.customTargetSwitch.isChecked() && activity.amountEdit.getText().toString().isEmpty()) {
                            Utils.showSnackbar(activity.amountEdit, "计划完成量不能为空:(", 2000, "知道了");
                            return false;
                        }

                        if (activity.customTargetSwitch.isChecked() && activity.unitAmountEdit.getText().toString().isEmpty()) {
                            Utils.showSnackbar(activity.unitAmountEdit, "每次完成量不能为空:(", 2000, "知道了");
                            return false;
                        }

                        // The stored row is reloaded by createTime and changed field by field.
                        // Fields that are switched off or hold their type's default are reset with
                        // setToDefault, because LitePal's update leaves default-valued fields out
                        // unless they are marked this way.
                        Table_Habit habit = LitePal.where("createTime = ?", activity.habit.createTime).findFirst(Table_Habit.class);
                        if (activity.iconEmojiView.getVisibility() == View.VISIBLE) {
                            habit.setIcon_emoji(activity.iconEmojiView.getText().toString());
                        } else {
                            habit.setToDefault("icon_emoji");
                        }

                        if (activity.iconTextView.getVisibility() == View.VISIBLE) {
                            habit.setIcon_text(activity.iconTextView.getText().toString());
                        } else {
                            habit.setToDefault("icon_text");
                        }

                        habit.setIcon_color(activity.iconEmojiView.getBackgroundTintList().getDefaultColor());
                        habit.setContent(activity.nameEdit.getText().toString());
                        // Tab 0 stores repeatType 0. setToDefault is also needed because 0 is the
                        // int default and would otherwise be left out of the update.
                        if (activity.repeatTypeTabs.getSelectedTabPosition() == 0) {
                            habit.setRepeatType(0);
                            habit.setToDefault("repeatType");
                        } else {
                            habit.setRepeatType(1);
                        }

                        // Slot i is set when a checked chip's tag parses to i, so the tags must be
                        // integers from 0 to 6. For example, chips tagged 1 and 3 give {false,
                        // true, false, true, false, false, false}, and the same array later feeds
                        // the weekly repeat rule.
                        boolean[] weekdays = new boolean[7];
                        if (activity.repeatTypeTabs.getSelectedTabPosition() == 0) {
                            List checkedChipIds = activity.weekdayChipGroup.getCheckedChipIds();

                            for (int i = 0; i < checkedChipIds.size(); ++i) {
                                weekdays[Integer.parseInt(activity.findViewById((Integer) checkedChipIds.get(i)).getTag().toString())] = true;
                            }

                            habit.setRepeat_weekday(ArrayUtils.joinFlags(weekdays, "|"));
                        } else {
                            // The other tab stores the picker's value as repeat_weekTime, and
                            // repeat_weekday is not touched in this branch.
                            habit.setRepeat_weekTime(activity.weekTimePicker.getValue());
                        }

                        // The period type is the checked chip's integer tag. Tag 0 goes through
                        // setToDefault for the same default-value reason as above.
                        int signPeriodType = Integer.parseInt(activity.findViewById(activity.signPeriodChipGroup.getCheckedChipId()).getTag().toString());
                        if (signPeriodType == 0) {
                            habit.setToDefault("signPeriodType");
                        } else {
                            habit.setSignPeriodType(signPeriodType);
                        }

                        // All calendar events made for the previous reminders are deleted before
                        // any new ones are inserted, so saving again does not leave the old events
                        // in place.
                        String[] oldEventIds = ArrayUtils.split(habit.getCalEvent_IDs(), "\\|");
                        CalendarUtil.deleteEvents(activity, oldEventIds);
                        // Events are created only when the reminder list holds more than one
                        // entry. With one or zero entries, the event ids and reminder times are
                        // cleared instead.
                        if (activity.remindTimeAdapter.getData().size() > 1) {
                            ArrayList remindTimes = new ArrayList();
                            ArrayList eventIds = new ArrayList();
                            Calendar calendar = Calendar.getInstance();
                            String repeatRule = null;
                            // repeatRule stays null for any repeat type other than 0 or 1.
                            if (habit.getRepeatType() == 0) {
                                repeatRule = CalendarUtil.getWeeklyRule(null, weekdays);
                            } else if (habit.getRepeatType() == 1) {
                                repeatRule = CalendarUtil.getRepeatRule(null);
                            }

                            for (Pair time : activity.remindTimeAdapter.getData()) {
                                // Null entries in the reminder list are skipped and produce no
                                // event and no stored time.
                                if (time != null) {
                                    // The stored time is not zero-padded, so 7 and 5 give "7:5".
                                    calendar.set(Calendar.HOUR_OF_DAY, (Integer) time.first);
                                    calendar.set(Calendar.MINUTE, (Integer) time.second);
                                    // Start and end use the same calendar, so each event has zero
                                    // length at the reminder time on today's date and keeps the
                                    // current seconds. The first element of insertEvent's result
                                    // is kept as the event id.
                                    eventIds.add(String.valueOf(CalendarUtil.insertEvent(activity, calendar, calendar, habit.getContent(), "", false, repeatRule, Collections.singleton(0)).first));
                                    remindTimes.add(time.first + ":" + time.second);
                                }
                            }

                            // Ids and times are joined with '|' in the same order, so the nth id
                            // belongs to the nth time. The split above reads the ids back with the
                            // regex "\\|".
                            habit.setCalEvent_IDs(ArrayUtils.join((String[]) eventIds.toArray(new String[0]), "|", true));
                            habit.setRemind_times(ArrayUtils.join((String[]) remindTimes.toArray(new String[0]), "|", true));
                        } else {
                            // Both fields are set to null and also marked for default, so the
                            // update actually clears the columns.
                            habit.setCalEvent_IDs(null);
                            habit.setToDefault("calEvent_IDs");
                            habit.setRemind_times(null);
                            habit.setToDefault("remind_times");
                        }

                        habit.setMantra(activity.mantraEdit.getText().toString());
                        if (activity.popupIdeaSwitch.isChecked()) {
                            habit.setPopupIdea(true);
                        } else {
                            habit.setToDefault("isPopupIdea");
                        }

                        if (activity.customTargetSwitch.isChecked()) {
                            habit.setCustomTarget(true);
                        } else {
                            habit.setToDefault("isCustomTarget");
                        }

                        if (activity.customTargetSwitch.isChecked()) {
                            habit.setUnit(activity.unitEdit.getText().toString());
                            // Values below 1 are raised to 1, so "0" is stored as 1. Only
                            // emptiness was checked above, so text that is not an integer throws
                            // NumberFormatException here.
                            habit.setAmount(Math.max(1, Integer.parseInt(activity.amountEdit.getText().toString())));
                            habit.setUnit_amount(Math.max(1, Integer.parseInt(activity.unitAmountEdit.getText().toString())));
                        }

                        // The update targets the row's id. The habit is then reloaded by
                        // createTime so that listeners receive a Habit built from the saved row.
                        habit.update(habit.getId());
                        HabitManager manager = HabitManager.getInstance();
                        Habit changedHabit = Habit.findByCreateTime(habit.getCreateTime());
                        for (HabitOnChangeListener listener : manager.listeners) {
                            if (listener != null) {
                                listener.onEdited(changedHabit);
                            }
                        }

                        activity.finish();
                    }
                }

                return false;
            }
        }
    }

    /**
     * Stores the sort type in pageIndex, then reloads with the loader that matches the adapter's
     * mode and label. Mode 0 with label "1" uses loadBoxesOffset10, mode 0 with label "2" uses
     * loadBoxes, and any non-zero mode uses loadBoxesOffset5. Mode 0 with any other label keeps
     * the empty list, so the adapter ends up showing nothing. setDiffNewData then diffs the new
     * list against the current items.
     */
    @Override
    public void onSortSelected(int sortType) {
        Schedule_display_Fragment fragment = (Schedule_display_Fragment) this.target;
        fragment.pageIndex = sortType;
        ScheduleRVAdapter adapter = fragment.adapter;
        List list = new ArrayList<>();
        if (adapter.mode == 0) {
            if (adapter.labelCreateTime.equals("1")) {
                list = adapter.loadBoxesOffset10(sortType);
            } else if (adapter.labelCreateTime.equals("2")) {
                list = adapter.loadBoxes(sortType);
            }
        } else {
            list = adapter.loadBoxesOffset5(sortType);
        }
        adapter.setDiffNewData(new ArrayList<>(list), null);
    }

    /**
     * Used by onMenuItemClick, where kind 14 selects the branch that saves a new record.
     */
    public AdapterAttachListener(DayRecordAddActivity target) {
        this.kind = 14;
        this.target = target;
    }

    /**
     * Used by onMenuItemClick, where kind 15 selects the branch that updates a record.
     */
    public AdapterAttachListener(DayRecordEditActivity target) {
        this.kind = 15;
        this.target = target;
    }

    /**
     * Used by onConfirm(View), the only callback that casts target to Day_Label.
     */
    public AdapterAttachListener(Day_Label target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * Used by onActionSelected, the only callback that casts target to DaysMainFragment.
     */
    public AdapterAttachListener(DaysMainFragment target) {
        this.kind = 16;
        this.target = target;
    }

    /**
     * Used by onRefresh.
     */
    public AdapterAttachListener(Days_display_Fragment target) {
        this.kind = 17;
        this.target = target;
    }

    /**
     * Kind 18 has no case in onMenuItemClick and reaches its default branch, which casts target to
     * HabitEditActivity.
     */
    public AdapterAttachListener(HabitEditActivity target) {
        this.kind = 18;
        this.target = target;
    }

    /**
     * Used by onItemClick case 19.
     */
    public AdapterAttachListener(HabitRVAdapter target) {
        this.kind = 19;
        this.target = target;
    }

    /**
     * Used by onLoadMore.
     */
    public AdapterAttachListener(EventLineActivity target) {
        this.kind = 20;
        this.target = target;
    }

    /**
     * This constructor and the next three serve onItemClick cases 21 to 24, one for each
     * home-screen adapter type.
     */
    public AdapterAttachListener(DayRVAdapter_Home target) {
        this.kind = 21;
        this.target = target;
    }

    public AdapterAttachListener(HabitRVAdapter_Home target) {
        this.kind = 22;
        this.target = target;
    }

    public AdapterAttachListener(ScheduleAdapter_Home target) {
        this.kind = 23;
        this.target = target;
    }

    public AdapterAttachListener(ScheduleChildAdapter_Home target) {
        this.kind = 24;
        this.target = target;
    }

    /**
     * Kind 26 has no case in onItemClick and lands in its default branch.
     */
    public AdapterAttachListener(Schedule_select_RVAdapter target) {
        this.kind = 26;
        this.target = target;
    }

    /**
     * Used by the no-argument onConfirm().
     */
    public AdapterAttachListener(ScheduleRecycleActivity target) {
        this.kind = 27;
        this.target = target;
    }

    /**
     * Used by onSortSelected.
     */
    public AdapterAttachListener(Schedule_display_Fragment target) {
        this.kind = 25;
        this.target = target;
    }

    /**
     * Used by onValueChange.
     */
    public AdapterAttachListener(Tomato_Statistics_Year_Fragment.Tomato_dialog_selectYear target) {
        this.kind = 28;
        this.target = target;
    }
}
