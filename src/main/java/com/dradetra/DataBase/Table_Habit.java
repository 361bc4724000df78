/*
 * A LitePal row for one habit: its icon, text, repeat rule, reminders, linked system calendar
 * event ids, target amounts and archive flag. Static helpers act on a habit by its createTime.
 * delete removes the habit together with its sign-in rows and calendar events. archive and recover
 * only change isFinished through a bulk update and leave the records in place.
 */
package com.dradetra.DataBase;

import android.content.ContentValues;
import android.content.Context;

import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.CalendarUtil;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 习惯数据表bean。createTime (epoch millis as a string) identifies a habit; its sign-ins are rows of
 * Table_Habit_SignRecord with that habit_createTime.
 */
public class Table_Habit extends LitePalSupport {
    private int id;
    private String createTime;
    private String icon_emoji;
    private String icon_text;
    private int icon_color;
    private String content;
    private int repeatType;             /* 0 按星期几打卡，1 每周打卡次数 */
    private int repeat_weekTime;        /* 每周次数 */
    private String repeat_weekday;      /* 7 个 1/0 以 | 相连，星期日在前 */
    private String remind_times;        /* "H:M|H:M" */
    private String calEvent_IDs;        /* 系统日历事件 id，以 | 相连 */
    private int signPeriodType;         /* 所在卡片 0-3 */
    private String mantra;
    private boolean isFinished;         /* 已归档 */
    private boolean isPopupIdea;
    private boolean isCustomTarget;
    private String unit;
    private int amount;                 /* 每日目标量 */
    private int unit_amount;            /* 每次完成量 */

    public Table_Habit() {
    }

    public Table_Habit(String createTime) {
        this.createTime = createTime;
    }

    /** Removes the habit, its sign-ins and, with calendar permission, its calendar events. */
    public static void delete(Context context, String createTime) {
        // The row is loaded first because its calEvent_IDs are needed before it is removed; when
        // no habit has this createTime, its sign-in rows are left untouched as well.
        Table_Habit habit = LitePal.where("createTime = ?", createTime).findFirst(Table_Habit.class);
        if (habit == null) return;
        // Without calendar permission, the events stay in the system calendar, but the habit and
        // its sign-ins are still removed.
        if (CalendarUtil.hasCalendarPermission(context)) {
            CalendarUtil.deleteEvents(context, ArrayUtils.split(habit.calEvent_IDs, "\\|"));
        }
        // Sign-ins are matched by the habit's createTime, not by its id, because that is how
        // Table_Habit_SignRecord links them.
        LitePal.deleteAll(Table_Habit_SignRecord.class, "habit_createTime = ?", createTime);
        habit.delete();
    }

    /** Marks the habit finished (archived); its records stay. */
    public static void archive(Context context, String createTime) {
        setFinished(createTime, true);
    }

    /** Puts an archived habit back among the ongoing ones. */
    public static void recover(Context context, String createTime) {
        setFinished(createTime, false);
    }

    /**
     * Writes 1 or 0 into isFinished for every row with this createTime without loading the rows,
     * as LitePal stores booleans as integer columns.
     */
    private static void setFinished(String createTime, boolean finished) {
        ContentValues values = new ContentValues();
        values.put("isFinished", finished ? 1 : 0);
        LitePal.updateAll(Table_Habit.class, values, "createTime = ?", createTime);
    }

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon_emoji() {
        return icon_emoji;
    }

    public void setIcon_emoji(String icon_emoji) {
        this.icon_emoji = icon_emoji;
    }

    public String getIcon_text() {
        return icon_text;
    }

    public void setIcon_text(String icon_text) {
        this.icon_text = icon_text;
    }

    public int getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(int icon_color) {
        this.icon_color = icon_color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 0 means checking in on chosen weekdays, read from repeat_weekday; 1 means a number of times
     * per week, read from repeat_weekTime.
     */
    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getRepeat_weekTime() {
        return repeat_weekTime;
    }

    public void setRepeat_weekTime(int repeat_weekTime) {
        this.repeat_weekTime = repeat_weekTime;
    }

    public String getRepeat_weekday() {
        return repeat_weekday;
    }

    /**
     * Seven 1/0 flags joined by |, with Sunday first; for example, 0|1|1|1|1|1|0 means Monday to
     * Friday.
     */
    public void setRepeat_weekday(String repeat_weekday) {
        this.repeat_weekday = repeat_weekday;
    }

    public String getRemind_times() {
        return remind_times;
    }

    /**
     * Reminder times as H:M joined by |; for example, 8:30|21:0 holds two reminders.
     */
    public void setRemind_times(String remind_times) {
        this.remind_times = remind_times;
    }

    public String getCalEvent_IDs() {
        return calEvent_IDs;
    }

    /**
     * The ids are joined by |, and delete splits them on the same character before removing the
     * events, so a single id cannot contain |.
     */
    public void setCalEvent_IDs(String calEvent_IDs) {
        this.calEvent_IDs = calEvent_IDs;
    }

    public int getSignPeriodType() {
        return signPeriodType;
    }

    public void setSignPeriodType(int signPeriodType) {
        this.signPeriodType = signPeriodType;
    }

    public String getMantra() {
        return mantra;
    }

    public void setMantra(String mantra) {
        this.mantra = mantra;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isPopupIdea() {
        return isPopupIdea;
    }

    public void setPopupIdea(boolean popupIdea) {
        isPopupIdea = popupIdea;
    }

    public boolean isCustomTarget() {
        return isCustomTarget;
    }

    public void setCustomTarget(boolean customTarget) {
        isCustomTarget = customTarget;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getUnit_amount() {
        return unit_amount;
    }

    public void setUnit_amount(int unit_amount) {
        this.unit_amount = unit_amount;
    }
}
