/*
 * One diary entry under a day, built from a Table_DayRecord row plus its image URIs from
 * Table_DayRecord_Image. saveImageUris makes the stored image links match imageList by deleting
 * and inserting only the differences. Equality and hashing use createTime alone, which lets
 * DayRecordAdapter find an old list entry from a freshly loaded copy.
 */
package com.dradetra.Days.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradetra.DataBase.day.Table_DayRecord;
import com.dradetra.DataBase.day.Table_DayRecord_Image;
import com.dradetra.Util.ArrayUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Day_Record implements MultiItemEntity {
    // 主键
    public int dbId;
    public String createTime;
    public String updateTime;
    // 外键
    public String dayCreateTime;

    // 日期格式：用于排序
    public Date date;
    // 日记内容：文字
    public String content;
    // 图片列表
    public List<String> imageList;
    // 合并后图片
    public String mergeImgUri;

    public Day_Record() {

    }

    public Day_Record(@NonNull Table_DayRecord source) {
        this.dbId = source.getId();
        this.createTime = source.getCreateTime();
        this.updateTime = source.getUpdateTime();
        this.dayCreateTime = source.getDay_createTime();
        this.date = source.getDate();
        this.content = source.getContent();
        this.imageList = Table_DayRecord_Image.getImageUris(this.createTime);
        this.mergeImgUri = source.getMergeImgUri();
        // A record with images but no stored merged image gets one from
        // Table_DayRecord.initMergeImg, so the adapter can show a single image for it.
        if (!ArrayUtils.isEmpty(this.imageList) && TextUtils.isEmpty(this.mergeImgUri)){
            this.mergeImgUri = Table_DayRecord.initMergeImg(this.createTime);
        }
    }

    @Override
    public int getItemType() {
        // Type 1 matches the record layout that DayRecordAdapter registers.
        return 1;
    }

    public void addImage(@NonNull String imgUri){
        // The list is created on first use, and empty or null URIs are dropped.
        if (imageList == null){
            imageList = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(imgUri)) {
            imageList.add(imgUri);
        }
    }

    // 将图片列表的增删同步到数据库
    public void saveImageUris(){
        if (this.createTime == null || this.createTime.isEmpty()) {
            System.out.println("创建时间为空");
            return;
        }
        //旧关系
        List<String> imageList_old = Table_DayRecord_Image.getImageUris(this.createTime);

        //删除
        List<String> deleteImageList = new ArrayList<>();
        deleteImageList.addAll(imageList_old);
        // A null or empty imageList counts as no images, so every stored link is deleted. For
        // example, stored [a, b] and current [b, c] delete a and insert c.
        if (!ArrayUtils.isEmpty(imageList)){
            deleteImageList.removeAll(imageList);
        }

        //插入
        List<String> insertImageList = new ArrayList<>();
        if (!ArrayUtils.isEmpty(imageList)) {
            insertImageList.addAll(imageList);
        }
        insertImageList.removeAll(imageList_old);

        //更新图片关系
        Table_DayRecord_Image.deleteByRecord(this.createTime, deleteImageList);
        Table_DayRecord_Image.insertByRecord(this.createTime, insertImageList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Day_Record record = (Day_Record) obj;
        return Objects.equals(createTime, record.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Day_Record{");
        sb.append("db_id=").append(dbId);
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append(", updateTime='").append(updateTime).append('\'');
        sb.append(", day_createTime='").append(dayCreateTime).append('\'');
        sb.append(", date=").append(date);
        sb.append(", content='").append(content).append('\'');
        sb.append(", imageList=").append(imageList);
        sb.append(", mergeImgUri='").append(mergeImgUri).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
