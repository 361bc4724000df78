/*
 * A leaf node of the schedule tree: one sub-item of a Schedule_Parent, filled from a
 * Table_Schedule_Child row and linked to its parent through parentCreateTime.
 */
package com.dradetra.Schedule.entity;

import androidx.annotation.Nullable;

import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;
import java.util.Objects;

public class Schedule_Child extends BaseNode {

    public long dbId;  //数据库id
    public String createTime;    //创建时间，可以作为唯一id。
    public String parentCreateTime;   //所属父节点（Parent）的createTime
    public String content; //碎片内容
    public boolean finish; //是否完成

    public Schedule_Child() {
    }

    /**
     * Copies each value from the table row.
     */
    public Schedule_Child(Table_Schedule_Child child) {
        this.dbId = child.getId();
        this.createTime = child.getCreateTime();
        this.parentCreateTime = child.getParent_createTime();
        this.content = child.getContent();
        this.finish = child.isFinish();
    }

    /**
     * Always returns null, because a child has no nodes below it.
     */
    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule_Child child = (Schedule_Child) o;
        // Identity rests on createTime alone: two children with the same createTime are equal even
        // if their content or finish state differ. hashCode hashes the same field so that equals
        // and hashCode stay consistent.
        return Objects.equals(createTime, child.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        return "Schedule_Child{" +
                "db_id=" + dbId +
                ", createTime='" + createTime + '\'' +
                ", parent_createTime='" + parentCreateTime + '\'' +
                ", content='" + content + '\'' +
                ", finish=" + finish +
                '}';
    }
}
