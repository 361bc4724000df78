package app.callback2;

import android.util.Log;

import com.dradetra.Days.adapter.DayRecordAdapter$1;
import com.dradetra.HabitFormation.activity.HabitDetailActivity;
import com.dradetra.HabitFormation.viewHolder.VH_habit_archive;
import com.dradetra.HabitFormation.viewHolder.VH_habit_insist;
import com.dradetra.R;
import com.dradetra.Schedule.Schedule_ChildRVAdapter;
import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.audio.AudioAttributes;

/**
 * Runs one of six actions, and the constructor used sets kind to record which target type was
 * passed.
 */
public final class ScrollToItem implements Runnable{
    public final Object target;
    public final int value;
    public final int kind;

     @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                AudioFocusManager.AudioFocusListener listener = (AudioFocusManager.AudioFocusListener)this.target;
                int focusChange = this.value;
                AudioFocusManager manager = listener.this$0;
                switch(focusChange) {
                    // -3 and -2 are the AudioManager transient-loss focus codes, and -3 allows
                    // ducking.
                    case -3:
                    case -2:
                        // Only -3 can take this branch, and it ends at d(3) unless attributes
                        // exist with j equal to 1.
                        if (focusChange != -2) {
                            AudioAttributes audioAttributes = manager.d;
                            if (audioAttributes == null || audioAttributes.j != 1) {
                                manager.d(3);
                                return;
                            }
                        }

                        // Reached by -2, and by -3 when j equals 1.
                        manager.b(0);
                        manager.d(2);
                        return;
                    case -1:
                        // -1 is permanent focus loss, and b(-1) runs before a().
                        manager.b(-1);
                        manager.a();
                        return;
                    // 1 is focus gain. Here d(1) runs before b(1), the reverse of the order used
                    // on loss.
                    case 1:
                        manager.d(1);
                        manager.b(1);
                        return;
                    default:
                        // 38 is only the initial buffer size, so a longer message still logs in
                        // full.
                        Log.w("AudioFocusManager", new StringBuilder(38).append("Unknown focus change type: ").append(focusChange).toString());
                        return;
                }
            }
            case 1: {
                DayRecordAdapter$1 callback = (DayRecordAdapter$1)this.target;
                int position = this.value;
                callback.adapter.notifyItemChanged(position);
                return;
            }
            case 2: {
                HabitDetailActivity detailActivity = (HabitDetailActivity)this.target;
                int position = this.value;
                detailActivity.pager.c(position,true);
                return;
            }
            case 3: {
                VH_habit_archive holder=(VH_habit_archive)this.target;
                int days=this.value;
                // %d formats with the default locale's digits.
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
                // Focuses the text field in the row at that layout position.
                adapter.r().findViewHolderForLayoutPosition(position).itemView.findViewById(R.id.item_et).requestFocus();
                return;
            }
        }

     }
    public ScrollToItem(VH_habit_insist target,int value){
         this.target=target;this.value=value;
         kind=4;
    }
    public ScrollToItem(DayRecordAdapter$1 target,int value){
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
    public ScrollToItem(AudioFocusManager.AudioFocusListener target, int value){
         this.target=target;this.value=value;kind=0;
     }
}
