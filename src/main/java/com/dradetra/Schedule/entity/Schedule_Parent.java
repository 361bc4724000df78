/*
 * The in-memory form of a schedule item that heads a subtree of Schedule_Child nodes in an
 * expandable list. It is loaded from Table_Schedule_Parent in one of three ways: through LitePal
 * by createTime, from a raw Cursor row, or from a table object. Each way also pulls in the item's
 * repeat setting, labels, reminds and children through static Table_* helpers keyed by createTime.
 * setFinish and syncLabelsToDb write changes back to the database. Equality and hashing use
 * createTime alone.
 */
package com.dradetra.Schedule.entity;

import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradetra.DataBase.Table_TimeSpent;
import com.dradetra.DataBase.schedule.Table_Link_Schedule_Label;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.DataBase.schedule.Table_Schedule_Remind;
import com.dradetra.DataBase.schedule.Table_Schedule_Repeat;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

/**
 * 父子关系形成的根子树expand列表
 */
public class Schedule_Parent extends BaseExpandNode {
    public long dbId;  //数据库id
    public String createTime;    //创建时间，可以作为唯一id。
    public String content;        //碎片内容
    public String describe;        //额外描述
    public Date deadline;         //截止日期
    public Table_Schedule_Repeat repeat;      //周期性设定
    public List<Schedule_Label> labels;      //标签
    public List<Table_Schedule_Remind> reminds;        //提醒
    public int priority;           //优先级
    public boolean finish;     //是否已经完成
    /**
     * -1 means no system calendar event is linked; fromCursor uses the same value when the column
     * is absent.
     */
    public long calEventId = -1;  //对应系统日历事件的 eventId
    public boolean deleted; //是否删除
    public List<BaseNode> scheduleChildren;  //子节点


    /**
     * Returns null when no row has this createTime; otherwise the full constructor loads the
     * labels, reminds, repeat and children through the helper lookups.
     */
    public static Schedule_Parent findByCreateTime(@NonNull String createTime) {
        Table_Schedule_Parent table_schedule_parent = LitePal.where("createTime = ?", createTime).findFirst(Table_Schedule_Parent.class);
        if (table_schedule_parent == null) {
            return null;
        } else {
            return new Schedule_Parent(table_schedule_parent);
        }
    }

    public static Schedule_Parent fromCursor(@NonNull Cursor cursor) {
        // The position check returns null once the cursor has moved past its last row, for example
        // position 3 with count 3. Each column is read only if getColumnIndex finds it; otherwise
        // a default is used.
        if (cursor.getPosition() < cursor.getCount()) {
            Schedule_Parent scheduleParent = new Schedule_Parent();

            int columnIndex;

            columnIndex = cursor.getColumnIndex("id");
            scheduleParent.dbId = (columnIndex >= 0) ? cursor.getInt(columnIndex) : 0;

            columnIndex = cursor.getColumnIndex("createtime");
            scheduleParent.createTime = (columnIndex >= 0) ? cursor.getString(columnIndex) : null;

            columnIndex = cursor.getColumnIndex("content");
            scheduleParent.content = (columnIndex >= 0) ? cursor.getString(columnIndex) : null;

            columnIndex = cursor.getColumnIndex("describe");
            scheduleParent.describe = (columnIndex >= 0) ? cursor.getString(columnIndex) : null;

            columnIndex = cursor.getColumnIndex("deadline");
            // A stored Long.MAX_VALUE maps to a null deadline, and so does a missing column; any
            // other value becomes a Date of that many milliseconds.
            scheduleParent.deadline = (columnIndex >= 0 && cursor.getLong(columnIndex) != Long.MAX_VALUE) ? new Date(cursor.getLong(columnIndex)) : null;

            // Repeat, labels and reminds each come from a separate static helper keyed by this
            // row's createTime.
            scheduleParent.repeat = Table_Schedule_Repeat.getRepeatByCT(scheduleParent.createTime);

            scheduleParent.labels = Table_Schedule_Parent.getLabel(scheduleParent.createTime);

            scheduleParent.reminds = Table_Schedule_Parent.getRemind(scheduleParent.createTime);

            columnIndex = cursor.getColumnIndex("priority");
            // A missing priority column defaults to 1, not 0.
            scheduleParent.priority = (columnIndex >= 0) ? cursor.getInt(columnIndex) : 1;

            columnIndex = cursor.getColumnIndex("finish");
            // These are stored as integer flags: any value above 0 counts as true, and a missing
            // column gives false.
            scheduleParent.finish = columnIndex >= 0 && cursor.getInt(columnIndex) > 0;

            columnIndex = cursor.getColumnIndex("calevent_id");
            scheduleParent.calEventId = (columnIndex >= 0) ? cursor.getLong(columnIndex) : -1;

            columnIndex = cursor.getColumnIndex("del");
            scheduleParent.deleted = columnIndex >= 0 && cursor.getInt(columnIndex) > 0;

            //加载子节点信息
            scheduleParent.scheduleChildren = Table_Schedule_Parent.getChildNodes(scheduleParent.createTime);
            return scheduleParent;

        } else {
            return null;
        }
    }

    /**
     * 模糊查找schedule
     */
    public static List<Schedule_Parent> searchByContent(@NonNull String text) {
        ArrayList<Schedule_Parent> list = new ArrayList<>();
        // Matches rows whose del column is 1 and whose content contains text anywhere. The text is
        // passed as a bound argument with % on both sides, so "milk" becomes "%milk%".
        Cursor cursor = LitePal.findBySQL("select * from Table_Schedule_Parent where del = 1 and content like ?", "%" + text + "%");
        // Each row becomes a Schedule_Parent, which also loads that row's labels, reminds, repeat
        // and children.
        while (cursor.moveToNext()) {
            list.add(Schedule_Parent.fromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return scheduleChildren;
    }

    public String[] getLabelNames() {
        String[] strings;
        // Both branches return the label names in list order; the stream path needs API level 24
        // (N), and the loop covers older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            strings = labels.stream().map(label -> label.name).toArray(String[]::new);
        } else {
            strings = new String[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                strings[i] = labels.get(i).name;
            }
        }
        return strings;
    }

    /**
     * The database is updated before the field, and only the finish flag itself is written there;
     * children are marked finished in memory only.
     */
    public void setFinish(boolean finish) {
        Table_Schedule_Parent.updateFinish(this.createTime, finish);
        this.finish = finish;
        if (finish) {
            //增加完成记录
            Table_TimeSpent timeSpent = new Table_TimeSpent();
            timeSpent.setCreateTime(System.currentTimeMillis() + "");
            timeSpent.setType(9);
            timeSpent.setRelateType(1);
            timeSpent.setRelate_createTime(this.createTime);
            timeSpent.setBeginTime(new Date());
            timeSpent.setBeginHour(timeSpent.getBeginTime().getHours());
            timeSpent.save();

            //完成所有子节点任务
            for (BaseNode baseNode : this.scheduleChildren) {
                if (baseNode instanceof Schedule_Child) {
                    ((Schedule_Child) baseNode).finish = true;
                }
            }
        } else {
            //删除完成记录
            LitePal.deleteAll(Table_TimeSpent.class, "secondaryType = ? and relate_createTime = ?", "9", createTime);
        }
    }

    /**
     * Diffs the labels list against the stored labels and writes only the changes. For example,
     * stored {A, B} and current {B, C} delete the link to A and insert one for C. Matching uses
     * Schedule_Label.equals, which compares createTime. An empty createTime logs a message and
     * returns without touching the database.
     */
    public void syncLabelsToDb() {
        if (TextUtils.isEmpty(createTime)) {
            Log.i("Schedule_Parent", "updateLabelToDB: 创建时间为空");
            return;
        }
        //分配新老label
        List<Schedule_Label> oldLabels = Table_Schedule_Parent.getLabel(createTime);
        List<Schedule_Label> deleteLabels = new ArrayList<>(oldLabels);
        deleteLabels.removeAll(labels);
        List<Schedule_Label> addLabels = new ArrayList<>(labels);
        addLabels.removeAll(oldLabels);
        Table_Link_Schedule_Label.deleteBySchedule(createTime, deleteLabels);
        Table_Link_Schedule_Label.insertBySchedule(createTime, addLabels);
    }

    /**
     * Starts collapsed with empty children and labels lists; reminds and repeat stay null.
     */
    public Schedule_Parent() {
        setExpanded(false);
        this.scheduleChildren = new ArrayList<>();
        this.labels = new ArrayList<>();
    }

    /**
     * Sets only createTime: labels, children and reminds stay null, and setExpanded is not called.
     */
    public Schedule_Parent(String createTime) {
        this.createTime = createTime;
    }

    /**
     * A null row returns early and leaves every field at its default. Repeat is looked up only
     * when the row has a non-empty repeat_createTime; otherwise it stays null.
     */
    public Schedule_Parent(Table_Schedule_Parent table_schedule_parent) {
        if (table_schedule_parent == null)
            return;
        this.dbId = table_schedule_parent.getId();
        this.createTime = table_schedule_parent.getCreateTime();
        this.content = table_schedule_parent.getContent();
        this.describe = table_schedule_parent.getDescribe();
        this.deadline = table_schedule_parent.getDeadline();
        if (!TextUtils.isEmpty(table_schedule_parent.getRepeat_createTime()))
            this.repeat = Table_Schedule_Repeat.getRepeatByCT(table_schedule_parent.getRepeat_createTime());
        this.labels = Table_Schedule_Parent.getLabel(table_schedule_parent.getCreateTime());
        this.reminds = Table_Schedule_Parent.getRemind(table_schedule_parent.getCreateTime());
        this.priority = table_schedule_parent.getPriority();
        this.finish = table_schedule_parent.isFinish();
        this.calEventId = table_schedule_parent.getCalEvent_ID();
        this.scheduleChildren = Table_Schedule_Parent.getChildNodes(table_schedule_parent.getCreateTime());
        this.deleted = table_schedule_parent.isDel();
        setExpanded(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule_Parent parent = (Schedule_Parent) o;
        // Identity is createTime only, as in Schedule_Child and Schedule_Label, so two loads of
        // the same row compare equal in lists and sets.
        return Objects.equals(createTime, parent.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        return "Schedule_Parent{" +
                "db_id=" + dbId +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", describe='" + describe + '\'' +
                ", deadline=" + deadline +
                ", repeat=" + repeat +
                ", labels=" + labels +
                ", reminds=" + reminds +
                ", priority=" + priority +
                ", finish=" + finish +
                ", calEvent_ID=" + calEventId +
                ", delete=" + deleted +
                ", scheduleChildren=" + scheduleChildren +
                '}';
    }
}
