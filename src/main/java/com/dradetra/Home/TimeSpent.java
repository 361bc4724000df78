/*
 * Holds one recorded entry for the Home timeline: its database id, create time, type pair, related
 * item, start time and duration in seconds. setTypes decodes one combined code into primaryType
 * and secondaryType. getRelevantTime then uses primaryType to pick which create time identifies
 * the entry's source. As a leaf BaseNode it has no children, and equality uses the database id
 * together with the create time.
 */
package com.dradetra.Home;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 具体每个事情记录的信息
 */
public class TimeSpent extends BaseNode {

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Null marks this node as a leaf in the adapter's node tree.
        return null;
    }

    public long dbId;

    public String createTime;
    public String title;

    public int primaryType;
    public int secondaryType;

    /**
     * Any non-zero value makes a TimeBlock that receives this record mark itself related.
     */
    public int relateType;

    /**
     * 关联的某个事件的createTime
     */
    public String relateCreateTime;
    public String relateContent;

    /**
     * getRelevantTime returns this field for primary type 6, and the next one for type 7.
     */
    public String tomatoCreateTime;
    public String chronoCreateTime;

    public Date beginTime;
    public int beginHour;

    /**
     * 该耗时状态的时长。
     * 以秒为单位
     */
    public long duration;

    /**
     * @param type_csp 即type combine secondaryType and primaryType
     */
    public void setTypes(int type_csp) {
        // A code of 6, 7, 8, 10 or 12 becomes the primary type, with secondary 0. Any other listed
        // code becomes the secondary type under its primary: 1 to 3 under 6, 4 and 5 under 7, 9
        // under 8 and 11 under 10. For example, setTypes(9) gives primary 8 and secondary 9.
        switch (type_csp) {
            case 1:
                this.primaryType = 6;
                this.secondaryType = 1;
                break;
            case 2:
                this.primaryType = 6;
                this.secondaryType = 2;
                break;
            case 3:
                this.primaryType = 6;
                this.secondaryType = 3;
                break;
            case 4:
                this.primaryType = 7;
                this.secondaryType = 4;
                break;

            case 5:
                this.primaryType = 7;
                this.secondaryType = 5;
                break;
            case 6:
                this.primaryType = 6;
                this.secondaryType = 0;
                break;

            case 7:
                this.primaryType = 7;
                this.secondaryType = 0;
                break;
            case 8:
                this.primaryType = 8;
                this.secondaryType = 0;
                break;

            case 9:
                this.primaryType = 8;
                this.secondaryType = 9;
                break;

            case 10:
                this.primaryType = 10;
                this.secondaryType = 0;
                break;

            case 11:
                this.primaryType = 10;
                this.secondaryType = 11;
                break;

            case 12:
                this.primaryType = 12;
                this.secondaryType = 0;
                break;

            // Codes not listed leave both fields unchanged.
            default:

        }
    }

    /**
     * 根据primaryType返回对应的Tomato或chronometer的createTime，
     * 或自身的createTime，其他类型返回null
     *
     * @return TimeSpent对应的事件的createTime
     */
    @Nullable
    public String getRelevantTime() {
        // Type 12 has no case, so it falls through to null like any unknown type.
        switch (primaryType) {
            case 6:
                return tomatoCreateTime;
            case 7:
                return chronoCreateTime;
            case 8:
            case 10:
                return createTime;
            default:
                break;
        }
        return null;
    }

    /**
     * 判断类相等的情况
     * dbId与createTime均相等
     *
     * @param o TimeSpent
     * @return 是否相等
     */
    @Override
    public boolean equals(Object o) {
        // Two records match only when both dbId and createTime are equal; hashCode hashes the same
        // two fields, so hashed collections agree with this.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeSpent timeSpent = (TimeSpent) o;
        if (dbId != timeSpent.dbId) return false;
        return Objects.equals(createTime, timeSpent.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dbId, createTime);
    }

    @Override
    public String toString() {
        return "TimeSpent{" +
                "db_id=" + dbId +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", primaryType=" + primaryType +
                ", secondaryType=" + secondaryType +
                ", relateType=" + relateType +
                ", relate_createTime='" + relateCreateTime + '\'' +
                ", relate_content='" + relateContent + '\'' +
                ", tomato_createTime='" + tomatoCreateTime + '\'' +
                ", chrono_createTime='" + chronoCreateTime + '\'' +
                ", beginTime=" + beginTime +
                ", beginHour=" + beginHour +
                ", duration=" + duration +
                '}';
    }
}
