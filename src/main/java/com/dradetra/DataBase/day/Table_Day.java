/*
 * Maps one event row of the Table_Day table through LitePal and holds the static queries tied to
 * that row. An event names its background by storing the createTime of either a Table_Image row or
 * a Table_GradientColor row. The constructor taking a Day fills at most one of those two keys and
 * resets the other. deleteByCT removes the row together with its custom image file, its label
 * links and its records. getLabel reads the event's labels back through the Table_Link_Day_Label
 * join table, and equality and hashing use createTime alone, so two objects for the same stored
 * event compare equal whatever their other fields hold.
 */
package com.dradetra.DataBase.day;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dradetra.DataBase.Table_GradientColor;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Table_Day extends LitePalSupport {
    public final static String TAG = "Table_Day";

    /**
     * Row id assigned by LitePal; the other tables refer to an event by its createTime, not by
     * this id.
     */
    private int id;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 标题
     */
    private String title;
    /**
     * 事件的日期类型
     */
    private int day_type;
    /**
     * 事件的日期
     */
    private Date date;
    /**
     * 重复类型
     */
    private int repeat_type;
    /**
     * 外键，图片表中的createTime
     */
    private String image_createTime;
    /**
     * 外键，渐变色表中的createTime
     */
    private String gradient_createTime;
    /**
     * 描述
     */
    private String describe;
    /**
     *  关联的系统日历事件id，-1表示未关联 */
    private long calEvent_ID = -1;
    /**
     * 是否在主页显示
     */
    private int showHome;

    public Table_Day() {
    }

    public Table_Day(String title, int day_type, Date date, int repeat_type) {
        this.title = title;
        this.day_type = day_type;
        this.date = date;
        this.repeat_type = repeat_type;
    }

    /**
     * Sets only the key; because equals and hashCode look at createTime alone, such an object
     * compares equal to the stored event with that key.
     */
    public Table_Day(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Copies the event fields from a Day and turns its background into one foreign key. calEventId
     * is copied as is, so -1 keeps meaning "not linked". Example: a Day whose gradientColors are
     * {a, b} looks up the matching gradient row and stores its createTime, while image_createTime
     * is marked as default so an update clears it.
     */
    public Table_Day(final Day day) {
        this.title = day.title;
        this.day_type = day.dayType;
        this.date = day.date;
        this.repeat_type = day.repeatType;
        this.describe = day.describe;
        this.calEvent_ID = day.calEventId;
        if (day.gradientColors != null) {
            // 说明新的day是使用渐变色作为背景
            Table_GradientColor gradientColor = Table_GradientColor.getByColors(day.gradientColors);
            // When no gradient row matches the colors, the key stays null and the event refers to
            // no background row.
            if (gradientColor != null) {
                this.gradient_createTime = gradientColor.getCreateTime();
            } else {
                this.gradient_createTime = null;
            }
            // LitePal's update skips fields that still hold their default value, so setToDefault
            // is needed to really write null into the other background key when this object is
            // used to update an existing row.
            setToDefault("image_createTime");
        } else {
            // A null or empty web uri selects the local-image branch; when both uris are set, the
            // web uri wins.
            if (!TextUtils.isEmpty(day.imageUriWeb)) {
                // 说明新的day是使用网络图片作为背景
                Table_Image image = LitePal.where("webUri = ?", day.imageUriWeb).findFirst(Table_Image.class);
                if (image != null){
                    this.image_createTime = image.getCreateTime();
                } else {
                    this.image_createTime = null;
                }
            } else {
                // 新的day是使用本地图片作为背景
                Table_Image image = LitePal.where("localUri = ?", day.imageUriLocal).findFirst(Table_Image.class);
                if (image != null){
                    this.image_createTime = image.getCreateTime();
                } else {
                    this.image_createTime = null;
                }
            }
            setToDefault("gradient_createTime");
        }
        // A showHome of 0 goes through setToDefault for the same reason: a plain 0 would be
        // skipped by update and the old value kept.
        if (day.showHome == 0){
            setToDefault("showHome");
        } else {
            this.showHome = day.showHome;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDay_type() {
        return day_type;
    }

    public void setDay_type(int day_type) {
        this.day_type = day_type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getRepeat_type() {
        return repeat_type;
    }

    public void setRepeat_type(int repeat_type) {
        this.repeat_type = repeat_type;
    }

    public String getImage_createTime() {
        return image_createTime;
    }

    public void setImage_createTime(String image_createTime) {
        this.image_createTime = image_createTime;
    }

    public String getGradient_createTime() {
        return gradient_createTime;
    }

    public void setGradient_createTime(String gradient_createTime) {
        this.gradient_createTime = gradient_createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getCalEvent_ID() {
        return calEvent_ID;
    }

    public void setCalEvent_ID(long calEvent_ID) {
        this.calEvent_ID = calEvent_ID;
    }

    public int getShowHome() {
        return showHome;
    }

    public void setShowHome(int showHome) {
        this.showHome = showHome;
    }

    /**
     * Looks the event up first, because its image key must be read before the row is gone. The
     * image file is deleted only when the image row has a local uri and no web uri; images known
     * by a web uri keep their file. The row and its links and records are deleted afterwards.
     */
    public static void deleteByCT(String createTime){
        Table_Day table_day = LitePal.where("createTime = ?", createTime).findFirst(Table_Day.class);
        if (!TextUtils.isEmpty(table_day.getImage_createTime())) {
            // 说明该记录使用了图片
            Table_Image table_image = LitePal.where("createTime = ?", table_day.getImage_createTime()).findFirst(Table_Image.class);
            if (table_image != null && TextUtils.isEmpty(table_image.getWebUri()) && !TextUtils.isEmpty(table_image.getLocalUri())) {
                // 删除本地图片文件
                Table_Image.deleteCustomImg(table_image.getLocalUri());
                Log.i(TAG, "deleteByCT: 执行完毕");
            }
        }

        // 删除事件表中的数据
        LitePal.deleteAll(Table_Day.class, "createTime = ?", createTime);
        // 删除事件表与标签表关联的数据
        LitePal.deleteAll(Table_Link_Day_Label.class, "Day_createTime = ?", createTime);
        // 删除记录表
        LitePal.deleteAll(Table_DayRecord.class, "Day_createTime = ?", createTime);
    }

    /**
     * Returns null when no event has this createTime, as LitePal's findFirst does when nothing
     * matches.
     */
    public static Table_Day getByCT(@NonNull String createTime){
        return LitePal.where("createTime = ?", createTime).findFirst(Table_Day.class);
    }



    /**
     * 获取指定事件关联的所有标签
     * @param Day_createTime 事件的createTime
     * @return 标签对象集合
     */
    @SuppressLint("Range")
    public static List<Day_Label> getLabel(String Day_createTime){
        // The inner join drops links whose label row no longer exists, so only labels still
        // present in Table_DayLabel come back; an event without labels gives an empty list.
        String sql = "select " +
                "label.* " +
            "from " +
                "Table_Link_Day_Label as link " +
                    "inner join Table_DayLabel as label " +
                "on " +
                    "link.Label_createTime = label.createTime " +
            "where " +
                "link.Day_createTime = ?";
        ArrayList<Day_Label> result = new ArrayList<>();
        Cursor cursor = LitePal.findBySQL(sql, Day_createTime);
        while (cursor.moveToNext()){
            Day_Label day_Label = new Day_Label();
            // The columns come from label.*, so id and createtime here are the label's own values,
            // not the link row's.
            day_Label.dbId = cursor.getInt(cursor.getColumnIndex("id"));
            day_Label.createTime = cursor.getString(cursor.getColumnIndex("createtime"));
            day_Label.name = cursor.getString(cursor.getColumnIndex("name"));
            result.add(day_Label);
        }
        // The cursor is closed after the loop, and the returned list does not depend on it.
        cursor.close();
        return result;
    }

    @Override
    public String toString() {
        return "Table_Day{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", day_type=" + day_type +
                ", date=" + date +
                ", repeat_type=" + repeat_type +
                ", image_createTime='" + image_createTime + '\'' +
                ", gradient_createTime='" + gradient_createTime + '\'' +
                ", describe='" + describe + '\'' +
                ", calEvent_ID=" + calEvent_ID +
                ", showHome=" + showHome +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Day table_day = (Table_Day) o;
        return Objects.equals(createTime, table_day.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    public static String getTAG() {
        return TAG;
    }
}
