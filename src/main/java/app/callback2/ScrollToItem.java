/*
 * Each constructor stores a target and an int and fixes kind from 1 to 5 by the target's parameter
 * type, so the cast in run always matches what was stored. run applies the int to that target as
 * an adapter position, a progress value, a day count shown as text, or the position of a row whose
 * text field takes focus.
 */
package app.callback2;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Days.adapter.DayRecordAdapter;
import com.dradetra.HabitFormation.activity.HabitDetailActivity;
import com.dradetra.HabitFormation.viewHolder.VH_habit_archive;
import com.dradetra.HabitFormation.viewHolder.VH_habit_insist;
import com.dradetra.R;
import com.dradetra.Schedule.Schedule_ChildRVAdapter;

/**
 * Runs one of five actions, and the constructor used sets kind to record which target type was
 * passed.
 */
public final class ScrollToItem implements Runnable{
    public final Object target;
    public final int value;
    public final int kind;

     @Override
    public final void run() {
        int kind = this.kind;
        // No branch handles 0 or a default, and no constructor sets those values.
        switch (kind) {
            case 1: {
                DayRecordAdapter.RecordChangeListener callback = (DayRecordAdapter.RecordChangeListener)this.target;
                int position = this.value;
                // Only the row at this position is rebound, not the whole list.
                callback.adapter.notifyItemChanged(position);
                return;
            }
            case 2: {
                HabitDetailActivity detailActivity = (HabitDetailActivity)this.target;
                int position = this.value;
                // The second argument animates the indicator to the new progress instead of
                // jumping there.
                detailActivity.progressIndicator.setProgressCompat(position,true);
                return;
            }
            case 3: {
                VH_habit_archive holder=(VH_habit_archive)this.target;
                int days=this.value;
                // String.format uses the default locale, so the digits follow the device's locale
                // settings.
                holder.tv_consistent.setText(String.format("%d\u5929", days));
                return;
            }

            case 4: {
                VH_habit_insist holder=(VH_habit_insist)this.target;
                int days=this.value;
                holder.tv_consistent.setText(String.format("%d\u5929", days));
                return;
            }
            case 5:{
                Schedule_ChildRVAdapter adapter;
                adapter=(Schedule_ChildRVAdapter)this.target;
                int position=this.value;
                // findViewHolderForLayoutPosition returns null when no holder is laid out at that
                // position, for example a row scrolled out of view or before layout; focus is then
                // skipped.
                RecyclerView.ViewHolder row = adapter.getRecyclerView().findViewHolderForLayoutPosition(position);
                if (row == null) return;
                row.itemView.findViewById(R.id.item_et).requestFocus();
                return;
            }
        }

     }
    public ScrollToItem(VH_habit_insist target,int value){
         this.target=target;this.value=value;
         kind=4;
    }
    public ScrollToItem(DayRecordAdapter.RecordChangeListener target,int value){
        this.target=target;this.value=value;
        kind=1;
    }
    public ScrollToItem(HabitDetailActivity target, int value){
         this.target=target;this.value=value;kind=2;
    }
    public ScrollToItem(VH_habit_archive target,int value){
        this.target=target;this.value=value;kind=3;
    }
    public ScrollToItem(Schedule_ChildRVAdapter target,int value){
         this.target=target;this.value=value;kind=5;
     }
}
