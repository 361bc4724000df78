/*
 * Stores reminders tied to a schedule by its createTime; each reminder gives how far ahead of the
 * deadline to remind, as an advance count and a unit name. getRemindTime turns that pair into a
 * Date using a deadline the caller passes in, because the reminder row keeps no deadline of its
 * own.
 */
package com.dradetra.DataBase.schedule;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.LitePalSupport;

/**
 * 代办提醒数据表bean
 */
public class Table_Schedule_Remind extends LitePalSupport {

    private long id;
    private String createTime;                  /* 提醒创建时间戳 */
    private String schedule_createTime;         /* 所属父代办创建时间戳 */
    private String unit;                        /* 提醒时间单位 */
    private int advance;                        /* 提前时间 */

    /**
     * createTime and id stay unset; because equals compares createTime only, two reminders built
     * this way compare equal until setCreateTime is called.
     */
    public Table_Schedule_Remind(@NonNull String sc_ct, @NonNull String un, int ad){
        this.schedule_createTime = sc_ct;
        this.unit = un;
        this.advance = ad;
    }

    public Table_Schedule_Remind(){}

    /**
     * When the reminder fires: advance units before the deadline. unit is a TimeUnit name
     * (MINUTES, HOURS, DAYS); with no deadline there is no remind time (null).
     */
    public Date getRemindTime(Date deadline){
        if(deadline == null) return null;
        // TimeUnit.valueOf throws IllegalArgumentException for a unit that is not an enum constant
        // name. For example, deadline 10:00 with unit HOURS and advance 2 gives 08:00, and a
        // negative advance lands after the deadline.
        return new Date(deadline.getTime() - TimeUnit.valueOf(unit).toMillis(advance));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSchedule_createTime() {
        return schedule_createTime;
    }

    public void setSchedule_createTime(String schedule_createTime) {
        this.schedule_createTime = schedule_createTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    @NonNull
    @Override
    public String toString() {
        return "Table_Schedule_Remind{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", schedule_createTime='" + schedule_createTime + '\'' +
                ", unit='" + unit + '\'' +
                ", advance=" + advance +
                '}';
    }

    /**
     * Two reminders are equal exactly when their createTime strings match, whatever their unit and
     * advance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Schedule_Remind that = (Table_Schedule_Remind) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }
}
