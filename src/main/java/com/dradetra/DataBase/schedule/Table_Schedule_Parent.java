/*
 * Stores top-level schedules and connects to the tables that hang off a schedule's createTime:
 * child items, reminders, a repeat rule and label links. The constructor converts an in-memory
 * Schedule_Parent for saving or updating, and the static getters load the related children,
 * reminders and labels by that createTime. deleteByCT removes a schedule together with its
 * reminders, repeat row and label links. updateFinish sets the finish column and, when finishing,
 * carries the value down to every child row.
 */
package com.dradetra.DataBase.schedule;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 父代办数据表bean
 */
public class Table_Schedule_Parent extends LitePalSupport {

    private long id;
    private String createTime;              /* 父代办创建的时间戳 */
    private String content;                 /* 内容 */
    private String describe;                /* 描述 */
    private Date deadline;                  /* 截止时间 */
    private String repeat_createTime;       /* 指向Table_Schedule_Repeat表中重复事件的createTime */
    private int priority;                   /* 优先级 */
    private boolean finish;                 /* 是否完成 */
    /**
     * The constructor never sets del, so an update through a converted object does not change it.
     */
    private boolean del;                    /* 是否逻辑删除 */

    /**
     * Starts at -1 rather than 0; the constructor replaces it with the in-memory calEventId.
     */
    private long calEvent_ID = -1;           /* 系统日历中的事件id */

    public Table_Schedule_Parent(Schedule_Parent s){
        this.content = s.content;
        this.describe = s.describe;
        this.deadline = s.deadline == null ? null : s.deadline;
        // A null deadline equals the field default, so setToDefault is needed for an update to
        // clear a deadline that is already stored.
        if(deadline == null) setToDefault("deadline");
        if(s.repeat != null) this.repeat_createTime = s.repeat.getCreateTime();                //添加重复关系id到父代办
        this.priority = s.priority;
        this.finish = s.finish;
        // The same default handling applies to finish, so reopening a schedule writes 0.
        if(!this.finish) setToDefault("finish");
        this.calEvent_ID = s.calEventId;
    }

    public Table_Schedule_Parent(){}

    /**
     * Returns false when no row has this createTime or when the delete removed nothing. The
     * related rows are removed only after the parent row is gone: reminders by
     * schedule_createTime, the repeat row whose createTime equals the parent's repeat_createTime,
     * and the label links.
     */
    public static boolean deleteByCT(@NonNull String createTime) {
        Table_Schedule_Parent p = LitePal.where("createTime = ?", createTime).findFirst(Table_Schedule_Parent.class);
        if(p == null) return false;
        boolean ans = p.delete() > 0;
        if(ans){
            LitePal.deleteAll(Table_Schedule_Remind.class, "schedule_createTime = ?", createTime);
            LitePal.deleteAll(Table_Schedule_Repeat.class, "createTime = ?", p.getRepeat_createTime());
            LitePal.deleteAll(Table_Link_Schedule_Label.class, "schedule_createTime = ?", createTime);
        }
        return ans;
    }

    public static List<String> getChildCTs(@NonNull String parent_ct){
        List<String> createTimes = new ArrayList<>();
        // This queries the table Table_Schedule_Child by name, where the child rows are saved through
        // Table_Schedule_Child.
        Cursor cursor = LitePal.findBySQL("select createTime from Table_Schedule_Child where parent_createTime = ?", parent_ct);
        while (cursor.moveToNext()){
            //先获取指定父代办的子代办列表
            createTimes.add(cursor.getString(0));
        }
        cursor.close();
        return createTimes;
    }

    public static List<BaseNode> getChildNodes(@NonNull String parent_ct){
        List<BaseNode> ans = new ArrayList<>();
        // Runs the same query as getChildren but returns the result typed as BaseNode, the element
        // type that Table_Schedule_Child's list helpers take.
        List<Table_Schedule_Child> children = LitePal.where("parent_createTime = ?", parent_ct).find(Table_Schedule_Child.class);
        for (Table_Schedule_Child onChild : children) {
            //寻找子代办
            ans.add(new Schedule_Child(onChild));
        }
        return ans;
    }

    public static List<Schedule_Child> getChildren(@NonNull String parent_ct){
        List<Schedule_Child> ans = new ArrayList<>();
        // Loads every child row whose parent_createTime is parent_ct and wraps each one in a
        // Schedule_Child.
        List<Table_Schedule_Child> children = LitePal.where("parent_createTime = ?", parent_ct).find(Table_Schedule_Child.class);
        for (Table_Schedule_Child onChild : children) {
            //寻找子代办
            ans.add(new Schedule_Child(onChild));
        }
        return ans;
    }

    public static List<Table_Schedule_Remind> getRemind(@NonNull String parent_ct){
        // Returns the reminders whose schedule_createTime equals parent_ct, in LitePal's default
        // order.
        return LitePal.where("schedule_createTime = ?", parent_ct).find(Table_Schedule_Remind.class);
    }

    /**
     * The lint suppression covers getColumnIndex possibly returning -1. The inner join drops link
     * rows whose label no longer exists, and only id, createTime and name are copied into each
     * Schedule_Label, so its other fields keep their defaults.
     */
    @SuppressLint("Range")
    public static List<Schedule_Label> getLabel(@NonNull String schedule_ct){
        Cursor cursor = LitePal.findBySQL("select label.* from Table_Link_Schedule_Label as link " +
                "inner join Table_ScheduleLabel as label on link.label_createTime = label.createTime " +
                "where link.schedule_createTime = ?", schedule_ct);
        List<Schedule_Label> labels = new ArrayList<>();
        while (cursor.moveToNext()){
            Schedule_Label lb = new Schedule_Label();
            lb.dbId = cursor.getLong(cursor.getColumnIndex("id"));
            lb.createTime = cursor.getString(cursor.getColumnIndex("createtime"));
            lb.name = cursor.getString(cursor.getColumnIndex("name"));
            labels.add(lb);
        }
        cursor.close();
        return labels;
    }

    /**
     * Uses ContentValues so that finish = 0 is written as well.
     */
    public static void updateFinish(@NonNull String ct, boolean finish){
        ContentValues values = new ContentValues();
        values.put("finish", finish ? 1 : 0);
        LitePal.updateAll(Table_Schedule_Parent.class, values, "createTime = ?", ct);
        // Finishing cascades to every child of ct, while unfinishing leaves the children as they
        // are; e.g. a parent with two finished children that is reopened still has both children
        // finished.
        if(finish) LitePal.updateAll(Table_Schedule_Child.class, values, "parent_createTime = ?", ct);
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public String getRepeat_createTime() {
        return repeat_createTime;
    }

    public void setRepeat_createTime(String repeat_createTime) {
        this.repeat_createTime = repeat_createTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public long getCalEvent_ID() {
        return calEvent_ID;
    }

    public void setCalEvent_ID(long calEvent_ID) {
        this.calEvent_ID = calEvent_ID;
    }

    @NonNull
    @Override
    public String toString() {
        return "Table_Schedule_Parent{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", describe='" + describe + '\'' +
                ", deadline=" + deadline +
                ", repeat_createTime='" + repeat_createTime + '\'' +
                ", priority=" + priority +
                ", finish=" + finish +
                ", calEvent_ID=" + calEvent_ID +
                '}';
    }

    /**
     * Compares createTime only; every other column is ignored for equality and hashing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Schedule_Parent that = (Table_Schedule_Parent) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }
}
