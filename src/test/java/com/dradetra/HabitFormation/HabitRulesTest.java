/*
 * Checks the habit rules by seeding habits and sign records with HabitJobsTest's helpers, then
 * reading figures from Table_Habit_SignRecord, the due list from HabitRVAdapter and the form
 * checks from HabitAddActivity. In these records -1 marks a plain completion, 0 marks none, and a
 * positive number is an amount logged against a custom target.
 */
package com.dradetra.HabitFormation;

import static com.dradetra.HabitFormation.HabitJobsTest.customHabit;
import static com.dradetra.HabitFormation.HabitJobsTest.habit;
import static com.dradetra.HabitFormation.HabitJobsTest.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradetra.AppLaunch;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.adapter.HabitRVAdapter;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The rules the habit jobs rest on: streaks, goals, weekly counts and the add form's checks. */
@RunWith(RobolectricTestRunner.class)
public class HabitRulesTest {

    @Before
    public void freshProcess() {
        // Reuses HabitJobsTest's reset so that each test here counts only the records it makes
        // itself.
        new HabitJobsTest().freshProcess();
    }

    static Calendar date(int year, int month, int day) {
        return DateUtil.getCalendar(year, month, day);
    }

    @Test
    public void streaksFollowTheScheduledWeekdaysAndMonthsEndOnTheirLastDay() {
        // Monday and Thursday; 2024-01-01 is a Monday, Thursday the 11th is missed
        Table_Habit habit = habit("Swim", 0, "0|1|0|0|1|0|0");
        String id = habit.getCreateTime();
        // Weekday index 0 is Sunday, so slots 1 and 4 are Monday and Thursday. The scheduled
        // January days run 1, 4, 8, 11, 15, 18, 22: the 1st, 4th and 8th make a streak of 3, and
        // the missed 11th breaks it.
        for (int day : new int[]{1, 4, 8, 15, 18}) sign(habit, date(2024, 1, day), -1);
        sign(habit, date(2024, 2, 1), -1);
        // An amount of 0 is no completion, so the 22nd ends the 15th–18th streak at 2 and is
        // counted nowhere.
        sign(habit, date(2024, 1, 22), 0);
        assertEquals(3, Table_Habit_SignRecord.getMaxConsistent(id));
        assertEquals(3, Table_Habit_SignRecord.getMaxConsistent_month(id, date(2024, 1, 20)));
        // January holds five completions (1, 4, 8, 15, 18); the 1 February sign counts only in the
        // total, which comes to 6.
        assertEquals(5, Table_Habit_SignRecord.getCountOfRecord_Month_completed(id, date(2024, 1, 15)));
        assertEquals(6, Table_Habit_SignRecord.getTotalInsisted(id));
        assertEquals(0, Table_Habit_SignRecord.getCurConsistent(id));

        // Mondays only: three Mondays in a row
        Table_Habit weekly = habit("Run", 0, "0|1|0|0|0|0|0");
        for (int day : new int[]{1, 8, 15}) sign(weekly, date(2024, 1, day), -1);
        assertEquals(3, Table_Habit_SignRecord.getMaxConsistent(weekly.getCreateTime()));

        // every day: today and yesterday make the current streak, the day before yesterday is missed
        Table_Habit daily = habit("Read", 0, null);
        for (int back : new int[]{0, 1, 3}) {
            Calendar day = DateUtil.getTodayStart();
            day.add(Calendar.DATE, -back);
            sign(daily, day, -1);
        }
        assertEquals(2, Table_Habit_SignRecord.getCurConsistent(daily.getCreateTime()));
    }

    @Test
    public void customTargetDaysCountOnlyOnceTheGoalIsReached() {
        Table_Habit habit = customHabit("Read", 0, 10);
        String id = habit.getCreateTime();
        // Against a target of 10, an amount of 10 meets it, 12 exceeds it and 9 falls short, so
        // only the 5th and 6th count as done; being consecutive, they also give the best streak of
        // 2.
        sign(habit, date(2024, 3, 5), 10);
        sign(habit, date(2024, 3, 6), 12);
        sign(habit, date(2024, 3, 7), 9);
        assertTrue(Table_Habit_SignRecord.isSatisfyDay_completed(id, date(2024, 3, 6)));
        assertFalse(Table_Habit_SignRecord.isSatisfyDay_completed(id, date(2024, 3, 7)));
        assertEquals(2, Table_Habit_SignRecord.getTotalInsisted(id));
        assertEquals(2, Table_Habit_SignRecord.getCountOfRecord_Month_completed(id, date(2024, 3, 31)));
        assertEquals(2, Table_Habit_SignRecord.getMaxConsistent(id));
    }

    @Test
    public void weeklyCountHabitLeavesTheListOnceTheWeeksCountIsMet() {
        Table_Habit habit = habit("Gym", 1, null);
        // A week time of 2 asks for two signs a week. The habit is saved before the adapter is
        // built because the adapter is handed only a date and must read the habit back.
        habit.setRepeatType(1);
        habit.setRepeat_weekTime(2);
        habit.save();
        // the week of Sunday 2024-01-07: signed on Monday and Tuesday
        sign(habit, date(2024, 1, 8), -1);
        sign(habit, date(2024, 1, 9), -1);
        // By Wednesday the 10th both of the week's signs are in, so the list is empty. On the 9th
        // the habit still shows, and Sunday the 14th starts a new week with no signs.
        assertEquals(0, new HabitRVAdapter(R.layout.rv_item_habit, date(2024, 1, 10), 1).getData().size());
        assertEquals(1, new HabitRVAdapter(R.layout.rv_item_habit, date(2024, 1, 9), 1).getData().size());
        assertEquals(1, new HabitRVAdapter(R.layout.rv_item_habit, date(2024, 1, 14), 1).getData().size());
    }

    @Test
    public void addFormSavesNothingWithoutANameOrTheTargetsFields() {
        HabitAddActivity add = Robolectric.buildActivity(HabitAddActivity.class).setup().get();
        add.saveButton.performClick();
        add.contentEdit.setText("Swim");
        add.customTargetSwitch.setChecked(true);
        // Each pass clicks save with one more field still empty, checks that nothing is stored and
        // that the screen stays open, then fills that field; the click after the loop has all
        // three.
        for (String field : new String[]{"unit", "amount", "unitAmount"}) {
            AppLaunch.idle();
            add.saveButton.performClick();
            assertTrue(LitePal.findAll(Table_Habit.class).isEmpty());
            assertFalse(add.isFinishing());
            if (field.equals("unit")) add.unitEdit.setText("km");
            else if (field.equals("amount")) add.amountEdit.setText("0");
            else add.unitAmountEdit.setText("2");
        }
        AppLaunch.idle();
        add.saveButton.performClick();
        Table_Habit saved = LitePal.findAll(Table_Habit.class).get(0);
        // The amount entered as 0 is stored as 1, and with no weekday chosen all seven days are
        // scheduled.
        assertEquals(1, saved.getAmount());
        assertEquals("1|1|1|1|1|1|1", saved.getRepeat_weekday());
        assertTrue(add.isFinishing());
    }
}
