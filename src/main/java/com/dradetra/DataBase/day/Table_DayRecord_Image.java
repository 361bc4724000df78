/*
 * Maps one image path attached to a record, keyed by the record's createTime, and offers bulk
 * queries over a record's images. Table_DayRecord.initMergeImg reads the paths through
 * getImageUris, and Table_DayRecord.deleteByCT clears them with deleteAllByRecord. insertByRecord
 * adds given paths and deleteByRecord drops them.
 */
package com.dradetra.DataBase.day;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Table_DayRecord_Image extends LitePalSupport {
    private int id;
    private String createTime;
    private String record_createTime;
    private String localUri;

    public Table_DayRecord_Image() {
    }

    public Table_DayRecord_Image(String record_createTime, String localUri) {
        this.record_createTime = record_createTime;
        this.localUri = localUri;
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

    public String getRecord_createTime() {
        return record_createTime;
    }

    public void setRecord_createTime(String record_createTime) {
        this.record_createTime = record_createTime;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    /**
     * Deletes the given paths of one record and returns the number of rows deleted.
     */
    public static int deleteByRecord(String record_createTime, List<String> images) {
        // 每个图片路径使用一个占位符，避免路径中的引号破坏语句
        StringBuilder inResult = new StringBuilder();
        // LitePal's conditions array holds the where clause at index 0 and the bound values after
        // it, so the clause is filled in last, once the placeholders are built. Example: record r
        // with images [a, b] gives ["record_createTime = ? and localUri in (?,?)", r, a, b].
        String[] conditions = new String[images.size() + 2];
        conditions[1] = record_createTime;
        for (int i = 0; i < images.size(); i++) {
            inResult.append(i == 0 ? "?" : ",?");
            conditions[i + 2] = String.valueOf(images.get(i));
        }
        conditions[0] = String.format("record_createTime = ? and localUri in (%s)", inResult.toString());
        int delete = LitePal.deleteAll(Table_DayRecord_Image.class, conditions);
        return delete;
    }

    public static int deleteAllByRecord(String record_createTime) {
        int delete = LitePal.deleteAll(Table_DayRecord_Image.class, "record_createTime = ?", record_createTime);
        return delete;
    }

    public static List<Table_DayRecord_Image> getImages(String record_createTime) {
        return LitePal.where("record_createTime = ?", record_createTime).find(Table_DayRecord_Image.class);
    }

    /**
     * Never null: a record without images gives an empty list, which initMergeImg reads as nothing
     * to merge.
     */
    @NonNull
    public static List<String> getImageUris(String record_createTime) {
        String sql = "select localUri from Table_DayRecord_Image where record_createTime = ?";
        List<String> result = new ArrayList<>();
        Cursor cursor = LitePal.findBySQL(sql, record_createTime);
        while (cursor.moveToNext()) {
            // Column 0 is localUri, the only selected column.
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }

    @Override
    public String toString() {
        return "Table_DayRecord_Image{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", record_createTime='" + record_createTime + '\'' +
                ", localUri='" + localUri + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_DayRecord_Image that = (Table_DayRecord_Image) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    /**
     * Saves one row per path, each stamped with the current milliseconds as its createTime.
     */
    public static void insertByRecord(String record_createTime, List<String> localUris) {
        for (String localUri : localUris) {
            Table_DayRecord_Image table_dayRecord_image = new Table_DayRecord_Image(record_createTime, localUri);
            table_dayRecord_image.setCreateTime(String.valueOf(System.currentTimeMillis()));
            table_dayRecord_image.save();
        }
    }
}
