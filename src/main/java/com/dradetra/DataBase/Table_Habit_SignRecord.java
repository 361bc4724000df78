/*
 * Stores habit sign-in records through LitePal and answers questions about them: did a day or week
 * meet its goal, how many completions fall in a week or month, and the longest and current
 * streaks. Each record points to its habit by the string in habit_createTime, which is matched
 * against Table_Habit.createTime, and its date is stored as the start of the signed day. A record
 * counts as complete when completed_amount is -1 for a plain habit, or at least the habit's amount
 * for a custom-target habit. Most queries rebuild that rule as an SQL fragment and compare dates
 * as millisecond strings, so they only find dates that hold exactly a day start.
 */
package com.dradetra.DataBase;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Table_Habit_SignRecord extends LitePalSupport {

    private int id;
    private String habit_createTime;    //哪个习惯签的到
    private Date date;  //签到哪一天
    private Date completeDate;  //签到日期
    private int completed_amount;   //完成量，即自定义目标时的完成数量；非自定义目标完成时为 -1
    private String idea;    //签到时记录的想法

    public Table_Habit_SignRecord() {
    }

    /**
     * This form leaves completeDate null, and only the other constructor sets it.
     */
    public Table_Habit_SignRecord(String habit_createTime, Date date, int completed_amount, String idea) {
        this.habit_createTime = habit_createTime;
        // The date is cut to the start of its day, because every date query in this class uses
        // equality or between on day-start milliseconds.
        this.date = DateUtil.dayStart(date).getTime();
        this.completed_amount = completed_amount;
        this.idea = idea;
    }

    public Table_Habit_SignRecord(String habit_createTime, Date date, Date completeDate, int completed_amount, String idea) {
        this.habit_createTime = habit_createTime;
        this.date = DateUtil.dayStart(date).getTime();
        // completeDate is kept as given, while date is cut to the start of the day.
        this.completeDate = completeDate;
        this.completed_amount = completed_amount;
        this.idea = idea;
    }

    /**
     * 明确了习惯时，判断某一天是否符合条件（成功）
     *
     * @param create   哪个习惯
     * @param calendar 哪一天
     * @return true为成功
     */
    public static boolean isSatisfyDay_completed(String create, Calendar calendar) {
        // The lookup matches the exact day-start millis, so a record whose date was set without
        // cutting it to the day start will not be found.
        Table_Habit_SignRecord record = LitePal.where("habit_createTime = ? and date = ?", create, String.valueOf(DateUtil.dayStart(calendar).getTimeInMillis())).findFirst(Table_Habit_SignRecord.class);
        if (record == null) {
            return false;
        }
        // Requires a Table_Habit with this createTime to exist, since its fields are read right
        // away.
        Table_Habit habit = LitePal.where("createTime = ?", create).findFirst(Table_Habit.class);
        if (habit.isCustomTarget()) {
            // The amount is read again through getCompletedAmount. For example, with a habit
            // amount of 5, a day with 7 succeeds and a day with 4 fails.
            return getCompletedAmount(create, calendar) >= habit.getAmount();
        } else {
            // A plain habit's day succeeds only on the -1 marker, so any other stored amount
            // fails.
            return record.completed_amount == -1;
        }
    }

    /**
     * 明确了周目标时，某个周次是否符合标准（成功）
     * 自定义目标时只统计完成量达到目标的记录
     */
    public static boolean isSatisfyWeekTime_completed(String create, Calendar calendar) {
        // weekRange yields the week's first and last instants, which the between queries below use
        // as inclusive bounds.
        Pair<Calendar, Calendar> pair = DateUtil.weekRange(calendar);
        Table_Habit habit = LitePal.where("createTime = ?", create).findFirst(Table_Habit.class);
        if (habit == null) {
            return false;
        }
        if (habit.isCustomTarget()) {//如果是自定义目标
            List<Table_Habit_SignRecord> records = LitePal.where("habit_createTime = ? and date between ? and ?", create,
                    String.valueOf(pair.first.getTimeInMillis()),
                    String.valueOf(pair.second.getTimeInMillis())).find(Table_Habit_SignRecord.class);
            int satisCount = 0;
            for (int i = 0; i < records.size(); i++) {
                // Only days whose amount reaches the target count here. For example, with amount 3
                // and week amounts 2, 3 and 5, satisCount is 2, which is enough when
                // repeat_weekTime is 2.
                if (records.get(i).completed_amount >= habit.getAmount()) {
                    satisCount++;
                }
            }
            return satisCount >= habit.getRepeat_weekTime();
        } else {
            // Plain habits count every record in the week with a nonzero amount.
            return habit.getRepeat_weekTime() <= getCountOfRecord_Week(create, calendar);
        }
    }

    /**
     * 明确了周目标时，某个周次是否符合标准（成功）
     */
    public static boolean isSatisfyWeekTime(@NonNull String create, Calendar calendar) {
        // Has no custom-target branch, so any nonzero record counts toward repeat_weekTime. The
        // habit must exist.
        return LitePal.where("createTime = ?", create).findFirst(Table_Habit.class).getRepeat_weekTime() <= getCountOfRecord_Week(create, calendar);

    }

    /**
     * 习惯的严格目标里，某一周指定的每一天是否都已签到（成功）
     */
    public static boolean isSatisfyWeekday(String habitCreateName, Calendar calendar) {
        Pair<Calendar, Calendar> pair = DateUtil.weekRange(calendar);
        List<Table_Habit_SignRecord> records = LitePal.where("habit_createTime = ? and date between ? and ?", habitCreateName,
                String.valueOf(pair.first.getTimeInMillis()),
                String.valueOf(pair.second.getTimeInMillis())).find(Table_Habit_SignRecord.class);
        List<Table_Habit> habits = LitePal.where("habit_createTime = ?", habitCreateName).find(Table_Habit.class);

        // With no matching habit the week cannot succeed.
        if (habits.isEmpty()) {
            return false;
        }

        // restDays is indexed by DAY_OF_WEEK - 1, which is 0 to 6, so the repeat_weekday string is
        // expected to give at least 7 entries.
        boolean[] restDays = ArrayUtils.toBooleanArray(habits.get(0).getRepeat_weekday(),
                "\\|");
        // A true slot means the day is required and still unsigned, and each record in the week
        // clears the slot for its weekday.
        for (int i = 0; i < records.size(); i++) {
            restDays[DateUtil.toCalendar(records.get(i).date).get(Calendar.DAY_OF_WEEK) - 1] = false;
        }
        // Once a slot is true, complete stays true, so the method returns true only when no
        // required weekday is left unsigned. For example, if slots 1 and 3 are required and only
        // slot 1 has a record, slot 3 stays true and the result is false.
        boolean complete = false;
        for (int i = 0; i < restDays.length; i++) {
            if (restDays[i] || complete) {
                complete = true;
            } else {
                complete = false;
            }
        }
        return !complete;
    }

    /**
     * 某一天的完成量，没有记录时为0
     */
    public static int getCompletedAmount(String habit_createTime, Calendar dayTime) {
        Table_Habit_SignRecord habit_signRecord = LitePal.where("habit_createTime = ? and date = ?", habit_createTime, String.valueOf(DateUtil.dayStart(dayTime).getTimeInMillis())).findFirst(Table_Habit_SignRecord.class);
        // For a plain habit's completed day this returns -1, not a positive amount.
        return habit_signRecord == null ? 0 : habit_signRecord.completed_amount;
    }


    /**
     * 习惯整月下，完成个数
     * 适用于月历
     * 注意，自定义目标也是在完成后再进行统计
     */
    public static int getCountOfRecord_Month_completed(String habit_createTime, Calendar calendar) {
        Table_Habit habit = LitePal.where("createTime = ?", habit_createTime).findFirst(Table_Habit.class);
        Calendar start = DateUtil.startOfMonth(calendar);
        // clear() resets every field before set(), so the clone starts at midnight on the 1st of
        // the month.
        Calendar clone = (Calendar) calendar.clone();
        clone.clear();
        // Setting the 1st, adding a month and taking off one second gives the last second of the
        // month.
        clone.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        clone.add(Calendar.MONTH, 1);
        clone.add(Calendar.SECOND, -1);
        // The completion rule goes into the SQL as text, and habit.getAmount() is an int, so the
        // clause stays numeric. The range runs from the month start to the month's last second.
        return LitePal.where(String.format("habit_createTime = ? and (date between ? and ?) and %s",
                habit.isCustomTarget() ? "completed_amount >= " + habit.getAmount() : "completed_amount = -1"),//注意在这里实现判断了是否是自定义目标
                habit_createTime,
                String.valueOf(start.getTimeInMillis()),
                String.valueOf(clone.getTimeInMillis())).
                count(Table_Habit_SignRecord.class);

    }

    /**
     * 习惯整周下，完成个数
     * 适用于周的情况
     */
    public static int getCountOfRecord_Week(String habit_createTime, Calendar date) {
        Pair<Calendar, Calendar> result = DateUtil.weekRange(date);
        // Counts every record with a nonzero amount, including -1 and partial custom amounts.
        return LitePal.where("habit_createTime = ? and completed_amount != 0 and date between ? and ?",
                habit_createTime,
                String.valueOf(result.first.getTimeInMillis()),
                String.valueOf(result.second.getTimeInMillis())).count(Table_Habit_SignRecord.class
        );
    }

    /**
     * 该习惯最大的连续坚持次数（月）
     * 注意，自定义目标也是在完成后再进行统计
     *
     * @param create   习惯createTime
     * @param calendar 哪个月份
     * @return 最大连续坚持次数
     */
    public static int getMaxConsistent_month(String create, Calendar calendar) {
        Table_Habit habit = LitePal.where("createTime = ?", create).findFirst(Table_Habit.class);
        Pair<Calendar, Calendar> result = DateUtil.getMonthRange(calendar);
        // Records come newest first, and the streak loops below rely on walking back through time.
        List<Table_Habit_SignRecord> records = LitePal.where(String.format("habit_createTime = ? and (date between ? and ?) and %s",
                habit.isCustomTarget() ? "completed_amount >= " + habit.getAmount() : "completed_amount = -1"),
                create,
                String.valueOf(result.first.getTimeInMillis()),
                String.valueOf(result.second.getTimeInMillis())).
                order("date desc").find(Table_Habit_SignRecord.class);
        if (records.isEmpty()) {
            return 0;
        }
        Calendar date = Calendar.getInstance();
        // date starts at the newest record, so its first pass has a zero gap, never breaks, and
        // starts the run at 1.
        date.setTimeInMillis(records.get(0).getDate().getTime());
        if (habit.getRepeatType() == 0) {//如果是每周重复
            boolean[] restDays = ArrayUtils.toBooleanArray(habit.getRepeat_weekday(),
                    "\\|");

            // previousWhereTarget[i] holds the nearest required slot before slot i, wrapping to
            // the week's last required slot. With slots 1 and 4 required, slot 4 maps to 1, slot 2
            // maps to 1 and slot 1 maps to 4. With none required, every slot maps to the last
            // index.
            int[] previousWhereTarget = new int[restDays.length];
            int currentTarget = restDays.length - 1;
            for (int i = restDays.length - 1; i >= 0; i--) {
                if (restDays[i]) {
                    currentTarget = i;
                    break;
                }
            }
            for (int i = 0; i < restDays.length; i++) {
                previousWhereTarget[i] = currentTarget;
                if (restDays[i]) {
                    currentTarget = i;
                }
            }
            int tempInsistTime = 0;
            int maxInsistTime = 0;
            for (Table_Habit_SignRecord record : records) {

                // differ is how many days lie between date's weekday and the required weekday
                // before it, from 1 to 7. For Thursday (4) back to Monday (1): (4-1+6)%7+1 = 3.
                // For Monday (1) back to Thursday (4): (1-4+6)%7+1 = 4.
                int differ = (date.get(Calendar.DAY_OF_WEEK) - 1 - previousWhereTarget[date.get(Calendar.DAY_OF_WEEK) - 1] + 6) % 7 + 1;
                // A gap of more than differ days means a required day in between was not
                // completed, so the run ends.
                boolean expire = (date.getTimeInMillis() - record.getDate().getTime()) * 1F / (1000 * 60 * 60 * 24) > differ;
                if (expire) {//不连续
                    maxInsistTime = Math.max(tempInsistTime, maxInsistTime);
                    tempInsistTime = 0;
                }
                tempInsistTime++;
                date.setTime(record.getDate());
            }
            // Closes the run that was still open when the records ran out.
            maxInsistTime = Math.max(tempInsistTime, maxInsistTime);


            return maxInsistTime;
        } else {//如果是非每周重复
            // tempLimit counts how many sign-ins the week being walked still needs to reach
            // repeat_weekTime.
            int tempLimit = habit.getRepeat_weekTime();
            Pair<Calendar, Calendar> currentWeek = DateUtil.weekRange(DateUtil.getTodayStart());
            //最新的记录是否在本周
            boolean first = currentWeek.first.getTimeInMillis() <= date.getTimeInMillis()
                    && date.getTimeInMillis() <= currentWeek.second.getTimeInMillis();
            int tempInsistTime = 0;
            int maxInsistTime = 0;
            for (Table_Habit_SignRecord record : records) {
                // getDay() and DAY_OF_WEEK-1 both give 0 for Sunday. Walking back, a record on the
                // same or a later weekday with a different time must lie in an earlier week. For
                // example, date on Tuesday (2) and record on Friday (5) counts as a week change.
                if (record.getDate().getDay() >= date.get(Calendar.DAY_OF_WEEK) - 1
                        && record.getDate().getTime() != date.getTimeInMillis()) {//跨越了周
                    // The limit is the days since the week start plus a full week. For a Tuesday
                    // date (DAY_OF_WEEK 3) that is 3+7 = 10 days, and a gap that large leaves a
                    // whole week without records.
                    if (Math.abs(date.getTimeInMillis() - record.getDate().getTime())
                            >= date.get(Calendar.DAY_OF_WEEK) * 86400000L + 604800000L) {//中间隔了整周，不连续
                        maxInsistTime = Math.max(tempInsistTime, maxInsistTime);
                        tempInsistTime = 0;
                    } else if (!first && tempLimit > 0) {//周目标没有满足
                        maxInsistTime = Math.max(tempInsistTime, maxInsistTime);
                        tempInsistTime = 0;
                    }
                    tempInsistTime++;
                    // The new week already holds this record, so one sign-in is taken off its
                    // target.
                    tempLimit = habit.getRepeat_weekTime() - 1;
                    first = false;
                } else {//没跨越周
                    tempInsistTime++;
                    tempLimit--;
                }
                date.setTime(record.getDate());
            }
            maxInsistTime = Math.max(tempInsistTime, maxInsistTime);
            return maxInsistTime;
        }

    }

    /**
     * 该习惯最大的连续坚持次数
     *
     * @param create 习惯createTime
     * @return 最大连续坚持次数
     */
    public static int getMaxConsistent(String create) {
        Table_Habit habit = LitePal.where("createTime = ?", create).findFirst(Table_Habit.class);

        // Same as the monthly version, but with no date range, so every completed record of the
        // habit is walked.
        List<Table_Habit_SignRecord> records = LitePal.where(String.format("habit_createTime = ? and %s", habit.isCustomTarget() ? "completed_amount >= " + habit.getAmount() : "completed_amount = -1"), create).
                order("date desc").find(Table_Habit_SignRecord.class);
        if (records.isEmpty()) {
            return 0;
        }
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(records.get(0).getDate().getTime());
        if (habit.getRepeatType() == 0) {//如果是每周重复
            boolean[] restDays = ArrayUtils.toBooleanArray(habit.getRepeat_weekday(),
                    "\\|");

            int[] previousWhereTarget = new int[restDays.length];
            int currentTarget = restDays.length - 1;
            for (int i = restDays.length - 1; i >= 0; i--) {
                if (restDays[i]) {
                    currentTarget = i;
                    break;
                }
            }
            for (int i = 0; i < restDays.length; i++) {
                previousWhereTarget[i] = currentTarget;
                if (restDays[i]) {
                    currentTarget = i;
                }
            }
            int tempInsistTime = 0;
            int maxInsistTime = 0;
            for (Table_Habit_SignRecord record : records) {

                int differ = (date.get(Calendar.DAY_OF_WEEK) - 1 - previousWhereTarget[date.get(Calendar.DAY_OF_WEEK) - 1] + 6) % 7 + 1;
                boolean expire = (date.getTimeInMillis() - record.getDate().getTime()) * 1F / (1000 * 60 * 60 * 24) > differ;
                if (expire) {//不连续
                    maxInsistTime = Math.max(tempInsistTime, maxInsistTime);
                    tempInsistTime = 0;
                }
                tempInsistTime++;
                date.setTime(record.getDate());
            }
            maxInsistTime = Math.max(tempInsistTime, maxInsistTime);
            return maxInsistTime;
        } else {//如果是非每周重复
            int tempLimit = habit.getRepeat_weekTime();
            // first is true when the newest record lies in the current week, which is then exempt
            // as unfinished.
            boolean first = DateUtil.isSameWeek(Calendar.getInstance(), date);
            int tempInsistTime = 0;
            int maxInsistTime = 0;
            for (Table_Habit_SignRecord record : records) {
                System.out.println("----------------------------");
                if (!DateUtil.isSameWeek(DateUtil.toCalendar(record.date), date)) {
                    if (DateUtil.isSameMonth(DateUtil.toCalendar(record.date), date)) {//同月
                        // repeat_weekTime - tempLimit equals the sign-ins in the week just left.
                        // Inside one month each change of week offers that count plus the carry to
                        // the max and clears the carry.
                        maxInsistTime = Math.max(habit.getRepeat_weekTime() - tempLimit + tempInsistTime, maxInsistTime);      //周次已经换了，清空计数
                        tempInsistTime = 0;
                    } else {//跨月
                        System.out.println("跨越不完整周");
                        // At a month boundary, a finished week that met its target, or the first
                        // week, adds its sign-ins to the carry.
                        if (first || tempLimit <= 0) {//第一次跨越或周目标已满足
                            System.out.println("上周满足次数");
                            tempInsistTime = habit.getRepeat_weekTime() - tempLimit + tempInsistTime;
                        } else {//不是第一次跨越且周目标没有满足
                            System.out.println("上周没满足次数");
                            maxInsistTime = Math.max(tempInsistTime, maxInsistTime);
                            // When the week fell short, the run so far is closed and the carry
                            // restarts from that week's sign-ins.
                            tempInsistTime = habit.getRepeat_weekTime() - tempLimit;
                        }
                    }
                    tempLimit = habit.getRepeat_weekTime() - 1;
                    first = false;
                } else {//没跨越周
                    System.out.println("没跨越周");
                    tempLimit--;
                }
                date.setTime(record.date);
            }
            // Adds the last week walked, whose count was never added inside the loop.
            maxInsistTime = Math.max(habit.getRepeat_weekTime() - tempLimit + tempInsistTime, maxInsistTime);
            return maxInsistTime;
        }

    }

    /**
     * 获取习惯当前的连续完成数
     *
     * @param create 习惯createTime
     * @return 当前连续完成数
     */
    public static int getCurConsistent(String create) {

        Table_Habit habit = LitePal.where("createTime = ?", create).findFirst(Table_Habit.class);
        List<Table_Habit_SignRecord> records =
                LitePal.where(String.format("habit_createTime = ? and %s",
                        habit.isCustomTarget() ? "completed_amount >= " + habit.getAmount() : "completed_amount = -1"),
                        create).
                        order("date desc").find(Table_Habit_SignRecord.class);
        if (records.isEmpty()) {
            return 0;
        }
        long todayStart = DateUtil.getTodayStart().getTimeInMillis();

        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, -1);
        Calendar yesterday = (Calendar) now.clone();
        now.clear();
        now.set(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));        //昨天开始时刻
        long yesterdayStart = now.getTimeInMillis();


        // The walk starts from today rather than from the newest record, so a missed required day
        // between today and the newest sign-in gives 0.
        Calendar date = DateUtil.getTodayStart();
        if (habit.getRepeatType() == 0) {//如果是每周重复
            boolean[] restDays = ArrayUtils.toBooleanArray(habit.getRepeat_weekday(),
                    "\\|");

            int[] previousWhereTarget = new int[restDays.length];
            int currentTarget = restDays.length - 1;
            for (int i = restDays.length - 1; i >= 0; i--) {
                if (restDays[i]) {
                    currentTarget = i;
                    break;
                }
            }
            for (int i = 0; i < restDays.length; i++) {
                previousWhereTarget[i] = currentTarget;
                if (restDays[i]) {
                    currentTarget = i;
                }
            }
            int tempInsistTime = 0;
            boolean expire;
            for (Table_Habit_SignRecord record : records) {

                int differ = (date.get(Calendar.DAY_OF_WEEK) - 1 - previousWhereTarget[date.get(Calendar.DAY_OF_WEEK) - 1] + 6) % 7 + 1;
                expire = (date.getTimeInMillis() - record.getDate().getTime()) * 1F / (1000 * 60 * 60 * 24) > differ;
                if (expire) {//不连续
                    // Only the unbroken run reaching back from today counts, so the first gap ends
                    // the method.
                    return tempInsistTime;
                }
                tempInsistTime++;
                date.setTime(record.getDate());
            }
            return tempInsistTime;
        } else {//如果是非每周重复
            int tempInsistTime = 0;
            int tempLimit = habit.getRepeat_weekTime();
            // Here first starts true for every call, whatever week the newest record is in.
            boolean first = true;
            for (Table_Habit_SignRecord record : records) {
                if (!DateUtil.isSameWeek(DateUtil.toCalendar(record.getDate()), date)) {
                    if (DateUtil.isSameMonth(DateUtil.toCalendar(record.date), date)) {
                        // Within one month a change of week adds the week just left and stops
                        // counting.
                        tempInsistTime = habit.getRepeat_weekTime() - tempLimit + tempInsistTime;
                        break;
                    } else {
                        if (first || tempLimit <= 0) {//第一次跨越或周目标已满足
                            tempInsistTime = habit.getRepeat_weekTime() - tempLimit + tempInsistTime;
                        } else {//不是第一次跨越且周目标没有满足
                            // Both branches add the finished week's sign-ins, but only a missed
                            // target stops the walk.
                            tempInsistTime = habit.getRepeat_weekTime() - tempLimit + tempInsistTime;
                            break;
                        }
                    }
                    first = false;
                    tempLimit = habit.getRepeat_weekTime() - 1;
                } else {//没跨越周
                    tempLimit--;
                }
                date.setTime(record.getDate());
            }
            //遍历到了最后一条记录时，再加上最后一周的次数
            if (date.equals(DateUtil.toCalendar(records.get(records.size() - 1).date))) {
                tempInsistTime = habit.getRepeat_weekTime() - tempLimit + tempInsistTime;
            }
            return tempInsistTime;
        }
    }

    /**
     * 该习惯总的累计坚持数
     *
     * @param create 习惯createTime
     * @return 次数
     */
    public static int getTotalInsisted(String create) {
        Table_Habit habit = LitePal.where("createTime = ?", create).findFirst(Table_Habit.class);
        // Counts every completed record over all dates, using the same completion rule as the
        // streak queries.
        return LitePal.where(String.format("habit_createTime = ? and %s",
                habit.isCustomTarget() ? "completed_amount >= " + habit.getAmount() : "completed_amount = -1"), create).
                count(Table_Habit_SignRecord.class);
    }


    /**
     * 判断某一天是否有完成量不为0的记录
     */
    public static boolean hasRecord(@NonNull String create, Calendar date) {
        // A nonzero amount is enough, so -1 and partial custom amounts both count as a record.
        return LitePal.isExist(Table_Habit_SignRecord.class, "habit_createTime = ? and date = ? and completed_amount != 0", create, String.valueOf(DateUtil.dayStart(date).getTimeInMillis()));
    }

    /**
     * 删除某一天的记录
     */
    public static void deleteRecord(@NonNull String create, Calendar date) {
        // Removes every row for that habit on that day, not just the first one.
        LitePal.deleteAll(Table_Habit_SignRecord.class, "habit_createTime = ? and date = ?", create, String.valueOf(DateUtil.dayStart(date).getTimeInMillis()));
    }

    public static Table_Habit_SignRecord getRecord(@NonNull String create, Calendar date) {
        // Unlike the other lookups, the date is not cut to day start, so the caller must pass a
        // day-start Calendar for a match.
        return LitePal.where("habit_createTime = ? and date = ?", create, String.valueOf(date.getTimeInMillis())).findFirst(Table_Habit_SignRecord.class);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHabit_createTime() {
        return habit_createTime;
    }

    public void setHabit_createTime(String habit_createTime) {
        this.habit_createTime = habit_createTime;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Unlike the constructors, this stores the date as given, and the date queries only match
     * day-start values.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public int getCompleted_amount() {
        return completed_amount;
    }

    public void setCompleted_amount(int completed_amount) {
        this.completed_amount = completed_amount;
    }

    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    @Override
    public String toString() {
        // Prints every stored field, including null completeDate or idea.
        return "Table_Habit_SignRecord{" +
                "id=" + id +
                ", habit_createTime='" + habit_createTime + '\'' +
                ", date=" + date +
                ", completeDate=" + completeDate +
                ", completed_amount=" + completed_amount +
                ", idea='" + idea + '\'' +
                '}';
    }
}
