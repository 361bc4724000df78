/*
 * Maps the many-to-many link between events and labels, one row per pair of a Table_Day createTime
 * and a Table_DayLabel createTime. insertByDay and insertByLabel add pairs from either side, and
 * deleteByDay and deleteByLabel remove them in bulk. Table_Day.getLabel and Table_DayLabel.getDay
 * read the pairs back through joins, and Table_Day.deleteByCT and Table_DayLabel.deleteByCT drop
 * all links of a removed event or label.
 */
package com.dradetra.DataBase.day;

import androidx.annotation.NonNull;

import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Table_Link_Day_Label extends LitePalSupport {
    private int id;
    private String createTime;
    /**
     * 外键，存Table_Day表中的createTime
     */
    private String Day_createTime;
    /**
     * 外键，存Table_DayLabel表中的createTime
     */
    private String Label_createTime;

    public Table_Link_Day_Label() {
    }

    /**
     * Both keys are createTime values, not row ids, so a link stays valid for as long as those
     * createTimes are kept.
     */
    public Table_Link_Day_Label(String Day_createTime, String Label_createTime) {
        this.Day_createTime = Day_createTime;
        this.Label_createTime = Label_createTime;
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

    public String getDay_createTime() {
        return Day_createTime;
    }

    public void setDay_createTime(String day_createTime) {
        Day_createTime = day_createTime;
    }

    public String getLabel_createTime() {
        return Label_createTime;
    }

    public void setLabel_createTime(String label_createTime) {
        Label_createTime = label_createTime;
    }

    /**
     * Saves one link per label, each with the current milliseconds as its createTime; an empty
     * list saves nothing.
     */
    public static void insertByDay(@NonNull String day_createTime, List<Day_Label> labels) {
        for (Day_Label label : labels) {
            Table_Link_Day_Label table_link_day_label = new Table_Link_Day_Label(day_createTime, label.createTime);
            table_link_day_label.setCreateTime(String.valueOf(System.currentTimeMillis()));
            table_link_day_label.save();
        }
    }

    /**
     * Mirror of insertByDay: the label is fixed and the event keys are taken from the days.
     */
    public static void insertByLabel(@NonNull String label_createTime, List<Day> days) {
        for (Day day : days) {
            Table_Link_Day_Label table_link_day_label = new Table_Link_Day_Label(day.createTime, label_createTime);
            table_link_day_label.setCreateTime(String.valueOf(System.currentTimeMillis()));
            table_link_day_label.save();
        }
    }

    /**
     * The label createTimes are joined by ArrayUtils.join into the text of the IN list, while only
     * the day createTime is bound to the placeholder. Example: day d with labels x and y removes
     * the links d–x and d–y. Returns the number of links deleted.
     */
    public static int deleteByDay(@NonNull String day_createTime, List<Day_Label> labels) {
        String sql = "Day_createTime = ? and Label_createTime in (%s)";
        List<String> inString = new ArrayList<>();
        for (Day_Label label : labels) {
            inString.add(label.createTime);
        }
        int deleted = LitePal.deleteAll(Table_Link_Day_Label.class, String.format(sql, ArrayUtils.join(inString.toArray(new String[0]), ",", true)), day_createTime);
        return deleted;
    }

    /**
     * Same as deleteByDay with the roles swapped: the label key is bound, and the event keys form
     * the IN list.
     */
    public static int deleteByLabel(@NonNull String label_createTime, List<Day> days) {
        String sql = "Label_createTime = ? and Day_createTime in (%s)";
        List<String> inString = new ArrayList<>();
        for (Day day : days) {
            inString.add(day.createTime);
        }
        return LitePal.deleteAll(Table_Link_Day_Label.class, String.format(sql, ArrayUtils.join(inString.toArray(new String[0]), ",", true)), label_createTime);
    }

    @Override
    public String toString() {
        return "Table_Link_Day_Label{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", Day_createTime='" + Day_createTime + '\'' +
                ", Label_createTime='" + Label_createTime + '\'' +
                '}';
    }

    /**
     * Links compare by createTime only, not by the pair of keys they hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Link_Day_Label that = (Table_Link_Day_Label) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }
}
