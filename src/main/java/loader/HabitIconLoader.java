package loader;

import app.callback2.ScrollToItem;

import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.viewHolder.VH_habit_archive;
import com.dradetra.HabitFormation.viewHolder.VH_habit_insist;

/**
 * Runs one of several deferred tasks, picked by kind; each constructor fixes kind and the types that
 * run() casts target and data back to.
 */
public final class HabitIconLoader implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * Kind 13, on a worker thread: counts an archived habit's insisted days and posts them to its row.
     */
    public HabitIconLoader(Habit habit, VH_habit_archive holder) {
        this.kind = 13;
        this.target = holder;
        this.data = habit;
    }

    /**
     * Kind 14, on a worker thread: the same for a row of the ongoing habits.
     */
    public HabitIconLoader(Habit habit, VH_habit_insist holder) {
        this.kind = 14;
        this.target = holder;
        this.data = habit;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                VH_habit_archive holder = (VH_habit_archive) target;
                holder.itemView.post(new ScrollToItem(holder, Table_Habit_SignRecord.getTotalInsisted(((Habit) data).createTime)));
                break;
            }
            case 14: {
                VH_habit_insist holder = (VH_habit_insist) target;
                holder.itemView.post(new ScrollToItem(holder, Table_Habit_SignRecord.getTotalInsisted(((Habit) data).createTime)));
                break;
            }
        }
    }
}
