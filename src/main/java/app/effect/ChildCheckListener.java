/*
 * Handles a checkbox toggle on schedule rows, and the kind set by whichever of the four
 * constructors was used picks the behavior. Kinds 0 and 3 strike through the row text and write
 * the finish flag both to the child and to Table_Schedule_Child. Kind 1 only sets finish on the
 * in-memory child found through the holder's position. Kind 2 tracks the parent's createTime in
 * the adapter's checked set and notifies its select listener. target and item are stored as Object
 * and cast back in onCheckedChanged to the types that constructor took.
 */
package app.effect;

import android.widget.CompoundButton;

import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.Home.viewHolder.VH_Schedule_child_Home;
import com.dradetra.Schedule.Schedule_ChildRVAdapter;
import com.dradetra.Schedule.Schedule_select_RVAdapter;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.viewHolder.VH_Child;

public final class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final int kind;
    private final Object target;
    private final Object item;

    public ChildCheckListener(VH_Schedule_child_Home holder, Schedule_Child item){
        this.kind = 0;
        this.target = holder;
        this.item = item;
    }

    public ChildCheckListener(Schedule_ChildRVAdapter adapter, Schedule_ChildRVAdapter.VH_Child_add holder){
        this.kind = 1;
        this.target = adapter;
        this.item = holder;
    }

    public ChildCheckListener(Schedule_select_RVAdapter adapter, Schedule_Parent item){
        this.kind = 2;
        this.target = adapter;
        this.item = item;
    }

    public ChildCheckListener(VH_Child holder, Schedule_Child item){
        this.kind = 3;
        this.target = holder;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton ck, boolean b) {
        switch (kind){
            case 0:{
                VH_Schedule_child_Home holder = (VH_Schedule_child_Home) this.target;
                Schedule_Child item = (Schedule_Child) this.item;
                // Changing the paint flag does not redraw by itself, so invalidate is needed for
                // the strike-through to appear right away.
                holder.tv_content.getPaint().setStrikeThruText(b);
                holder.tv_content.invalidate();

                item.finish = b;
                // Persisted by createTime, so the in-memory child and its stored row hold the same
                // finish value.
                Table_Schedule_Child.updateFinish(item.createTime, b);
                return;
            }
            case 1:{
                Schedule_ChildRVAdapter adapter = (Schedule_ChildRVAdapter) this.target;
                Schedule_ChildRVAdapter.VH_Child_add holder = (Schedule_ChildRVAdapter.VH_Child_add) this.item;
                // The child is looked up by the holder's layout position at toggle time, so that
                // position must index into getData() when the box changes.
                Schedule_Child item = adapter.getData().get(holder.getLayoutPosition());

                item.finish = b;
                return;
            }
            case 2:{
                Schedule_select_RVAdapter adapter = (Schedule_select_RVAdapter) this.target;
                Schedule_Parent item = (Schedule_Parent) this.item;

                // Checking adds the parent's createTime and calls onAllSelected; unchecking
                // removes it and calls onNoneSelected, whatever the other parents' states.
                if(b){
                    adapter.checkedCreateTimes.add(item.createTime);
                    adapter.selectListener.onAllSelected();
                }else {
                    adapter.checkedCreateTimes.remove(item.createTime);
                    adapter.selectListener.onNoneSelected();
                }
                return;
            }
            // Reached for kind 3, which only the fourth constructor sets.
            default:{
                VH_Child holder = (VH_Child) this.target;
                Schedule_Child child = (Schedule_Child) this.item;
                holder.tv_content.getPaint().setStrikeThruText(b);
                holder.tv_content.invalidate();

                child.finish = b;
                Table_Schedule_Child.updateFinish(child.createTime, b);
            }
        }
    }
}
