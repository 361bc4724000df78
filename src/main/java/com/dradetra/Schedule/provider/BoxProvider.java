/*
 * Binds the collapsible box rows of a node list, showing the title, the count of scheduleParents
 * and an arrow rotated by expand state. A full bind sets everything without animation. Partial
 * binds react to integer payloads 101, 102 and 103 and touch only the changed piece. A click asks
 * the adapter to expand or collapse the row, tagged with 101, the payload on which the partial
 * bind animates the arrow.
 */
package com.dradetra.Schedule.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Box;
import com.dradetra.Schedule.viewHolder.VH_box;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BoxProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Type 3 keeps this apart from ChildProvider's type 1, so box nodes are routed here.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l_schedule_box;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode o) {
        BaseNode baseNode = (BaseNode) o;
        VH_box holder = (VH_box) baseViewHolder;
        Schedule_Box box = (Schedule_Box) baseNode;
        // Only the row at adapter position 0 gets a 16dp top margin. Every other row gets 0, which
        // also clears a margin left on a recycled holder.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        //第一个显示上边距的效果, 其他不显示
        layoutParams.topMargin = holder.getLayoutPosition() == 0 ? Utils.dp2px(getContext(), 16.0F) : 0;
        // Passing false sets the rotation at once, so a rebound or recycled row snaps to its state
        // instead of replaying the turn.
        animateExpand(holder, box, false);
        holder.tv_title.setText(box.content);
        holder.tv_size.setText(String.valueOf(box.scheduleParents.size()));
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode o, @NonNull List<?> list) {
        BaseNode baseNode = (BaseNode) o;
        VH_box holder = (VH_box) baseViewHolder;
        Schedule_Box box = (Schedule_Box) baseNode;
        // Payloads are checked one by one, so a list holding both 101 and 102 animates the arrow
        // and refreshes the count. Non-Integer and unknown values are ignored.
        for (Object payload : list) {
            if (payload instanceof Integer) {
                //展开状态改变
                if ((int) payload == 101) {
                    animateExpand(holder, box, true);
                    continue;
                }
                //数量改变
                if ((int) payload == 102) {
                    holder.tv_size.setText(String.valueOf(box.scheduleParents.size()));
                    continue;
                }
                //0位置的上边距
                if ((int) payload == 103) {
                    RecyclerView.LayoutParams bxLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    // Reapplies the full bind's position-0 rule for a row whose position may have
                    // changed.
                    bxLayoutParams.topMargin = holder.getLayoutPosition() == 0 ? Utils.dp2px(getContext(), 16.0F) : 0;
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, BaseNode o, int i) {
        BaseNode baseNode = (BaseNode) o;
        // The 101 passed here is the same value the payload convert matches to animate the arrow.
        getAdapter().expandOrCollapse(i, true, true, 101);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the same layout as getLayoutId and wraps it in VH_box, which the casts in both
        // convert methods rely on.
        return new VH_box(LayoutInflater.from(context).inflate(R.layout.l_schedule_box, viewGroup, false));
    }

    /**
     * Expanded boxes point the arrow at 0 degrees and collapsed ones at 180. When skipAnim is
     * true, the turn animates over 200 ms with deceleration; otherwise setRotation applies it at
     * once.
     */
    public final void animateExpand(VH_box holder, Schedule_Box box, boolean skipAnim) {
        if (box.isExpanded()) {
            if (skipAnim) {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.btn_expand);
                animator.setDuration(200L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.rotation(0f);
                animator.start();
            } else {
                holder.btn_expand.setRotation(0f);
            }
        } else {
            if (skipAnim) {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.btn_expand);
                animator.setDuration(200L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.rotation(180f);
                animator.start();
            } else {
                holder.btn_expand.setRotation(180f);
            }
        }
    }

}
