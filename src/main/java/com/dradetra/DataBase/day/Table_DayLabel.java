/*
 * Maps one user label, with its display position (seq) and hidden flag, and the queries that keep
 * that order and list a label's events. deleteByCT closes the gap a removed label leaves by
 * shifting later labels down. getMaxSeq gives the current highest position, and
 * getVisibleLabelBeforeSeq walks back to the nearest label that is not hidden. getDay joins
 * through Table_Link_Day_Label to rebuild Day objects with their image or gradient background
 * already filled in.
 */
package com.dradetra.DataBase.day;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Table_DayLabel extends LitePalSupport {
    public int id;
    private String createTime;
    private String name;
    private boolean hide;
    /**
     * Position of the label in the list; lower seq comes first, as getListOrderBySeq sorts
     * ascending.
     */
    private int seq;

    public Table_DayLabel() {
    }

    public Table_DayLabel(String name) {
        this.name = name;
    }

    public Table_DayLabel(Day_Label day_label) {
        this.createTime = day_label.createTime;
        this.name = day_label.name;
        // Only true is assigned directly; false goes through setToDefault so that an update writes
        // it instead of skipping the default value.
        if (day_label.hide) {
            this.hide = day_label.hide;
        } else {
            setToDefault("hide");
        }
        this.seq = day_label.seq;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * 删除指定createTime的标签及其与事件的联系，并将其后标签的序号前移
     */
    public static void deleteByCT(String createTime) {
        // The row is read before deletion because its seq is needed afterwards. Example: with
        // labels at seq 0, 1, 2 and 3, deleting the one at 1 turns 2 and 3 into 1 and 2. The shift
        // runs only when a row was actually deleted, which is also the case where dayLabel was
        // found.
        final Table_DayLabel dayLabel = LitePal.where("createTime = ?", createTime).findFirst(Table_DayLabel.class);
        if (LitePal.deleteAll(Table_DayLabel.class, "createTime = ?", createTime) > 0){
            LitePal.getDatabase().execSQL("update Table_DayLabel set seq = seq - 1 where seq > ?", new String[]{String.valueOf(dayLabel.getSeq())});
        }
        // Links are removed even when no label row matched, so any links still carrying this
        // createTime are cleared as well.
        LitePal.deleteAll(Table_Link_Day_Label.class, "Label_createTime = ?", createTime);
    }

    @SuppressLint("Range")
    public static List<Day> getDay(String Label_createTime){
        // The left joins keep events that have no image row or no gradient row; for them the
        // background columns come back null.
        String sql = "select day.*, image.localUri, image.webUri, gradient.firstColor, gradient.secondColor, gradient.thirdColor from Table_Link_Day_Label as link inner join Table_Day as day on link.Day_createTime = day.createTime left join Table_Image as image on day.image_createTime = image.createTime left join Table_GradientColor as gradient on day.gradient_createTime = gradient.createTime where link.Label_createTime = ?";
        List<Day> result = new ArrayList<>();
        Cursor cursor = LitePal.findBySQL(sql, Label_createTime);
        while (cursor.moveToNext()){
            Day day = new Day();
            day.dbId = cursor.getInt(cursor.getColumnIndex("id"));
            day.createTime = cursor.getString(cursor.getColumnIndex("createtime"));
            day.title = cursor.getString(cursor.getColumnIndex("title"));
            day.dayType = cursor.getInt(cursor.getColumnIndex("day_type"));
            // The date column holds milliseconds, which are turned back into a Date here.
            day.date = new Date(cursor.getLong(cursor.getColumnIndex("date")));
            day.repeatType = cursor.getInt(cursor.getColumnIndex("repeat_type"));

            day.imageUriWeb = cursor.getString(cursor.getColumnIndex("weburi"));
            day.imageUriLocal = cursor.getString(cursor.getColumnIndex("localuri"));
            day.describe = cursor.getString(cursor.getColumnIndex("describe"));
            day.calEventId = cursor.getLong(cursor.getColumnIndex("calevent_id"));

            String firstColor = cursor.getString(cursor.getColumnIndex("firstcolor"));
            String secondColor = cursor.getString(cursor.getColumnIndex("secondcolor"));
            String thirdColor = cursor.getString(cursor.getColumnIndex("thirdcolor"));
            // A gradient needs at least the first two colors; with only those it becomes a
            // two-color array, otherwise a three-color one. When the first or second color is
            // empty, gradientColors stays unset and only the image uris describe the background.
            if (!TextUtils.isEmpty(firstColor) && !TextUtils.isEmpty(secondColor)) {
                // 说明使用的是渐变色
                if (TextUtils.isEmpty(thirdColor)) {
                    day.gradientColors = new String[]{firstColor, secondColor};
                } else {
                    day.gradientColors = new String[]{firstColor, secondColor, thirdColor};
                }
            }
            result.add(day);
        }
        cursor.close();
        return result;
    }

    @Override
    public String toString() {
        return "Table_DayLabel{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                ", hide=" + hide +
                ", seq=" + seq +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_DayLabel that = (Table_DayLabel) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    /**
     * @return 序号位于seq之前（保持序号伪连续）并且显示（hide == false）的那个标签
     */
    public static Table_DayLabel getVisibleLabelBeforeSeq(int seq) {
        // hide = 0 picks labels that are not hidden, and sorting by seq in descending order makes
        // findFirst return the closest one below seq. Example: for seq 5, with the label at 4
        // hidden and the one at 3 visible, the label at 3 is returned; the result is null when
        // none qualifies.
        return LitePal.where("hide = 0 and seq < ?", String.valueOf(seq)).order("seq desc").findFirst(Table_DayLabel.class);
    }

    // order by seq asc
    public static List<Table_DayLabel> getListOrderBySeq() {
        return LitePal.order("seq asc").find(Table_DayLabel.class);
    }

    // select max(seq) from Table_DayLabel
    public static int getMaxSeq() {
        return LitePal.max(Table_DayLabel.class, "seq", int.class);
    }
}
