/*
 * Holds time-spent records in a LitePal table. Each record is classed by a primary type and a
 * subtype, and is linked by createTime strings to a schedule, habit or event and to tomato or
 * chrono records. setType turns one type constant into the primaryType and secondaryType pair
 * stored on the row. getByCursorDirect rebuilds a record from the current row of a raw cursor. Two
 * static queries sum the durations of focus records linked to a habit, one for today and one
 * overall.
 */
package com.dradetra.DataBase;

import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dradetra.Util.DateUtil;

import java.util.Date;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * Implementing Cloneable lets clone below call Object.clone without it throwing.
 */
public class Table_TimeSpent extends LitePalSupport implements Cloneable{
    public static final String TAG="Table_TimeSpent";

    //类型
    public static final int type_event=10;//针对每日事件
    /**
     * The type constants share one number space. 6, 7, 8, 10 and 12 serve as primary types, and 1
     * to 5, 9 and 11 as subtypes; setType pairs 1 to 3 with 6, 4 and 5 with 7, 9 with 8, and 11
     * with 10.
     */
    public static final int type_executeEvent=11;//针对执行事件
    public static final int type_temporary=12;//针对临时事件

    public static final int type_schedule=8;//针对日程
    public static final int type_scheduComplete=9;//针对日程完成

    public static final int type_tomato=6;//针对番茄钟
    public static final int type_tomatoFocus=1;//针对番茄钟
    public static final int type_tomatoRest=2;//针对番茄钟
    public static final int type_tomatoPause=3;//针对番茄钟

    public static final int type_chrono=7;//针对正计时钟
    public static final int type_chronoFocus=4;//针对正计时钟
    public static final int type_chronoPause=5;//针对正计时暂停

    /**
     * These values go into relateType and tell which kind of record relate_createTime points to;
     * both habit queries filter on relate_habit.
     */
    public static final int  relate_empty=0;//默认状态
    public static final int  relate_schedule=1;//关联日程
    public static final int  relate_habit=2;//关联习惯
    public static final int  relate_event=3;//关联事件

    public long getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public Date getBeginTime() {
        return beginTime;
    }


    public int getBeginHour() {
        return beginHour;
    }

    public long getDuration() {
        return duration;
    }

    public int getRelateType() {
        return relateType;
    }

    public String getRelate_createTime() {
        return relate_createTime;
    }

    public String getTomato_createTime() {
        return tomato_createTime;
    }

    public String getChrono_createTime() {
        return chrono_createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setBeginHour(int beginHour) {
        this.beginHour = beginHour;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRelateType(int relate_type) {
        this.relateType = relate_type;
    }

    public void setRelate_createTime(String relate_createTime) {
        this.relate_createTime = relate_createTime;
    }

    public void setTomato_createTime(String tomato_createTime) {
        this.tomato_createTime = tomato_createTime;
    }

    public void setChrono_createTime(String chrono_createTime) {
        this.chrono_createTime = chrono_createTime;
    }

    public int getPrimaryType() {
        return primaryType;
    }

    public void setPrimaryType(int primaryType) {
        this.primaryType = primaryType;
    }

    public int getSecondaryType() {
        return secondaryType;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }
    private long id;
    private String createTime;//主键（创建时间）
    private String title;
    private int  primaryType; //事项类型
    private int secondaryType;//事项子类型
    /**
     * Read back as epoch milliseconds by getByCursorDirect and compared against today's start and
     * end in getTodayFocusDuration_habit.
     */
    private Date beginTime;
    private int beginHour;
    private long duration;
    private int relateType;
    private String relate_createTime;//关联日程或习惯 看类型来区分的主键id
    private String tomato_createTime;//关联番茄钟
    private String chrono_createTime;//关联正计时钟

    public Table_TimeSpent() {

    }


    /**
     * Example: setType(type_scheduComplete), which is 9, stores primaryType 8 and secondaryType 9,
     * while setType(type_tomato), which is 6, stores 6 and 0. A value that matches no case leaves
     * both fields unchanged.
     */
    public void setType(int type){
        switch (type){
            case type_schedule:
                this.primaryType=8;
                this.secondaryType=0;
                break;
            case type_scheduComplete:
                this.primaryType=8;
                this.secondaryType=9;
                break;
            case type_tomatoFocus:
                this.primaryType=6;
                this.secondaryType=1;
                break;
            case type_tomato:
                this.primaryType=6;
                this.secondaryType=0;
                break;
            case type_tomatoRest:
                this.primaryType=6;
                this.secondaryType=2;
                break;
            case type_tomatoPause:
                this.primaryType=6;
                this.secondaryType=3;
                break;
            case type_chrono:
                this.primaryType=7;
                this.secondaryType=0;
                break;
            case type_chronoFocus:
                this.primaryType=7;
                this.secondaryType=4;
                break;
            case type_chronoPause:
                this.primaryType=7;
                this.secondaryType=5;
                break;
            case type_temporary:
                this.primaryType=12;
                this.secondaryType=0;
                break;
            case type_event:
                this.primaryType=10;
                this.secondaryType=0;
                break;
            case type_executeEvent:
                this.primaryType=10;
                this.secondaryType=11;
                break;
        }
    }
    public static int getType_tomatoFocus() {
        return type_tomatoFocus;
    }

    public static int getType_tomatoRest() {
        return type_tomatoRest;
    }

    public static int getType_tomatoPause() {
        return type_tomatoPause;
    }

    public static int getType_chronoFocus() {
        return type_chronoFocus;
    }

    public static int getType_chronoPause() {
       return type_chronoPause;
    }

    public static int getRelate_schedule() {
        return relate_schedule;
    }
    public static int getRelate_empty() {
        return relate_empty;
    }

    public static int getRelate_habit() {
        return relate_habit;
    }

    public static int getType_temporary() {
        return type_temporary;
    }


    /**
     * Reads the cursor's current row without moving it, so the caller must already have positioned
     * it on a row. The check only catches a position at or past the end, where null is returned. A
     * column missing from the result leaves its field at 0 or null.
     */
    public static Table_TimeSpent getByCursorDirect(@NonNull Cursor cursor) {
        if (cursor.getPosition()< cursor.getCount()){
            Table_TimeSpent table_timeSpent = new Table_TimeSpent();
            int index;
            index=cursor.getColumnIndex("id");
            table_timeSpent.id=index>=0?(cursor.getInt(index)):0;
            index=cursor.getColumnIndex("createtime");
            table_timeSpent.createTime=index>=0?(cursor.getString(index)):null;
            index=cursor.getColumnIndex("title");
            table_timeSpent.title=index>=0?(cursor.getString(index)):null;
            // The "primarytype" and "secondarytype" columns go into primaryType and secondaryType.
            // beginHour is not read and stays 0.
            index=cursor.getColumnIndex("primarytype");
            table_timeSpent.setPrimaryType(index>=0?(cursor.getInt(index)):0);
            index=cursor.getColumnIndex("secondarytype");
            table_timeSpent.setSecondaryType(index>=0?(cursor.getInt(index)):0);
            index=cursor.getColumnIndex("begintime");
            // A stored Long.MAX_VALUE is read as no begin time, giving null instead of a Date.
            table_timeSpent.beginTime=(index>=0&&(cursor.getLong(index))!=Long.MAX_VALUE)?(new Date(cursor.getLong(index))):null;
            index=cursor.getColumnIndex("relatetype");
            table_timeSpent.relateType=index>=0?(cursor.getInt(index)):0;
            index=cursor.getColumnIndex("relate_createtime");
            table_timeSpent.relate_createTime=index>=0?(cursor.getString(index)):null;
            index=cursor.getColumnIndex("tomato_createtime");
            table_timeSpent.tomato_createTime=index>=0?(cursor.getString(index)):null;
            index=cursor.getColumnIndex("chrono_createtime");
            table_timeSpent.chrono_createTime=index>=0?(cursor.getString(index)):null;
            index=cursor.getColumnIndex("duration");
            table_timeSpent.duration=index>=0?(cursor.getLong(index)):0;
            // Every record read is logged at info level through toString.
            Log.i(TAG, "getByCursorDirect: "+table_timeSpent);
            return table_timeSpent;
        }
        return null;
    }

    /**
     * The two focus subtypes go into the SQL as literals, while the relate type, habit createTime
     * and today's bounds are bound as string arguments. The range includes the start and excludes
     * the end. Since relate_createTime is fixed, grouping yields at most one row, and 0 is
     * returned when nothing matches; for example, today's focus rows of 1500 and 900 give 2400.
     */
    public static long getTodayFocusDuration_habit(String createTime_habit){
        //习惯关联专注数据库中今日持续时间的总和
        String sql = String.format("select sum(duration) from Table_TimeSpent " +
                "where (secondaryType = %d or secondaryType = %d) and relateType = ? and relate_createTime = ? and ? <= beginTime and beginTime < ? " +
                "group by relate_createTime",type_tomatoFocus,type_chronoFocus);
        Cursor cursor = LitePal.findBySQL(sql, Table_TimeSpent.getRelate_habit() + "", createTime_habit
                , DateUtil.getTodayStart().getTimeInMillis() + "", DateUtil.getTodayEnd().getTimeInMillis() + "");

        long total_fTime=0;
        while(cursor.moveToNext()){
            total_fTime=cursor.getLong(0);
        }
        cursor.close();
        return total_fTime;
    }

    /**
     * Same sum as getTodayFocusDuration_habit but without the date range, so every focus record
     * ever linked to the habit counts.
     */
    public static long getTotalFocusDuration_habit(String createTime_habit){
        //习惯关联专注数据库中持续时间的总和
        String sql = String.format("select sum(duration) from Table_TimeSpent " +
                "where (secondaryType = %d or secondaryType = %d) and relateType = ? and relate_createTime = ?" +
                "group by relate_createTime",type_tomatoFocus,type_chronoFocus);
        Cursor cursor = LitePal.findBySQL(sql, Table_TimeSpent.getRelate_habit() + "", createTime_habit);


        long total_fTime=0;
        while(cursor.moveToNext()){
            total_fTime=cursor.getLong(0);
        }
        cursor.close();
        return total_fTime;
    }

    /**
     * primaryType is printed under the label type, and secondaryType is not printed.
     */
    @Override
    public String toString() {
        return "Table_TimeSpent{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", type=" + primaryType +
                ", relateType=" + relateType +
                ", relate_createTime='" + relate_createTime + '\'' +
                ", tomato_createTime='" + tomato_createTime + '\'' +
                ", chrono_createTime='" + chrono_createTime + '\'' +
                ", beginTime=" + beginTime +
                ", beginHour=" + beginHour +
                ", duration=" + duration +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_TimeSpent that = (Table_TimeSpent) o;
        // Equality and hashCode use createTime alone, so two records with the same createTime are
        // equal even when other fields differ.
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the original's beginTime Date, and
     * changing that Date through one object changes it for the other.
     */
    @NonNull
    @Override
    public Table_TimeSpent clone() throws CloneNotSupportedException {
        return (Table_TimeSpent) super.clone();
    }
}
