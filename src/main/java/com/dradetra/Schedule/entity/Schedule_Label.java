/*
 * A plain label record built from a Table_ScheduleLabel row. Its identity is defined by
 * createTime, so lists of labels can be compared and diffed.
 */
package com.dradetra.Schedule.entity;

import com.dradetra.DataBase.schedule.Table_ScheduleLabel;

import java.util.Objects;

public class Schedule_Label {
    public long dbId;  //数据库id
    public String createTime;
    public String name;        //标签名称
    public boolean hide;   //是否隐藏
    /**
     * The sequence number copied from the row; nothing in this class sorts by it.
     */
    public int seq;        //序号

    public Schedule_Label() {
    }

    public Schedule_Label(Table_ScheduleLabel scheduleLabel) {
        this.dbId = scheduleLabel.getId();
        this.createTime = scheduleLabel.getCreateTime();
        this.name = scheduleLabel.getName();
        this.hide = scheduleLabel.isHide();
        this.seq = scheduleLabel.getSeq();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule_Label parent = (Schedule_Label) o;
        // Only createTime is compared, so a renamed or re-ordered label still equals its stored
        // version; Schedule_Parent.syncLabelsToDb relies on this through removeAll.
        return Objects.equals(createTime, parent.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        return "Schedule_Label{" +
                "db_id=" + dbId +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                ", hide=" + hide +
                ", seq=" + seq +
                '}';
    }
}
