/*
 * Holds an in-memory copy of one Table_Habit row, turning its stored strings of reminder times and
 * calendar event ids into lists. findByCreateTime loads the first row with a given createTime and
 * wraps it, or returns null when none matches. Equality and hashing use only createTime, so two
 * copies loaded from the same row, even after an edit, compare equal and collapse in sets and
 * maps. All fields are public and mutable, and the getters cover only some of them.
 */
package com.dradetra.HabitFormation.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.dradetra.DataBase.Table_Habit;
import com.dradetra.Util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

public class Habit {

    /**
     * Row id from the database, used elsewhere with LitePal.find to reload this row.
     */
    public int dbId;
    /**
     * Serves as the key: equals, hashCode, findByCreateTime and sign-record lookups all match on
     * it.
     */
    public String createTime;
    public String iconEmoji;
    public String iconText;
    public int iconColor;
    public String content;
    public int repeatType;
    public int repeatWeekTime;
    public String repeatWeekday;
    /**
     * Each pair holds the integers before and after the colon of one stored segment.
     */
    public List<Pair<Integer, Integer>> remindTimes;
    public List<Long> calEventIds;
    public int signPeriodType;
    public String mantra;
    public boolean finished;
    public boolean popupIdea;
    public boolean customTarget;
    public String unit;
    public int amount;
    public int unitAmount;

    public Habit(Table_Habit table) {
        dbId = table.getId();
        createTime = table.getCreateTime();
        iconEmoji = table.getIcon_emoji();
        iconText = table.getIcon_text();
        iconColor = table.getIcon_color();
        content = table.getContent();
        repeatType = table.getRepeatType();
        repeatWeekTime = table.getRepeat_weekTime();
        repeatWeekday = table.getRepeat_weekday();
        remindTimes = new ArrayList<>();
        // A null or empty stored string leaves the list empty. Otherwise segments are separated by
        // '|' and each is "x:y", so "8:30|21:5" gives [(8,30),(21,5)]. A segment without a colon
        // throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(table.getRemind_times())) {
            String string = table.getRemind_times();
            // split takes a regular expression, so the pipe is escaped. An unescaped "|" would
            // match the empty string and split between every character.
            String[] split = string.split("\\|");
            for (String s : split) {
                String[] parts = s.split(":");
                remindTimes.add(new Pair<>(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
            }
        }
        calEventIds = new ArrayList<>();
        // Event ids use the same pipe separator. An empty string leaves the list empty.
        if (!TextUtils.isEmpty(table.getCalEvent_IDs()))
            for (long id : ArrayUtils.toLongArray(table.getCalEvent_IDs(), "\\|"))
                calEventIds.add(id);
        signPeriodType = table.getSignPeriodType();
        mantra = table.getMantra();
        finished = table.isFinished();
        popupIdea = table.isPopupIdea();
        customTarget = table.isCustomTarget();
        unit = table.getUnit();
        amount = table.getAmount();
        unitAmount = table.getUnit_amount();
    }

    /**
     * Takes the first match only, so rows sharing a createTime are not distinguished.
     */
    public static Habit findByCreateTime(@NonNull String createTime) {
        Table_Habit table = LitePal.where("createTime = ?", createTime)
                .findFirst(Table_Habit.class);
        return table==null?null:new Habit(table);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIconEmoji() {
        return iconEmoji;
    }

    public String getIconText() {
        return iconText;
    }

    public int getIconColor() {
        return iconColor;
    }

    public String getContent() {
        return content;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getRepeatWeekday() {
        return repeatWeekday;
    }

    public boolean isCustomTarget() {
        return customTarget;
    }

    public String getUnit() {
        return unit;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Habit habit = (Habit) o;
        // Only createTime is compared. Two habits that differ in every other field are still
        // equal.
        return Objects.equals(createTime, habit.createTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal habits share a hash code.
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Habit{")
                .append("db_id=").append(dbId)
                .append(", createTime='").append(createTime).append('\'')
                .append(", icon_emoji='").append(iconEmoji).append('\'')
                .append(", icon_text='").append(iconText).append('\'')
                .append(", icon_color=").append(iconColor)
                .append(", content='").append(content).append('\'')
                .append(", repeatType=").append(repeatType)
                .append(", repeat_weekTime=").append(repeatWeekTime)
                .append(", repeat_weekday='").append(repeatWeekday).append('\'')
                .append(", remind_times='").append(remindTimes).append('\'')
                .append(", eventIDs=").append(calEventIds)
                .append(", signPeriodType=").append(signPeriodType)
                .append(", mantra='").append(mantra).append('\'')
                .append(", isFinished=").append(finished)
                .append(", isPopupIdea=").append(popupIdea)
                .append(", isCustomTarget=").append(customTarget)
                .append(", unit='").append(unit).append('\'')
                .append(", amount=").append(amount)
                .append(", unit_amount=").append(unitAmount)
                .append('}');
        return sb.toString();
    }
}
