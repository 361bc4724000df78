/*
 * The top-level node of an expandable tree for BaseNode adapters. A box is identified by boxType,
 * carries a text description and holds the Schedule_Parent nodes placed under it, which it returns
 * as its children.
 */
package com.dradetra.Schedule.entity;

import androidx.annotation.Nullable;

import com.dradetra.Util.ArrayUtils;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Schedule_Box extends BaseExpandNode {

    public int boxType;             //盒子类型

    public String content;    //内容描述

    public List<BaseNode> scheduleParents;  //挂载的父节点（Parent）


    /**
     * 是否包含子节点
     */
    public boolean hasChildren() {
        return !ArrayUtils.isEmpty(scheduleParents);
    }

    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return scheduleParents;
    }


    /**
     * Copies parents into a new list, so later changes to the caller's list don't affect this box;
     * a null list makes the ArrayList constructor throw. New boxes start collapsed.
     */
    public Schedule_Box(int boxType, String content, List<Schedule_Parent> parents) {
        this.boxType = boxType;
        this.content = content;
        this.scheduleParents = new ArrayList<>(parents);
        setExpanded(false);
    }

    public Schedule_Box() {
        setExpanded(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule_Box parent = (Schedule_Box) o;
        // Two boxes are equal when their boxType matches, whatever their content or parents;
        // hashCode uses the same field.
        return boxType == parent.boxType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(boxType);
    }

    @Override
    public String toString() {
        return "Schedule_Box{" +
                "boxType=" + boxType +
                ", content='" + content + '\'' +
                ", scheduleParents=" + scheduleParents +
                '}';
    }
}
