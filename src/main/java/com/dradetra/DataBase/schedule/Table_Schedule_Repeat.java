/*
 * Maps one repeat rule of a schedule to a LitePal table: how often it recurs (frequency and
 * interval), on which week days, month days or year dates, and when it stops, either after a
 * number of occurrences or at an end date. Rows are looked up and compared by their createTime
 * string rather than by id, so equals, hashCode and getRepeatByCT all agree on that key. Each
 * with-method sets one field and returns the same object, so fields can be chained before the row
 * is saved.
 */
package com.dradetra.DataBase.schedule;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

@SuppressWarnings("unused")
public class Table_Schedule_Repeat extends LitePalSupport {

    private long id;

    private String createTime; //创建时间

    private int frequency; //每次-天/月/年

    private int interval; //间隔时间

    private String weekRepeat; //具体每周在周几重复

    private String yearRepeat; //具体每年在哪几（月-日）重复

    private String monthRepeat; //具体每月在几号重复

    private int time; //在重复的基础上，一共重复几次

    private Date end; //在某日后结束

    /**
     * Returns the first row whose createTime equals repeatCT, or null when no row matches.
     */
    public static Table_Schedule_Repeat getRepeatByCT(@NonNull String repeatCT) {
        return LitePal.where("createTime = ?", repeatCT).findFirst(Table_Schedule_Repeat.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // base instance.
        if (o == null || getClass() != o.getClass()) return false;
        Table_Schedule_Repeat repeat = (Table_Schedule_Repeat) o;
        // Only createTime counts: two objects with different rules but the same createTime are
        // equal, and two objects that both still have a null createTime are equal too.
        return Objects.equals(createTime, repeat.createTime);
    }

    public String getCreateTime() {
        return createTime;
    }

    public Date getEnd() {
        return end;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getId() {
        return id;
    }

    public int getInterval() {
        return interval;
    }

    public String getMonthRepeat() {
        return monthRepeat;
    }

    public int getTime() {
        return time;
    }

    public String getWeekRepeat() {
        return weekRepeat;
    }

    public String getYearRepeat() {
        return yearRepeat;
    }

    @Override
    public int hashCode() {
        // Hashes only createTime to stay consistent with equals; a null createTime hashes to 31,
        // since Objects.hash(null) gives 31 * 1 + 0.
        return Objects.hash(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMonthRepeat(String monthRepeat) {
        this.monthRepeat = monthRepeat;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setWeekRepeat(String weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    public void setYearRepeat(String yearRepeat) {
        this.yearRepeat = yearRepeat;
    }

    @Override
    public String toString() {
        // Null strings and a null end date print as the text null.
        final StringBuilder sb = new StringBuilder("Table_Schedule_Repeat{");
        sb.append("id=").append(id);
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append(", frequency=").append(frequency);
        sb.append(", interval=").append(interval);
        sb.append(", weekRepeat='").append(weekRepeat).append('\'');
        sb.append(", monthRepeat='").append(monthRepeat).append('\'');
        sb.append(", yearRepeat='").append(yearRepeat).append('\'');
        sb.append(", time=").append(time);
        sb.append(", end=").append(end);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Changes this object in place and returns it; no copy is made.
     */
    public Table_Schedule_Repeat withCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Table_Schedule_Repeat withEnd(Date end) {
        this.end = end;
        return this;
    }

    public Table_Schedule_Repeat withFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public Table_Schedule_Repeat withId(long id) {
        this.id = id;
        return this;
    }

    public Table_Schedule_Repeat withInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public Table_Schedule_Repeat withMonthRepeat(String monthRepeat) {
        this.monthRepeat = monthRepeat;
        return this;
    }

    public Table_Schedule_Repeat withTime(int time) {
        this.time = time;
        return this;
    }

    public Table_Schedule_Repeat withWeekRepeat(String weekRepeat) {
        this.weekRepeat = weekRepeat;
        return this;
    }

    public Table_Schedule_Repeat withYearRepeat(String yearRepeat) {
        this.yearRepeat = yearRepeat;
        return this;
    }
}
