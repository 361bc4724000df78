/*
 * Stores, as a LitePal row, the date on which one occurrence of a repeating schedule was marked
 * done, linked to that schedule through the schedule's createTime string. As with the repeat
 * table, records are equal and hashed only by their own createTime, and the with-methods change
 * and return the same instance for chaining.
 */
package com.dradetra.DataBase.schedule;

import java.util.Date;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

@SuppressWarnings("unused")
public class Table_Schedule_RepeatRecord extends LitePalSupport {

    private long id;

    private String createTime; //创建时间

    private String schedule_createTime; //对应的日程CT

    private Date recordDate; //那天的日程设置为完成

    /**
     * LitePal needs a no-argument constructor to build objects from query rows.
     */
    public Table_Schedule_RepeatRecord() {
    }

    /**
     * Leaves createTime null, so until it is set every record built this way equals every other
     * one, whatever its schedule or date.
     */
    public Table_Schedule_RepeatRecord(String schedule_createTime, Date recordDate) {
        this.schedule_createTime = schedule_createTime;
        this.recordDate = recordDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Schedule_RepeatRecord record = (Table_Schedule_RepeatRecord) o;
        // Compares only createTime, not schedule_createTime or recordDate.
        return Objects.equals(createTime, record.createTime);
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public String getSchedule_createTime() {
        return schedule_createTime;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two in step.
        return Objects.hash(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public void setSchedule_createTime(String schedule_createTime) {
        this.schedule_createTime = schedule_createTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Table_Schedule_RepeatRecord{");
        sb.append("id=").append(id);
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append(", schedule_createTime='").append(schedule_createTime).append('\'');
        sb.append(", recordDate=").append(recordDate);
        sb.append('}');
        return sb.toString();
    }

    /**
     * There is no withId, so the id is set only through setId or by LitePal.
     */
    public Table_Schedule_RepeatRecord withCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Table_Schedule_RepeatRecord withRecordDate(Date recordDate) {
        this.recordDate = recordDate;
        return this;
    }

    public Table_Schedule_RepeatRecord withSchedule_createTime(String schedule_createTime) {
        this.schedule_createTime = schedule_createTime;
        return this;
    }
}
