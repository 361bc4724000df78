/*
 * Stores one row per schedule–label pairing, keyed by the createTime strings of both sides rather
 * than by row ids, which builds the many-to-many relation between schedules and labels. The static
 * helpers add or remove pairings from either side: the ByLabel methods fix one label and take a
 * list of schedules, and the BySchedule methods fix one schedule and take a list of labels. Each
 * inserted row gets its own createTime from the clock, and equality and hashing look at that
 * createTime alone.
 */
package com.dradetra.DataBase.schedule;

import androidx.annotation.NonNull;

import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 多对多表，连接schedule和label
 */
public class Table_Link_Schedule_Label extends LitePalSupport {
    private long id;
    private String createTime;
    /**
     * Holds the createTime of the linked Schedule_Parent; Table_ScheduleLabel.getSchedule joins on
     * it against Table_Schedule_Parent.createTime.
     */
    private String schedule_createTime;
    /**
     * Holds the createTime of the linked label; Table_Schedule_Parent.getLabel joins on it against
     * Table_ScheduleLabel.createTime.
     */
    private String label_createTime;

    /**
     * Removes the links between one label and the given schedules, whose createTime values are
     * matched against schedule_createTime. Returns the number of rows deleted.
     */
    public static int deleteByLabel(@NonNull String label_ct, @NonNull List<Schedule_Parent> parents){
        List<String> createTimes = new ArrayList<>();
        for (Schedule_Parent p : parents) {
            createTimes.add(p.createTime);
        }
        // Only the label value goes through a ? placeholder; the schedule createTimes are joined
        // by ArrayUtils.join with a comma and formatted straight into the in (...) list, so the
        // SQL text changes with the list.
        return LitePal.deleteAll(Table_Link_Schedule_Label.class,
                String.format("label_createTime = ? and schedule_createTime in (%s)",
                        ArrayUtils.join(createTimes.toArray(new String[]{}), ",", true)),
                label_ct);
    }

    /**
     * Mirrors deleteByLabel with the roles swapped: it fixes one schedule, removes its links to
     * each listed label and returns the count of rows LitePal.deleteAll removed.
     */
    public static int deleteBySchedule(@NonNull String schedule_ct, @NonNull List<Schedule_Label> labels){
        List<String> createTimes = new ArrayList<>();
        for (Schedule_Label label : labels) {
            createTimes.add(label.createTime);
        }
        return LitePal.deleteAll(Table_Link_Schedule_Label.class,
                String.format("schedule_createTime = ? and label_createTime in (%s)",
                        ArrayUtils.join(createTimes.toArray(new String[]{}), ",", true)),
                schedule_ct);
    }

    /**
     * Saves one new link row for each schedule in parents, all pointing at label_ct; nothing
     * checks for an existing pair, so calling it twice with the same pair stores two rows.
     */
    public static void insertByLabel(@NonNull String label_ct, @NonNull List<Schedule_Parent> parents){
        for (Schedule_Parent p : parents) {
            new Table_Link_Schedule_Label(p.createTime, label_ct)
                    .withCreateTime(String.valueOf(System.currentTimeMillis()))
                    .save();
        }
    }

    /**
     * Same as insertByLabel with the roles swapped: one schedule, one new row per label.
     */
    public static void insertBySchedule(@NonNull String schedule_ct, @NonNull List<Schedule_Label> labels){
        for (Schedule_Label l : labels) {
            new Table_Link_Schedule_Label(schedule_ct, l.createTime)
                    .withCreateTime(String.valueOf(System.currentTimeMillis()))
                    .save();
        }
    }

    public Table_Link_Schedule_Label(String schedule_createTime, String label_createTime) {
        this.schedule_createTime = schedule_createTime;
        this.label_createTime = label_createTime;
    }
    public Table_Link_Schedule_Label() {
    }

    /**
     * Returns this so that a row can be built, stamped and saved in one expression, as both insert
     * helpers do.
     */
    public Table_Link_Schedule_Label withCreateTime(String ct){
        createTime = ct;
        return this;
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

    public String getSchedule_createTime() {
        return schedule_createTime;
    }

    public void setSchedule_createTime(String schedule_createTime) {
        this.schedule_createTime = schedule_createTime;
    }

    public String getLabel_createTime() {
        return label_createTime;
    }

    public void setLabel_createTime(String label_createTime) {
        this.label_createTime = label_createTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "Table_Link_Schedule_Label{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", schedule_createTime='" + schedule_createTime + '\'' +
                ", label_createTime='" + label_createTime + '\'' +
                '}';
    }

    /**
     * Ignores id and both linked createTimes: two rows are equal exactly when their own createTime
     * strings match, including when both are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Link_Schedule_Label that = (Table_Link_Schedule_Label) o;
        return Objects.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }
}
