/*
 * Maps one dated record written under an event, and manages a merged picture that joins all images
 * of that record into a single JPEG. The image paths live in Table_DayRecord_Image under the
 * record's createTime. initMergeImg reads those paths, stores a new file path in the record at
 * once, and hands the drawing to a background thread running saveMergeImg. saveMergeImg writes the
 * file and then notifies the DayRecordManager listeners. deleteByCT removes the merged file, the
 * row and the record's image rows.
 */
package com.dradetra.DataBase.day;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradetra.CustomView.MergePicture;
import com.dradetra.Days.entity.Day_Record;
import com.dradetra.Days.manager.DayRecordManager;
import com.dradetra.Days.manager.listener.DayRecordOnChangeListener;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.crud.LitePalSupport;

public class Table_DayRecord extends LitePalSupport {
    private int id;
    private String createTime;
    private String updateTime;
    /**
     * createTime of the owning Table_Day row; Table_Day.deleteByCT deletes records through this
     * column.
     */
    private String day_createTime;
    /**
     * 记录的日期
     */
    private Date date;
    /**
     * 内容
     */
    private String content;
    /**
     * 合并图片的路径，合并图片即把本条记录下所有图片合并在一张图片上
     */
    private String mergeImgUri;

    public Table_DayRecord() {
    }

    /**
     * Copies only the event link, the date and the content; createTime and mergeImgUri are left
     * for the caller or for initMergeImg to set.
     */
    public Table_DayRecord(Day_Record day_Record) {
        this.day_createTime = day_Record.dayCreateTime;
        this.date = day_Record.date;
        this.content = day_Record.content;
    }

    public Table_DayRecord(String content) {
        this.content = content;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDay_createTime() {
        return day_createTime;
    }

    public void setDay_createTime(String day_createTime) {
        this.day_createTime = day_createTime;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMergeImgUri() {
        return mergeImgUri;
    }

    public void setMergeImgUri(String mergeImgUri) {
        this.mergeImgUri = mergeImgUri;
    }

    /**
     * 根据给出的create_time，删除记录表中的数据、合并图片以及关联的图片记录
     */
    public static void deleteByCT(String createTime){
        // The merged file is deleted before the row, while its path can still be read from that
        // row.
        Table_DayRecord table_dayRecord = LitePal.where("createTime = ?", createTime).findFirst(Table_DayRecord.class);
        deleteMergeImg(table_dayRecord.mergeImgUri);
        LitePal.deleteAll(Table_DayRecord.class, "createTime = ?", createTime);
        // 删除关联的图片记录
        Table_DayRecord_Image.deleteAllByRecord(createTime);
    }

    public static void deleteMergeImg(@NonNull String mergeImgUri) {
        FileUtils.deleteFile(mergeImgUri);
    }

    /**
     * 创建本条记录的合并图路径，并开启线程执行合并逻辑。异步处理
     * @return 预设合并图片的路径{@link Table_DayRecord#mergeImgUri}，可以直接使用
     */
    public static String initMergeImg(@NonNull String createTime) {
        final Context context = LitePalApplication.getContext();
        // Returns null when no record has this createTime.
        final Table_DayRecord thisRecord = LitePal.where("createTime = ?", createTime).findFirst(Table_DayRecord.class);
        if (thisRecord == null) {
            return null;
        }

        List<String> images = Table_DayRecord_Image.getImageUris(createTime);
        // Any earlier merged file is deleted first, so a new merge does not leave the previous
        // file behind.
        if (!TextUtils.isEmpty(thisRecord.getMergeImgUri())) {
            // 说明原本就有合并图片
            deleteMergeImg(thisRecord.getMergeImgUri());
        }
        // With no images left, the path is cleared. Setting null alone would be skipped by
        // LitePal's update, so setToDefault makes the update write null, and the method then
        // returns null.
        if (ArrayUtils.isEmpty(images)) {
            // 说明记录下没有图片了
            thisRecord.setMergeImgUri(null);
            thisRecord.setToDefault("mergeImgUri");
            thisRecord.update(thisRecord.getId());
        } else {

            // Merged files go under the app's external Pictures directory in days/mergeImg, named
            // after the current time in milliseconds.
            File mergeDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "days" + File.separator + "mergeImg");
            if (!mergeDir.exists()) {
                mergeDir.mkdirs();
            }
            File mergeImgFile = new File(mergeDir, "/" + System.currentTimeMillis() + ".jpg");
            // 保存源记录合并图片的路径
            thisRecord.setMergeImgUri(mergeImgFile.getPath());
            // The path is saved before the thread starts, so callers get a usable path right away,
            // while the file itself appears only when saveMergeImg finishes.
            thisRecord.update(thisRecord.getId());

            // The thread gets this same record object, whose mergeImgUri already holds the new
            // path, and builds the change notice from it.
            Thread providerScheduler = new Thread(() -> saveMergeImg(context, images, mergeImgFile, thisRecord));
            providerScheduler.start();
        }

        return thisRecord.getMergeImgUri();
    }

    /**
     * Runs on the background thread, so the listeners are also called on that thread. The bitmap
     * is written as a JPEG at quality 100. On an IOException the stack trace is printed and no
     * listener is told.
     */
    public static void saveMergeImg(Context context, List images, File outFile, Table_DayRecord dayRecord) {
        try {
            MergePicture mergePicture = new MergePicture(context, images);
            Bitmap mergeImg = mergePicture.merge();
            FileOutputStream outputStream = new FileOutputStream(outFile);
            mergeImg.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // 合并图片文件完成，通知所有监听者
            DayRecordManager recordManager = DayRecordManager.getInstance();
            Day_Record record = new Day_Record(dayRecord);

            for (DayRecordOnChangeListener listener : recordManager.listeners) {
                if (listener != null) {
                    listener.onRecordChanged(record);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "Table_DayRecord{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", day_createTime='" + day_createTime + '\'' +
                ", date=" + date +
                ", content='" + content + '\'' +
                ", mergeImgUri='" + mergeImgUri + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_DayRecord that = (Table_DayRecord) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }
}
