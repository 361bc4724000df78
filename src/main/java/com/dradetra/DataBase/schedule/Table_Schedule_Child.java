/*
 * Stores the sub-items of a parent schedule: each row points at its parent through
 * parent_createTime and carries content and a finish flag. The static helpers work on the tree
 * adapter's node list of BaseNode. They pick out only the Schedule_Child nodes and either save
 * them as new rows, write them back by database id, or delete them by createTime. updateFinish
 * changes one row's finish column by createTime without loading the row first.
 */
package com.dradetra.DataBase.schedule;

import android.content.ContentValues;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Util.ArrayUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 子代办数据表bean
 */
public class Table_Schedule_Child extends LitePalSupport {
    /**
     * 本地Log TAG
     */
    public static final String TAG = "Table_Schedule_Child";

    private long id;
    private String createTime;                              //子代办创建时间戳
    private String parent_createTime;                       //所属父代办创建时间戳
    private String content;                                 //子代办内容
    private boolean finish;                                 //是否完成

    /**
     * 构造函数：将内存中的{@link Schedule_Child}对象转换成数据库<p/>
     * 存储中的{@link Table_Schedule_Child}对象
     *
     * @param s 内存中的{@link Schedule_Child}对象
     */
    public Table_Schedule_Child(Schedule_Child s){
        // createTime and id are left unset here; insertByList fills createTime before saving, and
        // updateByList updates by the node's dbId instead.
        this.parent_createTime = s.parentCreateTime;
        this.content = s.content;
        this.finish = s.finish;
        // A false finish equals the field default, so setToDefault is what makes an update write 0
        // and clear a child that was finished before.
        if(!this.finish) setToDefault("finish");
    }

    public Table_Schedule_Child(){}

    /**
     * 用内存中的{@link Schedule_Child}节点更新数据库中对应id的记录
     *
     * @param data 内存中的节点列表
     */
    public static void updateByList(@NonNull String parent_ct, @NonNull List<BaseNode> data){
        for (BaseNode node : data) {
            if(node instanceof Schedule_Child){
                Log.i(TAG, "updateByList: 更新子代办" + node.toString());
                // update(dbId) writes the converted fields onto the row with that id; createTime
                // was never set on the converted object, so the row keeps its stored createTime.
                new Table_Schedule_Child((Schedule_Child) node).update(((Schedule_Child) node).dbId);
            }
        }
    }

    /**
     * Only Schedule_Child nodes are saved, and each one gets a fresh createTime and the given
     * parent_ct. The createTimes count up from the current millisecond, so children saved in one
     * call stay distinct.
     */
    public static void insertByList(@NonNull String parent_ct, @NonNull List<BaseNode> data){
        long createTime = System.currentTimeMillis();
        for (BaseNode node : data) {
            if(node instanceof Schedule_Child){
                Table_Schedule_Child child = new Table_Schedule_Child((Schedule_Child) node);
                // For example, a start of 1000 gives the first child 1000 and the second 1001;
                // nodes that are not Schedule_Child use up no value.
                child.setCreateTime(String.valueOf(createTime++));
                // parent_ct overrides whatever parentCreateTime the node carried.
                child.setParent_createTime(parent_ct);
                child.save();
            }
        }
    }

    public static void updateFinish(@NonNull String ct, boolean finish){
        ContentValues values = new ContentValues();
        // SQLite keeps booleans as integers, so the flag goes in as 1 or 0; updateAll writes the
        // value even when it is 0.
        values.put("finish", finish ? 1 : 0);
        LitePal.updateAll(Table_Schedule_Child.class, values, "createTime = ?", ct);
    }

    /**
     * Gathers the createTimes of Schedule_Child nodes only, joins them with ArrayUtils.join into
     * the in (...) list and returns the number of rows LitePal deleted.
     */
    public static int deleteChildren(@NonNull List<BaseNode> data) {
        List<String> CTs = new ArrayList<>();
        for (BaseNode node : data) {
            if(node instanceof Schedule_Child){
                CTs.add(((Schedule_Child) node).createTime);
            }
        }
        return LitePal.deleteAll(Table_Schedule_Child.class,
                String.format("createTime in (%s)",
                        ArrayUtils.join(CTs.toArray(new String[]{}), ",", true)));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getParent_createTime() {
        return parent_createTime;
    }

    public void setParent_createTime(String parent_createTime) {
        this.parent_createTime = parent_createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    @NonNull
    @Override
    public String toString() {
        return "Table_Schedule_Child{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", parent_createTime='" + parent_createTime + '\'' +
                ", content='" + content + '\'' +
                ", finish=" + finish +
                '}';
    }

    /**
     * Compares createTime only; the parent link, content and finish flag are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Schedule_Child that = (Table_Schedule_Child) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }
}
