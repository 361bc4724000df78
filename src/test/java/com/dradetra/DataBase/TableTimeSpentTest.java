/*
 * Saves focus spans and habit sign-in records through LitePal under Robolectric and checks the
 * table helpers: per-habit focus sums that split at today's start, and an undo that resets chosen
 * columns to their defaults on update while the other columns stay.
 */
package com.dradetra.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradetra.Util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TableTimeSpentTest {

    /**
     * Saves one tomato-focus span linked to a habit through that habit's create-time key.
     */
    private static void focus(String habit, Date begin, long seconds) {
        Table_TimeSpent t = new Table_TimeSpent();
        t.setType(Table_TimeSpent.type_tomatoFocus);
        t.setRelateType(Table_TimeSpent.relate_habit);
        t.setRelate_createTime(habit);
        t.setBeginTime(begin);
        t.setDuration(seconds);
        t.save();
    }

    @Test
    public void savedSpansAreSummedByTheProjectsSql() {
        Calendar yesterday = DateUtil.getTodayStart();
        yesterday.add(Calendar.MINUTE, -1);
        focus("h1", new Date(), 1500);
        focus("h1", DateUtil.getTodayStart().getTime(), 600);
        focus("h1", yesterday.getTime(), 300);
        focus("h2", new Date(), 900);
        // 1500 + 600 = 2100: the span that starts exactly at today's start counts as today, the
        // one a minute earlier does not, and the 900 belongs to h2.
        assertEquals(2100, Table_TimeSpent.getTodayFocusDuration_habit("h1"));
        // Adding yesterday's 300 gives 2400 for all of h1's spans.
        assertEquals(2400, Table_TimeSpent.getTotalFocusDuration_habit("h1"));
    }

    @Test
    public void undoingASignInWritesTheDefaultBack() {
        Calendar today = DateUtil.getTodayStart();
        new Table_Habit_SignRecord("h1", today.getTime(), new Date(), -1, "fine").save();
        Table_Habit_SignRecord record = Table_Habit_SignRecord.getRecord("h1", today);
        assertEquals(-1, Table_Habit_SignRecord.getCompletedAmount("h1", today));
        // as the habit list's undo does: the fields set to default are cleared, the others stay
        record.setToDefault("completed_amount");
        record.setToDefault("completeDate");
        // LitePal's update skips fields that hold default values unless they are named in
        // setToDefault, so these two calls are what write 0 and null back to the row.
        record.update(record.getId());
        Table_Habit_SignRecord undone = Table_Habit_SignRecord.getRecord("h1", today);
        assertEquals(0, undone.getCompleted_amount());
        assertNull(undone.getCompleteDate());
        // The idea column was not reset, so the update leaves it as it was.
        assertEquals("fine", undone.getIdea());
    }
}
