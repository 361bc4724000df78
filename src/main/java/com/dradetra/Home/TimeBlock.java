/*
 * Models a timeline block that gathers records of one primary type. It tracks the earliest start,
 * the latest end and the summed duration of the TimeSpent values fed to addTimeSpent.
 * timeSpentList serves as the node's children for the tree adapter. Two blocks count as equal when
 * both their primary type and their create time match.
 */
package com.dradetra.Home;

import android.util.Log;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

//时间块
public class TimeBlock extends BaseNode {

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns the live list, so changes to timeSpentList show up directly as children;
        // addTimeSpent does not append to it.
        return timeSpentList;
    }

    public List<BaseNode> timeSpentList;

    //以下为高级类型的极小和极大以及总计
    public Calendar begin;
    public Calendar end;
    public long duration;

    public int primaryType;
    public String typeCreateTime;

    public boolean relate;

    public TimeBlock(int primaryType, String type_createTime) {
        this.primaryType = primaryType;
        this.typeCreateTime = type_createTime;
        timeSpentList = new ArrayList<>();
        // begin starts at the current time and end at the epoch. The first min and max in
        // addTimeSpent therefore take the record's own times, though a record starting after now
        // leaves begin at now.
        begin = Calendar.getInstance();
        end = Calendar.getInstance();
        end.clear();
    }

    public void addTimeSpent(TimeSpent t){
        if(t.primaryType == primaryType){
            // Only secondary types 1 and 4 add to the total; records of other secondary types
            // still widen begin and end below.
            if(t.secondaryType == 1 || t.secondaryType == 4){
                duration += t.duration;
                Log.i("TimeBlock", "addTimeSpent: 增加时间" + t.duration);
            }
            // Record duration is in seconds, hence the factor 1000. For example, a record starting
            // at 09:00 and lasting 1800 s pushes end to at least 09:30.
            begin.setTimeInMillis(Math.min(begin.getTimeInMillis(), t.beginTime.getTime()));
            end.setTimeInMillis(Math.max(end.getTimeInMillis(), t.beginTime.getTime() + t.duration * 1000));
            // One record with a non-zero relateType is enough to mark the whole block related.
            if(t.relateType != 0){
                relate = true;
            }
        }
    }

    /**
     * 若干个TimeBlock相等的情况
     * 1.type和createTime一致
     * @param o TimeBlock
     * @return 是否相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeBlock timeBlock = (TimeBlock) o;
        if (primaryType != timeBlock.primaryType) return false;
        return Objects.equals(typeCreateTime, timeBlock.typeCreateTime);
    }

    @Override
    public int hashCode() {
        // Hashes only primaryType. This agrees with equals, since equal blocks share their type,
        // but blocks of one type with different create times land in the same bucket.
        return Objects.hash(primaryType);
    }

    @Override
    public String toString() {
        return "TimeBlock{" +
                "timeSpentList=" + timeSpentList +
                ", begin=" + begin +
                ", end=" + end +
                ", duration=" + duration +
                ", primaryType=" + primaryType +
                ", type_createTime='" + typeCreateTime + '\'' +
                ", relate=" + relate +
                '}';
    }
}
