/*
 * Keeps the home list in step with habit changes, deciding for each habit whether it belongs on
 * the adapter's displayed day (adapter.calendar). A repeat type 0 habit is due when its weekday
 * flag for that day is set, and a repeat type 1 habit is due while its week target is unmet. A
 * habit that already has progress or a record on that day may also stay. Rows are then appended,
 * replaced, removed or rebound with payload 102 (completion state) or 101 (divider of the row
 * above). Every path but onArchive's early return ends in showCard.
 */
package com.dradetra.Home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;

import java.util.Calendar;

public class HabitHomeChangeListener extends HabitOnChangeListener {
  /**
   * Its calendar is the displayed day, and its data list is edited in place here.
   */
  public final HabitRVAdapter_Home adapter;

  public HabitHomeChangeListener(HabitRVAdapter_Home adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onAdd(@NonNull Habit habit) {
    // Reloads the habit by its creation time so the row holds the stored version; creation time
    // serves as the habit's key in every sign-record query.
    Habit newHabit = Habit.findByCreateTime(habit.getCreateTime());
    if (newHabit.getRepeatType() == 0) {
      String day = newHabit.getRepeatWeekday();
      // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the flags split
      // from the "|"-separated weekday string; a Wednesday reads index 3. A habit not due is still
      // shown if it already has completed amount on that day.
      if (ArrayUtils.toBooleanArray(day, "\\|")[adapter.calendar.get(Calendar.DAY_OF_WEEK) - 1]
          || Table_Habit_SignRecord.getCompletedAmount(newHabit.getCreateTime(),
          adapter.calendar) != 0) {
        addOrReplace(newHabit);
      }
    } else if (newHabit.getRepeatType() == 1) {
      // Shown while the week target is unmet, or once it is met if the displayed day has completed
      // amount, so a habit finished on this day stays visible.
      if (!Table_Habit_SignRecord.isSatisfyWeekTime_completed(newHabit.getCreateTime(),
          adapter.calendar)
          || Table_Habit_SignRecord.getCompletedAmount(newHabit.getCreateTime(),
          adapter.calendar) != 0) {
        addOrReplace(newHabit);
      }
    }
    showCard();
  }

  @Override
  public void onEdited(@NonNull Habit habit) {
    Habit newHabit = Habit.findByCreateTime(habit.getCreateTime());
    if (newHabit.getRepeatType() == 0) {
      String day = newHabit.getRepeatWeekday();
      // The inverse of onAdd's test: a habit neither due nor worked on that day goes through
      // onArchive, otherwise its row is added or replaced.
      if (!ArrayUtils.toBooleanArray(day, "\\|")[adapter.calendar.get(Calendar.DAY_OF_WEEK) - 1]
          && Table_Habit_SignRecord.getCompletedAmount(newHabit.getCreateTime(),
          adapter.calendar) == 0) {
        onArchive(newHabit);
      } else {
        addOrReplace(newHabit);
      }
    } else if (newHabit.getRepeatType() == 1) {
      if (Table_Habit_SignRecord.isSatisfyWeekTime_completed(newHabit.getCreateTime(),
          adapter.calendar)
          && Table_Habit_SignRecord.getCompletedAmount(newHabit.getCreateTime(),
          adapter.calendar) == 0) {
        onArchive(newHabit);
      } else {
        addOrReplace(newHabit);
      }
    }
    showCard();
  }

  @Override
  public void onFinish(@NonNull Habit habit) {
    // Finishing only takes the habit off this list, the same way archiving does.
    onArchive(habit);
  }

  @Override
  public void onArchive(@NonNull Habit habit) {
    // indexOf relies on Habit.equals; a habit with no row returns here without touching the card.
    int finishIndex = adapter.getData().indexOf(habit);
    if (finishIndex < 0) {
      return;
    }
    adapter.removeAt(finishIndex);
    if (finishIndex > 0) {
      // The row above may now be the last one, so payload 101 rebinds only its divider. Adding the
      // header count turns a data index into an adapter position; removing data index 3 with one
      // header refreshes position 3.
      adapter.notifyItemChanged(finishIndex - 1 + adapter.getHeaderLayoutCount(), 101);
    }
    showCard();
  }

  @Override
  public void onRestore(@NonNull Habit habit) {
    onAdd(habit);
  }

  @Override
  public void onChecked(@NonNull Habit habit, Calendar calendar, int checkResult) {
    // This is -1 when the habit has no row, and each branch below checks it before editing the
    // list.
    int index = adapter.getData().indexOf(habit);
    // Splits on whether the check-in was made for the displayed day or for another day.
    if (DateUtil.isSameDay(calendar, adapter.calendar)) {
      // For result 0, an existing row is kept and rebound with 102 only while the habit is still
      // due, and is otherwise removed. A missing row is appended only if the habit is due.
      if (checkResult == 0) {
        if (index >= 0) {
          if ((habit.getRepeatType() == 0 && ArrayUtils.toBooleanArray(habit.getRepeatWeekday(), "\\|")
              [calendar.get(Calendar.DAY_OF_WEEK) - 1])
              || (habit.getRepeatType() == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(
              habit.getCreateTime(), adapter.calendar))) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), 102);
          } else {
            adapter.removeAt(index);
            if (index > 0) {
              adapter.notifyItemChanged(index - 1 + adapter.getHeaderLayoutCount(), 101);
            }
          }
        } else if ((habit.getRepeatType() == 0 && ArrayUtils.toBooleanArray(habit.getRepeatWeekday(), "\\|")
            [calendar.get(Calendar.DAY_OF_WEEK) - 1])
            || (habit.getRepeatType() == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(
            habit.getCreateTime(), adapter.calendar))) {
          append(habit);
        }
      } else {
        // Any other result on the displayed day keeps the habit visible.
        if (index >= 0) {
          adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), 102);
        } else {
          append(habit);
        }
      }
    } else {
      // Check-ins for another day read the weekday flag from adapter.calendar instead. A row that
      // is not due survives if it has a record on the displayed day.
      if (checkResult == 0) {
        if (index >= 0) {
          if ((habit.getRepeatType() == 0 && ArrayUtils.toBooleanArray(habit.getRepeatWeekday(), "\\|")
              [adapter.calendar.get(Calendar.DAY_OF_WEEK) - 1])
              || (habit.getRepeatType() == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(
              habit.getCreateTime(), adapter.calendar))) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), 102);
          } else if (Table_Habit_SignRecord.hasRecord(habit.getCreateTime(), adapter.calendar)) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), 102);
          } else {
            adapter.removeAt(index);
            if (index > 0) {
              adapter.notifyItemChanged(index - 1 + adapter.getHeaderLayoutCount(), 101);
            }
          }
        } else if ((habit.getRepeatType() == 0 && ArrayUtils.toBooleanArray(habit.getRepeatWeekday(), "\\|")
            [adapter.calendar.get(Calendar.DAY_OF_WEEK) - 1])
            || (habit.getRepeatType() == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(
            habit.getCreateTime(), adapter.calendar))) {
          append(habit);
        }
      } else {
        if (index >= 0) {
          if ((habit.getRepeatType() == 0 && ArrayUtils.toBooleanArray(habit.getRepeatWeekday(), "\\|")
              [adapter.calendar.get(Calendar.DAY_OF_WEEK) - 1])
              || (habit.getRepeatType() == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(
              habit.getCreateTime(), adapter.calendar))) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), 102);
          } else if (Table_Habit_SignRecord.hasRecord(habit.getCreateTime(), adapter.calendar)) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), 102);
          } else {
            adapter.removeAt(index);
            if (index > 0) {
              adapter.notifyItemChanged(index - 1 + adapter.getHeaderLayoutCount(), 101);
            }
          }
        } else if ((habit.getRepeatType() == 0 && ArrayUtils.toBooleanArray(habit.getRepeatWeekday(), "\\|")
            [adapter.calendar.get(Calendar.DAY_OF_WEEK) - 1])
            || (habit.getRepeatType() == 1 && !Table_Habit_SignRecord.isSatisfyWeekTime_completed(
            habit.getCreateTime(), adapter.calendar))) {
          append(habit);
        } else if (Table_Habit_SignRecord.hasRecord(habit.getCreateTime(), adapter.calendar)) {
          append(habit);
        }
      }
    }
    showCard();
  }

  /** Replaces the habit's row, or appends it when the list doesn't hold it. */
  private void addOrReplace(Habit habit) {
    int index = adapter.getData().indexOf(habit);
    if (index < 0) {
      append(habit);
    } else {
      adapter.setData(index, habit);
    }
  }

  private void append(Habit habit) {
    adapter.addData(habit);
    // After addData, the previous last row sits at size - 2 and must drop its divider; growing to
    // 4 rows rebinds data index 2. A single row has no neighbour.
    if (adapter.getData().size() - 2 >= 0) {
      adapter.notifyItemChanged(adapter.getData().size() - 2 + adapter.getHeaderLayoutCount(), 101);
    }
  }

  /**
   * The card two levels above the RecyclerView, and the list itself (hidden while empty at the
   * start by MainViewInitTask), are hidden whenever the list is empty.
   */
  private void showCard() {
    int visibility = adapter.getData().isEmpty() ? View.GONE : View.VISIBLE;
    adapter.getRecyclerView().setVisibility(visibility);
    ((ViewGroup) adapter.getRecyclerView().getParent().getParent()).setVisibility(visibility);
  }
}
