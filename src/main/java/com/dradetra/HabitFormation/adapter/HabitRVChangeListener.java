/*
 * Keeps HabitRVAdapter's list in step with habit events from HabitManager: adds, edits, finishes,
 * archives, restores and daily check-ins. The add, edit and check handlers first compare the
 * habit's sign period type with the adapter's, then apply day rules close to the constructor's:
 * weekday flags for repeatType 0 and the week-completion check for repeatType 1. They then append,
 * redraw or remove the row. After each insert or removal, the neighbouring row gets payload 101 so
 * its divider is redrawn. Finally, the list's container is hidden when the data is empty.
 */
package com.dradetra.HabitFormation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;

import java.util.Calendar;

public class HabitRVChangeListener extends HabitOnChangeListener {

    public HabitRVChangeListener(HabitRVAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Every handler reads and mutates this adapter's data list and reads its calendar and
     * signPeriodType.
     */
    public final HabitRVAdapter adapter;

    @Override
    public void onAdd(@NonNull Habit newHabit) {
                //首先判断是否是同一周期
                if (newHabit.signPeriodType == adapter.signPeriodType){
                    // The habit is read again by createTime before any filtering. indexOf below
                    // relies on Habit.equals to match an existing row.
                    Habit habit = Habit.findByCreateTime(newHabit.createTime);
                    //添加报警，如果添加的是日循环用户，那么在此处添加，只需要满足重复日即可添加
                    if (habit.repeatType == 0){
                        boolean[] weekdays = ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|");
                        // Unlike the constructor, this also shows a daily habit on a day that is
                        // not a repeat day when it has a nonzero completed amount for the
                        // adapter's day.
                        if (weekdays[adapter.calendar.get(Calendar.DAY_OF_WEEK)-1]||Table_Habit_SignRecord.getCompletedAmount(habit.createTime,adapter.calendar) != 0){
                            //判断是否已存在,若已存在则在局部刷新，不存在在添加
                            int position = adapter.getData().indexOf(habit);
                            // New rows are appended at the end, so the previous last row (size-2)
                            // gets payload 101 to show its divider again. Going from 3 to 4 items
                            // refreshes index 2; with a single item there is no earlier row.
                            if (position < 0){
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                            else adapter.setData(position,habit);
                        }
                    }
                    //添加报警，如果添加的是周用户
                    else if (habit.repeatType == 1){
                        //满足添加
                        if (!Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime,adapter.calendar)||Table_Habit_SignRecord.getCompletedAmount(habit.createTime,adapter.calendar) != 0){
                            //判断是否已存在,若已存在则在局部刷新，不存在在添加
                            int position = adapter.getData().indexOf(habit);
                            if (position < 0){
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                            else adapter.setData(position,habit);
                        }
                    }
                }
                //如果d不同，自然没有那个必要,直接实现了
                ((ViewGroup)(adapter.getRecyclerView().getParent().getParent())).setVisibility(adapter.getData().isEmpty()?View.GONE:View.VISIBLE);
            }

            /**
             * Re-evaluates the edited habit: it stays or is re-added when it still qualifies for
             * the day, and is archived otherwise.
             */
            @Override
            public void onEdited(@NonNull Habit habit) {
                //根据类别
                if (habit.signPeriodType == adapter.signPeriodType){
                    //寻找相同key值的习惯，如果有就是删除
                    habit = Habit.findByCreateTime(habit.createTime);
                    // The rules are the same as in onAdd, but a habit that fails them goes through
                    // onArchive. onArchive does nothing when the row was never listed.
                    if (habit.repeatType == 0){
                        boolean[] weekdays = ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|");
                        if (weekdays[adapter.calendar.get(Calendar.DAY_OF_WEEK)-1]||Table_Habit_SignRecord.getCompletedAmount(habit.createTime,adapter.calendar) != 0){
                            //判断是否已存在,若已存在则在局部刷新，不存在在添加
                            int position = adapter.getData().indexOf(habit);
                            if (position < 0){
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                            else adapter.setData(position,habit);
                        }
                        else onArchive(habit);
                    }
                    else if (habit.repeatType == 1){
                        //若是满足时段且对此打卡，就是刷新
                        if (!Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime,adapter.calendar) || Table_Habit_SignRecord.getCompletedAmount(habit.createTime,adapter.calendar) != 0 ){
                            //判断是否已存在,若已存在则在局部刷新，不存在在添加
                            int position = adapter.getData().indexOf(habit);
                            if (position < 0){
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                            else adapter.setData(position,habit);
                        }
                        else onArchive(habit);
                    }
                }
                else{
                    // A habit whose sign period type no longer matches this list is removed from
                    // it.
                    onArchive(habit);
                }
                ((ViewGroup)(adapter.getRecyclerView().getParent().getParent())).setVisibility(adapter.getData().isEmpty()?View.GONE:View.VISIBLE);
            }

            @Override
            public void onFinish(@NonNull Habit habit) {
                // A finished habit leaves this list in the same way as an archived one.
                onArchive(habit);
                ((ViewGroup)(adapter.getRecyclerView().getParent().getParent())).setVisibility(adapter.getData().isEmpty()?View.GONE:View.VISIBLE);
            }

            @Override
            public void onArchive(@NonNull Habit habit) {
                // Nothing happens unless the row is present. Removing index 2 refreshes index 1
                // with payload 101 so that the row takes on or keeps its divider state. Removing
                // index 0 refreshes nothing, because there is no row above it.
                int position = adapter.getData().indexOf(habit);
                if (position >= 0){
                    adapter.removeAt(position);
                    if (position > 0)adapter.notifyItemChanged(position-1,101);
                    ((ViewGroup)(adapter.getRecyclerView().getParent().getParent())).setVisibility(adapter.getData().isEmpty()?View.GONE:View.VISIBLE);
                }
            }

            @Override
            public void onRestore(@NonNull Habit habit) {
                // onAdd already applies the period type check, the day rules and the container
                // visibility.
                onAdd(habit);
                ((ViewGroup)(adapter.getRecyclerView().getParent().getParent())).setVisibility(adapter.getData().isEmpty()?View.GONE:View.VISIBLE);
            }

            /**
             * The branch depends on two things: whether the checked day is the adapter's day, and
             * whether operation is 0 or any other value. Events for other sign period types are
             * ignored.
             */
            @Override
            public void onChecked(@NonNull Habit habit, Calendar calendar, int operation) {
                //一致的结果
                if (habit.signPeriodType != adapter.signPeriodType)return;
                int position = adapter.getData().indexOf(habit);
                //日期一致才要更新
                if (DateUtil.isSameDay(calendar,adapter.calendar)){
                    //完成，要么删除，要么更这个
                    if (operation == 0){
                        if (position >= 0){
                            //日循环
                            if (habit.repeatType == 0 &&ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|")[calendar.get(Calendar.DAY_OF_WEEK)-1]||
                                    //或者周循环
                                    habit.repeatType == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime,adapter.calendar)){
                                // Payload 102 redraws progress, streak and the finish button, and
                                // it can start the tint animation in convert.
                                adapter.notifyItemChanged(position,102);
                            }
                            else {
                                //如果只是一次性的或自定义目标的，可以删掉了
                                adapter.removeAt(position);
                                if (position > 0) adapter.notifyItemChanged(position-1,101);
                            }
                        }
                        else{
                            //日循环
                            if (habit.repeatType == 0 &&ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|")[calendar.get(Calendar.DAY_OF_WEEK)-1]||
                                    //或者周循环
                                    habit.repeatType == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime,adapter.calendar)){
                                // A habit that was not listed is appended on the same day only
                                // when it qualifies by its repeat rule.
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                        }
                    }
                    else{
                        //存在，一定显示，直接更新
                        if (position >= 0)adapter.notifyItemChanged(position,102);
                            //不存在，添加，之前一定被删掉了
                        else {
                            adapter.addData(habit);
                            if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                        }
                    }
                }
                else{
                    //若当前为完成状态
                    if (operation == 0){
                        //如果有添加，一般不存在，应该删除
                        if (position >= 0){
                            //日循环
                            if (habit.repeatType == 0 &&ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|")[adapter.calendar.get(Calendar.DAY_OF_WEEK)-1]||
                                    //或者周循环
                                    habit.repeatType == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime, adapter.calendar)){
                                // On a different day, a listed row stays and is redrawn while it
                                // qualifies for adapter.calendar or hasRecord reports a record
                                // there; otherwise it is removed. The weekday index comes from
                                // adapter.calendar, not from the event's date.
                                adapter.notifyItemChanged(position,102);
                            }
                            else if (Table_Habit_SignRecord.hasRecord(habit.createTime, adapter.calendar)){
                                //如果是已完成
                                adapter.notifyItemChanged(position,102);
                            }
                            else{
                                //如果只是一次性的或自定义目标的，可以删掉了
                                adapter.removeAt(position);
                                if (position > 0) adapter.notifyItemChanged(position-1,101);
                            }
                        }
                        else{
                            //日循环
                            if (habit.repeatType == 0 &&ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|")[adapter.calendar.get(Calendar.DAY_OF_WEEK)-1]||
                                    //或者周循环
                                    habit.repeatType == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime, adapter.calendar)){
                                // With operation 0 on another day, an unlisted habit is appended
                                // only when it qualifies by its repeat rule; hasRecord is not
                                // consulted in this branch.
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                        }
                    }
                    else{
                        //存在，一定显示，直接更新
                        if (position >= 0){
                            //日循环
                            if (habit.repeatType == 0 &&ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|")[adapter.calendar.get(Calendar.DAY_OF_WEEK)-1]||
                                    //或者周循环
                                    habit.repeatType == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime, adapter.calendar)){
                                // For any other operation, a listed row follows the same
                                // keep-or-remove rule as in the operation 0 branch.
                                adapter.notifyItemChanged(position,102);
                            }
                            else if (Table_Habit_SignRecord.hasRecord(habit.createTime, adapter.calendar)){
                                //如果是已完成
                                adapter.notifyItemChanged(position,102);
                            }
                            else{
                                //如果只是一次性的或自定义目标的，可以删掉了
                                adapter.removeAt(position);
                                if (position > 0) adapter.notifyItemChanged(position-1,101);
                            }
                        }
                            //不存在，添加，之前一定被删掉了
                        else {
                            //日循环
                            if (habit.repeatType == 0 &&ArrayUtils.toBooleanArray(habit.repeatWeekday,"\\|")[adapter.calendar.get(Calendar.DAY_OF_WEEK)-1]||
                                    //或者周循环
                                    habit.repeatType == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(habit.createTime, adapter.calendar)){
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                            else if(Table_Habit_SignRecord.hasRecord(habit.createTime, adapter.calendar)){
                                // Unlike the operation 0 branch, an unlisted habit is also
                                // appended here when hasRecord finds a record for the adapter's
                                // day.
                                adapter.addData(habit);
                                if (adapter.getData().size()-2 >= 0) adapter.notifyItemChanged(adapter.getData().size()-2,101);
                            }
                        }
                    }
                }
                ((ViewGroup)(adapter.getRecyclerView().getParent().getParent())).setVisibility(adapter.getData().isEmpty()?View.GONE:View.VISIBLE);
            }
        }
