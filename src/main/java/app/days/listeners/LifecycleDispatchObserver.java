/*
 * Ties one screen, dialog, fragment or adapter to AndroidX lifecycle callbacks. Each constructor
 * pairs the target with a fixed kind number, and onStateChanged switches on that number to cast
 * the target back and run the matching branch. Most branches act only on ON_DESTROY: they detach
 * listeners from singleton managers, close a cursor, delete an unused cover image or write an
 * edited schedule to the database. The habit branches also react to ON_CREATE, ON_RESUME or
 * ON_PAUSE. Nothing happens until the observer is added to the owner's Lifecycle, which then calls
 * onStateChanged once per event.
 */
package app.days.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.R;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.Days.DaysActivity;
import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Days.manager.DayRecordManager;
import com.dradetra.Days.manager.DayStyleManager;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.activity.HabitDetailActivity;
import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.HabitFormation.dialog.Habit_dialog_idea;
import com.dradetra.HabitFormation.fragment.Habit_StorePage_Fragment;
import com.dradetra.HabitFormation.fragment.Habit_archiveSet_Fragment;
import com.dradetra.HabitFormation.fragment.Habit_insistSet_Fragment;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.Home.activity.EventLineActivity;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.activity.ScheduleLabelActivity;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;
import com.dradetra.Schedule.fragment.Schedule_finish_Fragment;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.dradetra.Schedule.manager.ScheduleLabelManager;
import com.dradetra.Schedule.manager.ScheduleManager_child;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.dradetra.Tomato.manager.RelateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期事件分发观察者
 */
public final class LifecycleDispatchObserver implements LifecycleEventObserver {

    /**
     * Stored as Object and cast back inside onStateChanged. The cast in each branch is correct
     * only because the constructor that set type also set this field from a parameter of that
     * exact class.
     */
    public final Object target;  // 事件分发目标
    /**
     * Set only by the constructors, so it is always between 0 and 21. Any value with no earlier
     * case falls into the default branch, and only 21 can reach it.
     */
    public final int type;  // 类型 0.DaysActivity 1.DayAddActivity 2.DayEditActivity 3.DayLabelActivity 4.DayRecordActivity 5.Days_display_Fragment 6.HabitAddActivity 7.HabitAddActivity.RemindRVAdapter 8.HabitDetailActivity 9.HabitEditActivity 10.HabitEditActivity.RemindRVAdapter 11.Habit_dialog_idea 12.Habit_StorePage_Fragment 13.Habit_archiveSet_Fragment 14.Habit_insistSet_Fragment 15.EventLineActivity 16.ScheduleEditActivity 17.ScheduleLabelActivity 18.Schedule_display_Fragment 19.Schedule_finish_Fragment 20.Schedule_unfinish_Fragment 21.Tomato_dialog_relate

    /**
     * Each overload records its argument and the kind number listed beside type. The compiler
     * picks the overload from the argument's static type, so callers choose the kind without
     * passing a number.
     */
    public LifecycleDispatchObserver(DaysActivity target) {
        this.type = 0;
        this.target = target;
    }

    public LifecycleDispatchObserver(DayAddActivity target) {
        this.type = 1;
        this.target = target;
    }

    public LifecycleDispatchObserver(DayEditActivity target) {
        this.type = 2;
        this.target = target;
    }

    public LifecycleDispatchObserver(DayLabelActivity target) {
        this.type = 3;
        this.target = target;
    }

    public LifecycleDispatchObserver(DayRecordActivity target) {
        this.type = 4;
        this.target = target;
    }

    public LifecycleDispatchObserver(Days_display_Fragment target) {
        this.type = 5;
        this.target = target;
    }

    public LifecycleDispatchObserver(HabitAddActivity target) {
        this.type = 6;
        this.target = target;
    }

    /**
     * The adapter kinds 7 and 10 differ from their activities' kinds 6 and 9. This lets an adapter
     * and its activity each own a separate observer with a separate branch.
     */
    public LifecycleDispatchObserver(HabitAddActivity.RemindRVAdapter target) {
        this.type = 7;
        this.target = target;
    }

    public LifecycleDispatchObserver(HabitDetailActivity target) {
        this.type = 8;
        this.target = target;
    }

    public LifecycleDispatchObserver(HabitEditActivity target) {
        this.type = 9;
        this.target = target;
    }

    public LifecycleDispatchObserver(HabitEditActivity.RemindRVAdapter target) {
        this.type = 10;
        this.target = target;
    }

    public LifecycleDispatchObserver(Habit_dialog_idea target) {
        this.type = 11;
        this.target = target;
    }

    public LifecycleDispatchObserver(Habit_StorePage_Fragment target) {
        this.type = 12;
        this.target = target;
    }

    public LifecycleDispatchObserver(Habit_archiveSet_Fragment target) {
        this.type = 13;
        this.target = target;
    }

    public LifecycleDispatchObserver(Habit_insistSet_Fragment target) {
        this.type = 14;
        this.target = target;
    }

    public LifecycleDispatchObserver(EventLineActivity target) {
        this.type = 15;
        this.target = target;
    }

    public LifecycleDispatchObserver(ScheduleEditActivity target) {
        this.type = 16;
        this.target = target;
    }

    public LifecycleDispatchObserver(ScheduleLabelActivity target) {
        this.type = 17;
        this.target = target;
    }

    public LifecycleDispatchObserver(Schedule_display_Fragment target) {
        this.type = 18;
        this.target = target;
    }

    public LifecycleDispatchObserver(Schedule_finish_Fragment target) {
        this.type = 19;
        this.target = target;
    }

    public LifecycleDispatchObserver(Schedule_unfinish_Fragment target) {
        this.type = 20;
        this.target = target;
    }

    public LifecycleDispatchObserver(Tomato_dialog_relate target) {
        this.type = 21;
        this.target = target;
    }

    /**
     * Called by the lifecycle once for each event. When an observer is added late, AndroidX
     * replays the missed events up to the owner's current state, so ON_CREATE can still arrive
     * here. Any event a branch does not test for is ignored.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Exactly one case runs per call, chosen by the kind fixed at construction. No branch
        // returns a value.
        switch (type) {
            case 0: {
                DaysActivity daysActivity = (DaysActivity) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // 移除标签变化监听
                    DayLabelManger.getInstance().removeListener(daysActivity.labelChangeListener);
                }
                break;
            }
            case 1: {
                DayAddActivity dayAddActivity = (DayAddActivity) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // A null or empty coverImg is skipped. Otherwise the named image is deleted on
                    // every destroy, and this branch does not check whether the new day was stored
                    // first.
                    if (!TextUtils.isEmpty(dayAddActivity.day.coverImg)) {
                        // 取消保存自定义封面
                        Table_Image.deleteCustomImg(dayAddActivity.day.coverImg);
                    }
                }
                break;
            }
            case 2: {
                DayEditActivity dayEditActivity = (DayEditActivity) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The image is deleted only when coverPristine is false and coverImg is
                    // non-empty. When coverPristine is true, the current cover file is left in
                    // place.
                    if (!dayEditActivity.coverPristine) {
                        if (!TextUtils.isEmpty(dayEditActivity.day.coverImg)) {
                            // 取消保存自定义封面
                            Table_Image.deleteCustomImg(dayEditActivity.day.coverImg);
                        }
                    }
                }
                break;
            }
            case 3: {
                DayLabelActivity dayLabelActivity = (DayLabelActivity) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The null check stops removeListener from being reached through a null
                    // adapter if the activity is destroyed before its adapter is assigned.
                    if (dayLabelActivity.adapter != null) {
                        DayLabelManger.getInstance().removeListener(dayLabelActivity.adapter.labelChangeListener);
                    }
                }
                break;
            }
            case 4: {
                DayRecordActivity dayRecordActivity = (DayRecordActivity) this.target;
                // adapter is dereferenced without a check, so it must already be set by the time
                // ON_DESTROY arrives.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // 移除记录变化监听
                    DayRecordManager.getInstance().listeners.remove(dayRecordActivity.adapter.changeListener);
                }
                break;
            }
            case 5: {
                Days_display_Fragment days_display_fragment = (Days_display_Fragment) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The adapter's two listeners share one null check. The fragment's own label
                    // listener below has a separate check because it can be null on its own.
                    if (days_display_fragment.adapter != null) {
                        // 移除日子监听
                        DayManager.getInstance().removeListener(days_display_fragment.adapter.dayChangeListener);
                        // 移除日子样式变化监听
                        DayStyleManager.getInstance().listeners.remove(days_display_fragment.adapter.styleChangeListener);
                    }
                    // 移除标签变化监听
                    if (days_display_fragment.labelChangeListener != null) {
                        DayLabelManger.getInstance().removeListener(days_display_fragment.labelChangeListener);
                    }
                }
                break;
            }
            case 6: {
                HabitAddActivity habitAddActivity = (HabitAddActivity) this.target;
                // The picker is dismissed on every pause and shown again on resume under the same
                // tag. As long as remindTimePicker stays non-null, the dialog reappears each time
                // the activity comes back to the foreground.
                if (event == Lifecycle.Event.ON_RESUME) {    // 回显提醒时间选择器
                    if (habitAddActivity.remindTimePicker != null) {
                        habitAddActivity.remindTimePicker.show(habitAddActivity.getSupportFragmentManager(), "fragment_remindTimePicker");
                    }
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    if (habitAddActivity.remindTimePicker != null) {
                        habitAddActivity.remindTimePicker.dismiss();
                    }
                }
                break;
            }
            case 7: {
                HabitAddActivity.RemindRVAdapter remindRVAdapter = (HabitAddActivity.RemindRVAdapter) this.target;
                // The button is found through the Material time picker's cancel-button id, and its
                // label is replaced on each resume.
                if (event == Lifecycle.Event.ON_RESUME) {    // 重绘移除按钮文本
                    // remindTimePicker and its view are used without null checks, so this
                    // observer may only see ON_RESUME while the picker and its view exist.
                    Button removeBtn = remindRVAdapter.activity.remindTimePicker.requireView().findViewById(R.id.material_timepicker_cancel_button);
                    removeBtn.setText("移除");
                }
                break;
            }
            case 8: {
                HabitDetailActivity habitDetailActivity = (HabitDetailActivity) this.target;
                // Registration on ON_CREATE and removal on ON_DESTROY form a pair. The habit
                // manager holds habitListener exactly for the activity's created-to-destroyed
                // span.
                if (event == Lifecycle.Event.ON_CREATE) {
                    HabitManager.getInstance().addListener(habitDetailActivity.habitListener);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    HabitManager.getInstance().removeListener(habitDetailActivity.habitListener);
                }
                break;
            }
            case 9: {
                HabitEditActivity habitEditActivity = (HabitEditActivity) this.target;
                // Mirrors kind 6 but uses the timePicker field. The dialog is dismissed on pause
                // and shown again under the same tag on resume while the field is non-null.
                if (event == Lifecycle.Event.ON_RESUME) {    // 回显提醒时间选择器
                    if (habitEditActivity.timePicker != null) {
                        habitEditActivity.timePicker.show(habitEditActivity.getSupportFragmentManager(), "fragment_remindTimePicker");
                    }
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    if (habitEditActivity.timePicker != null) {
                        habitEditActivity.timePicker.dismiss();
                    }
                }
                break;
            }
            case 10: {
                HabitEditActivity.RemindRVAdapter remindRVAdapter = (HabitEditActivity.RemindRVAdapter) this.target;
                if (event == Lifecycle.Event.ON_RESUME) {    // 重绘移除按钮文本
                    // requireView throws IllegalStateException when the picker has no view, and a
                    // null timePicker throws NullPointerException. This branch therefore needs the
                    // picker built and showing before each resume.
                    Button removeBtn = remindRVAdapter.activity.timePicker.requireView().findViewById(R.id.material_timepicker_cancel_button);
                    removeBtn.setText("移除");
                }
                break;
            }
            case 11: {
                Habit_dialog_idea habit_dialog_idea = (Habit_dialog_idea) this.target;
                // This runs on every resume, so focus is dropped again each time the dialog
                // returns, and the cursor is kept visible.
                if (event == Lifecycle.Event.ON_RESUME) {
                    // 清除获取的焦点，但是保留光标
                    habit_dialog_idea.ideaInput.clearFocus();
                    habit_dialog_idea.ideaInput.setCursorVisible(true);
                }
                break;
            }
            case 12: {
                Habit_StorePage_Fragment habit_storePage_fragment = (Habit_StorePage_Fragment) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // presetAdapter is dereferenced without a null check, so it must be assigned
                    // before the fragment is destroyed.
                    EmojiManager.getInstance().removeListener(habit_storePage_fragment.presetAdapter.emojiListener);
                }
                break;
            }
            case 13: {
                Habit_archiveSet_Fragment habit_archiveSet_fragment = (Habit_archiveSet_Fragment) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The adapter's habit listener and emoji listener are both removed, so neither
                    // manager keeps a reference to this fragment's adapter.
                    HabitManager.getInstance().removeListener(habit_archiveSet_fragment.archiveAdapter.habitListener);
                    EmojiManager.getInstance().removeListener(habit_archiveSet_fragment.archiveAdapter.emojiListener);
                }
                break;
            }
            case 14: {
                Habit_insistSet_Fragment habit_insistSet_fragment = (Habit_insistSet_Fragment) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Same pairing as kind 13, applied to insistAdapter instead of archiveAdapter.
                    HabitManager.getInstance().removeListener(habit_insistSet_fragment.insistAdapter.habitListener);
                    EmojiManager.getInstance().removeListener(habit_insistSet_fragment.insistAdapter.emojiListener);
                }
                break;
            }
            case 15: {
                EventLineActivity eventLineActivity = (EventLineActivity) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The cursor is closed only at destroy, so it stays usable for the activity's
                    // whole life. A null cursor is simply skipped.
                    if (eventLineActivity.cursor != null) {
                        eventLineActivity.cursor.close();
                    }
                }
                break;
            }
            case 16: {
                ScheduleEditActivity scheduleEditActivity = (ScheduleEditActivity) this.target;
                // The save runs on ON_DESTROY, so leaving the screen writes the check box and both
                // inputs into the schedule. Trimming turns whitespace-only input into an empty
                // string.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // 记录完成状态
                    scheduleEditActivity.schedule.finish = scheduleEditActivity.finishCheckBox.isChecked();
                    // 获取标题和备注
                    scheduleEditActivity.schedule.content = scheduleEditActivity.titleInput.getText().toString().trim();
                    scheduleEditActivity.schedule.describe = scheduleEditActivity.contentInput.getText().toString().trim();

                    // A new ArrayList is built so the schedule holds its own list rather than the
                    // adapter's. Later changes to the adapter's list do not alter
                    // schedule.scheduleChildren.
                    scheduleEditActivity.schedule.scheduleChildren = new ArrayList<>(scheduleEditActivity.childAdapter.getChildren());
                    Log.i("ScheduleEditActivity", "submit: 子代办列表" + scheduleEditActivity.schedule.scheduleChildren);
                    // 保存并更新数据库
                    Schedule_Parent schedule = scheduleEditActivity.schedule;
                    Table_Schedule_Parent tableParent = new Table_Schedule_Parent(schedule);
                    // createTime is set on the row object here. It is also the key used below to
                    // read and write the children.
                    tableParent.setCreateTime(schedule.createTime);
                    // Children are reconciled only when update() reports at least one parent row
                    // changed; if no row matches schedule.dbId, the children and labels are left
                    // alone, but listeners are still notified below.
                    if (tableParent.update(schedule.dbId) > 0) {
                        if (TextUtils.isEmpty(schedule.createTime)) {
                            Log.i("Schedule_Parent", "updateLabelToDB: 创建时间为空");
                        } else {
                            // 对比数据库中的子代办，分别删除、插入和更新
                            List childNodes = Table_Schedule_Parent.getChildNodes(schedule.createTime);
                            ArrayList removedChildren = new ArrayList<>(childNodes);
                            removedChildren.removeAll(schedule.scheduleChildren);
                            ArrayList addedChildren = new ArrayList<>(schedule.scheduleChildren);
                            addedChildren.removeAll(childNodes);
                            ArrayList keptChildren = new ArrayList<>(schedule.scheduleChildren);
                            keptChildren.removeAll(removedChildren);
                            // Writes run in the order delete removed, insert added, update kept,
                            // each keyed by createTime except the delete.
                            Table_Schedule_Child.deleteChildren(removedChildren);
                            Table_Schedule_Child.insertByList(schedule.createTime, addedChildren);
                            Table_Schedule_Child.updateByList(schedule.createTime, keptChildren);
                        }
                        // Labels are synced only when the parent update changed at least one row.
                        // This happens after the children step, whether or not createTime was
                        // empty.
                        schedule.syncLabelsToDb();
                    }
                    // 通知数据更新
                    ScheduleManager_parent.getInstance().notifyUpdated(scheduleEditActivity.schedule);
                }
                break;
            }
            case 17: {
                ScheduleLabelActivity scheduleLabelActivity = (ScheduleLabelActivity) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The listener is removed straight from the manager's listeners collection.
                    // labelAdapter must be non-null at destroy because it is dereferenced without
                    // a check.
                    ScheduleLabelManager.getInstance().listeners.remove(scheduleLabelActivity.labelAdapter.labelChangeListener);
                }
                break;
            }
            case 18: {
                Schedule_display_Fragment schedule_display_fragment = (Schedule_display_Fragment) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (schedule_display_fragment.adapter != null) {
                        // 移除监听器
                        ScheduleManager_parent.getInstance().removeListener(schedule_display_fragment.adapter.parentListener);
                        // The child manager is reached through its static instance field. If that
                        // field is still null, a new manager is created and stored before the
                        // removal, so the remove call never runs on a null instance.
                        if (ScheduleManager_child.instance == null) {
                            ScheduleManager_child.instance = new ScheduleManager_child();
                        }
                        ScheduleManager_child.instance.listeners.remove(schedule_display_fragment.adapter.childListener);
                    }
                }
                break;
            }
            case 19: {
                Schedule_finish_Fragment schedule_finish_fragment= (Schedule_finish_Fragment) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Kinds 19 and 20 each detach the fragment's single listener field from the
                    // parent schedule manager on destroy.
                    ScheduleManager_parent.getInstance().removeListener(schedule_finish_fragment.listener);
                }
                break;
            }
            case 20: {
                Schedule_unfinish_Fragment schedule_unfinish_fragment= (Schedule_unfinish_Fragment) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ScheduleManager_parent.getInstance().removeListener(schedule_unfinish_fragment.listener);
                }
                break;
            }
            // Reached only for kind 21, set by the Tomato_dialog_relate constructor, because kinds
            // 0 to 20 each have their own case.
            default: {
                Tomato_dialog_relate tomato_dialog_relate = (Tomato_dialog_relate) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    RelateManager.getInstance().removeListener(tomato_dialog_relate.relateListener);
                }
                break;
            }
        }
    }
}
