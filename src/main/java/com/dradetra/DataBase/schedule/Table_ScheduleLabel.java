/*
 * Maps the label table: each label has a name, a hide flag and a seq that gives its display order,
 * and other tables point at it by its createTime string. The queries return labels sorted by seq,
 * optionally only the visible ones (hide = 0), or the nearest visible label before a given
 * position. deleteByCT keeps seq values contiguous by shifting later labels down, and it also
 * removes the label's rows in Table_Link_Schedule_Label. getSchedule goes the other way, joining
 * through that link table to load the schedules that carry a label.
 */
package com.dradetra.DataBase.schedule;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.entity.Schedule_Parent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Table_ScheduleLabel extends LitePalSupport {
    private long id;
    private String createTime;
    private String name;
    private boolean hide;
    private int seq;              /* 标签序号，删除一个标签时，其后的标签序号减1 */

    /**
     * Sets only the name; seq stays 0 and hide stays false until they are set.
     */
    public Table_ScheduleLabel(String name){
        this.name = name;
    }

    public Table_ScheduleLabel(){}

    /**
     * Copies name, seq and hide from the in-memory label but not its createTime or id.
     */
    public Table_ScheduleLabel(Schedule_Label lb){
        this.name = lb.name;
        this.seq = lb.seq;
        this.hide = lb.hide;
        // LitePal skips default values on update, so showing a hidden label again needs this.
        if(!this.hide) setToDefault("hide");
    }

    /**
     * Looks the label up before deleting it so its seq is still known, and shifts only when a row
     * was really deleted; e.g. with labels at seq 0, 1, 2, 3 and seq 1 removed, the labels at 2
     * and 3 drop to 1 and 2. The link rows are removed whether or not a label row existed.
     */
    public static void deleteByCT(String ct){
        Table_ScheduleLabel lb = LitePal.where("createTime = ?", ct).findFirst(Table_ScheduleLabel.class);
        if(LitePal.deleteAll(Table_ScheduleLabel.class, "createTime = ?", ct) > 0){
            // A ContentValues update can only set fixed values, so the decrement relative to each
            // row's own seq is written as raw SQL.
            LitePal.getDatabase().execSQL("update Table_ScheduleLabel set seq = seq - 1 where seq > ?", new String[]{String.valueOf(lb.getSeq())});
        }
        LitePal.deleteAll(Table_Link_Schedule_Label.class, "label_createTime = ?", ct);
    }

    @SuppressLint("Range")
    public static List<Schedule_Parent> getSchedule(@NonNull String label_ct){
        List<Schedule_Parent> ans = new ArrayList<>();
        // The inner join keeps only schedules that have a link row for label_ct; each cursor row
        // becomes a Schedule_Parent through Schedule_Parent.fromCursor, and the cursor is closed
        // after the loop.
        Cursor cursor = LitePal.findBySQL("select parent.* from Table_Schedule_Parent as parent " +
                "inner join Table_Link_Schedule_Label as link on parent.createTime = link.schedule_createTime " +
                "where link.label_createTime = ?", label_ct);
        while (cursor.moveToNext()) {
            Schedule_Parent parent = Schedule_Parent.fromCursor(cursor);
            ans.add(parent);
        }
        cursor.close();
        return ans;
    }

    public static List<Table_ScheduleLabel> getListOrderBySeq(){
        return LitePal.order("seq asc").find(Table_ScheduleLabel.class);
    }

    /**
     * Returns the visible label with the highest seq below the given one; e.g. seq 5 with visible
     * labels at 1 and 3 gives the label at 3. findFirst yields null when no row matches.
     */
    public static Table_ScheduleLabel getVisibleLabelBeforeSeq(int seq){
        return LitePal.where("hide = 0 and seq < ?", String.valueOf(seq)).order("seq desc").findFirst(Table_ScheduleLabel.class);
    }

    public static List<Table_ScheduleLabel> getVisibleListOrderBySeq(){
        return LitePal.where("hide = 0").order("seq asc").find(Table_ScheduleLabel.class);
    }

    public static int getMaxSeq(){
        // Reads the largest seq through LitePal's aggregate max, returned as an int.
        return LitePal.max(Table_ScheduleLabel.class, "seq", int.class);
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @NonNull
    @Override
    public String toString() {
        return "Table_ScheduleLabel{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                ", hide=" + hide +
                ", seq=" + seq +
                '}';
    }

    /**
     * Compares createTime only, so id, name, hide and seq play no part in equality or hashing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_ScheduleLabel that = (Table_ScheduleLabel) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }
}
