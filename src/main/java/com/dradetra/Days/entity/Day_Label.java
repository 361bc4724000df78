/*
 * A label together with the days linked to it, built from a Table_DayLabel row whose days are
 * loaded by createTime. updateDays makes the stored links match a new list of days by deleting and
 * inserting only the differences. Equality and hashing use createTime alone, as do the Day
 * comparisons in those differences.
 */
package com.dradetra.Days.entity;

import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.DataBase.day.Table_Link_Day_Label;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Day_Label {
    public int dbId;
    public String createTime;
    public String name;
    /**
     * Loaded once at construction; updateDays writes the link table but leaves this field
     * unchanged.
     */
    public List<Day> days;
    public boolean hide;
    public int seq;

    public Day_Label() {
    }

    public Day_Label(String createTime) {
        this.createTime = createTime;
    }

    public Day_Label(Table_DayLabel source) {
        this.dbId = source.getId();
        this.createTime = source.getCreateTime();
        this.name = source.getName();
        this.days = Table_DayLabel.getDay(this.createTime);
        this.hide = source.isHide();
        this.seq = source.getSeq();
    }

    /**
     * 适用于Label的日子列表改变时
     * 更新日子列表

     * @param new_days
     */
    public void updateDays(List<Day> new_days){
        // A label without a createTime has no links to update, so nothing is written.
        if (createTime == null || createTime.isEmpty()) {
            System.out.println("创建时间为空");
            return;
        }

        // An empty or null list removes every day from the label.
        if (new_days == null || new_days.isEmpty()) {
            System.out.println("旧的日子列表为空");
            new_days = new ArrayList<>();
        }

        //旧的关系
        List<Day> old_days = Table_DayLabel.getDay(this.createTime);

        //需要删除的日子
        List<Day> deleteDays = new ArrayList<>();
        // Relies on Day equality by createTime. For example, stored {D1, D2} and new {D2, D3}
        // delete D1 and insert D3.
        deleteDays.addAll(old_days);
        deleteDays.removeAll(new_days);

        //需要增加的日子
        List<Day> appendDays = new ArrayList<>();
        appendDays.addAll(new_days);
        appendDays.removeAll(old_days);

        Table_Link_Day_Label.deleteByLabel(this.createTime, deleteDays);
        Table_Link_Day_Label.insertByLabel(this.createTime, appendDays);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Day_Label that = (Day_Label) obj;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Day_Label{");
        sb.append("db_id=").append(dbId);
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", days=").append(days);
        sb.append(", hide=").append(hide);
        sb.append(", seq=").append(seq);
        sb.append('}');
        return sb.toString();
    }
}
