package app.text3;

import app.callback2.ScrollToItem;

import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.viewHolder.VH_habit_archive;
import com.dradetra.HabitFormation.viewHolder.VH_habit_insist;

/**
 * Background task of the habit manage lists: counts a habit's insisted days off the main thread and posts
 * them to its row. The constructor used sets kind.
 */
public final class HabitIconLoader implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public HabitIconLoader(Habit habit, VH_habit_archive holder) {
        this.kind = 0;
        this.target = holder;
        this.argument = habit;
    }

    public HabitIconLoader(Habit habit, VH_habit_insist holder) {
        this.kind = 1;
        this.target = holder;
        this.argument = habit;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                VH_habit_archive holder = (VH_habit_archive) target;
                int days = Table_Habit_SignRecord.getTotalInsisted(((Habit) argument).createTime);
                holder.itemView.post(new ScrollToItem(holder, days));
                break;
            }
            case 1: {
                VH_habit_insist holder = (VH_habit_insist) target;
                int days = Table_Habit_SignRecord.getTotalInsisted(((Habit) argument).createTime);
                holder.itemView.post(new ScrollToItem(holder, days));
                break;
            }
        }
    }
}
