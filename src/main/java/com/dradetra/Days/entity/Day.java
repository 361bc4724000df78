/*
 * Holds one day in memory, built from a Table_Day row plus its labels and either gradient colors
 * or cover image URIs, each looked up by createTime. queryDays loads every day or the days of one
 * type and wraps each row this way. saveLabels compares the labels field with the labels stored
 * for this day, deletes and inserts only the differences in the link table, and tells
 * DayLabelManger which labels' day lists changed. Equality and hashing use createTime alone, and
 * the list differences and lookups depend on that.
 */
package com.dradetra.Days.entity;

import android.text.TextUtils;

import com.dradetra.DataBase.Table_GradientColor;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.DataBase.day.Table_Link_Day_Label;
import com.dradetra.Days.manager.DayLabelManger;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

/**
 * 日子
 */
public class Day implements MultiItemEntity {
    public int dbId;
    public String createTime;
    public String title;
    public int dayType;
    public Date date;
    public int repeatType;
    public String imageUriWeb;
    public String imageUriLocal;
    public String imageUriBlur;
    public String[] gradientColors;
    /**
     * Starts empty, so calling saveLabels on a day whose labels were never set deletes every
     * stored link.
     */
    public List<Day_Label> labels = new ArrayList<>();
    public String describe;
    /**
     * Stays -1 when built by the no-argument or createTime constructors.
     */
    public long calEventId = -1;
    public int showHome;
    // 新增或编辑时从相册选的封面（本地路径），未保存就离开时删除
    public String coverImg;

    public Day(){

    }

    public Day(String createTime) {
        this.createTime = createTime;
    }

    public Day(Table_Day source) {
        this.dbId = source.getId();
        this.createTime = source.getCreateTime();
        this.title = source.getTitle();
        this.dayType = source.getDay_type();
        this.date = source.getDate();
        this.repeatType = source.getRepeat_type();
        // 查询标签
        this.labels = Table_Day.getLabel(this.createTime);
        this.describe = source.getDescribe();
        this.calEventId = source.getCalEvent_ID();
        // 查询颜色或图片
        if (!TextUtils.isEmpty(source.getGradient_createTime())){
            Table_GradientColor table_gradientColor = Table_GradientColor.getByCreateTime(source.getGradient_createTime());;
            gradientColors = table_gradientColor==null? new String[0] : table_gradientColor.getColors();
        }else {
            Table_Image table_image = Table_Image.getByCreateTime(source.getImage_createTime());
            if (table_image!=null){
                this.imageUriWeb = table_image.getWebUri();
                this.imageUriLocal = table_image.getLocalUri();
                this.imageUriBlur = table_image.getBlurUri();
            }
        }
        this.showHome = source.getShowHome();
    }

    /**
     * 0 loads every day and 1 to 3 filter by day_type; any other value skips both queries, so an
     * empty list is returned.
     */
    public static List<Day> queryDays(int nowDayType){
        List<Table_Day> items = new ArrayList<>();
        switch(nowDayType){
            case 0:
                // 找到所有
                items = LitePal.findAll(Table_Day.class);
                break;
            case 1:
            case 2:
            case 3:
                // 按类型查找
                items = LitePal.where("day_type = ?", String.valueOf(nowDayType)).find(Table_Day.class);
                break;
        }

        List<Day> output = new ArrayList<>();

        for (Table_Day item : items) {
            output.add(new Day(item));
        }

        return output;
    }

    /**
     * 将标签的增删同步到数据库
     */
    public void saveLabels(){
        // Without a createTime there is nothing to link to, so it returns without writing.
        if (TextUtils.isEmpty(createTime)){
            System.out.println("创建时间为空");
            return;
        }

        List<Day_Label> labels_old = Table_Day.getLabel(createTime);

        // Both differences use Day_Label equality by createTime. For example, stored {A, B} and
        // labels {B, C} delete the A link, insert the C link and leave B untouched.
        List<Day_Label> deleteLabels = new ArrayList<>(labels_old);
        deleteLabels.removeAll(labels);

        List<Day_Label> appendLabels = new ArrayList<>(labels);
        appendLabels.removeAll(labels_old);

        Table_Link_Day_Label.deleteByDay(createTime, deleteLabels);
        // Listeners are notified for both sets, even when a set is empty.
        DayLabelManger.getInstance().notifyLabelDaysChanged(deleteLabels);
        Table_Link_Day_Label.insertByDay(createTime, appendLabels);
        DayLabelManger.getInstance().notifyLabelDaysChanged(appendLabels);
    }

    @Override
    public int getItemType() {
        // The day type also serves as the view type for multi-item adapters.
        return dayType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Day day = (Day) obj;
        return Objects.equals(createTime, day.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Day{");
        sb.append("db_id=").append(dbId).append(", createTime='").append(createTime).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", day_type=").append(dayType);
        sb.append(", date=").append(date);
        sb.append(", repeat_type=").append(repeatType);
        sb.append(", imageUri_web='").append(imageUriWeb).append("\'");
        sb.append(", imageUri_local='").append(imageUriLocal).append("\'");
        sb.append(", imageUri_blur='").append(imageUriBlur).append("\'");
        sb.append(", gradientColor=").append(Arrays.toString(gradientColors));
        sb.append(", labels=").append(labels);
        sb.append(", describe='").append(describe).append('\'');
        sb.append(", calEvent_ID=").append(calEventId);
        sb.append(", showHome=").append(showHome);
        sb.append('}');
        return sb.toString();
    }
}
