/*
 * Binds child rows as a checkbox plus content text drawn over a white card strip. Consecutive
 * child rows form one card: every row is inset 16dp at the sides, and the last child in a run also
 * gets rounded bottom corners and space below. A full bind decides whether a row is last by
 * looking at the next node in the adapter data. It installs a fresh check listener before setting
 * the stored finish state, so a change fired by that initial value reaches the listener for this
 * item rather than the recycled row's old one. Payload 104 only refreshes the text.
 */
package com.dradetra.Schedule.provider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Schedule.viewHolder.VH_Child;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.litepal.LitePalApplication;

import app.effect.ChildCheckListener;

public class ChildProvider extends BaseNodeProvider {

    /**
     * Both backgrounds are static templates; each row draws its own copy made from their constant
     * state.
     */
    public static final InsetDrawable lastItemBackground;
    public static final InsetDrawable itemBackground;

    //初始化背景图
    static {
        // Runs once when the class loads, taking its context from LitePalApplication rather than
        // from any view.
        Context context = LitePalApplication.getContext();
        int cornerRadiusPx = Utils.dp2px(context, 8.0F);
        int margin = Utils.dp2px(context, 16.0F);

        GradientDrawable radius = new GradientDrawable();
        radius.setTintList(ColorStateList.valueOf(Color.WHITE));
        // Radii pairs go top-left, top-right, bottom-right, bottom-left, so the top corners stay
        // square and the bottom two are rounded to 8dp.
        radius.setCornerRadii(new float[]{0, 0, 0, 0,
                (float) cornerRadiusPx, (float) cornerRadiusPx,
                (float) cornerRadiusPx, (float) cornerRadiusPx});
        // Insets are 16dp left and right and 8dp (margin / 2) at the bottom, leaving a gap under
        // the card's last row.
        lastItemBackground = new InsetDrawable(radius, margin, 0, margin, margin / 2);
        radius = new GradientDrawable();
        radius.setTintList(ColorStateList.valueOf(Color.WHITE));
        // Middle rows have no corner radii and no top or bottom inset, so stacked rows join into
        // one strip.
        itemBackground = new InsetDrawable(radius, margin, 0, margin, 0);
    }

    @Override
    public int getItemViewType() {
        // Type 1 routes Schedule_Child nodes to this provider; BoxProvider uses 3.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l_schedule_child;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode o) {
        BaseNode baseNode = (BaseNode) o;
        VH_Child holder = (VH_Child) baseViewHolder;
        Schedule_Child sc = (Schedule_Child) baseNode;
        //如果是最后一个显示margin bottom
        List<BaseNode> expandedList = getAdapter().getData();
        int position = getAdapter().getData().indexOf(sc);
        int nextPosition = position + 1;
        // Example with data [box, parent, child, child, parent]: the child at index 3 is followed
        // by a parent at index 4, so it is last, while the child at index 2 is followed by a child
        // and is not. A child at the end of the list is also last.
        boolean isLast = nextPosition >= expandedList.size() || !(expandedList.get(nextPosition) instanceof Schedule_Child);
        //设置背景
        holder.itemView.setBackground((isLast ? lastItemBackground : itemBackground).getConstantState().newDrawable());
        //设置checkbox
        ConstraintLayout.LayoutParams ckParams = (ConstraintLayout.LayoutParams) holder.ck_finish.getLayoutParams();
        // A 16dp bottom margin on the last row's checkbox keeps it above the card's bottom inset.
        // A value of 0 resets rows that were last before being recycled.
        ckParams.bottomMargin = Utils.dp2px(getContext(), isLast ? 16.0F : 0.0F);
        //处理listener
        holder.ck_finish.setOnCheckedChangeListener(new ChildCheckListener(holder, sc));
        //赋初值
        holder.ck_finish.setChecked(sc.finish);
        holder.tv_content.setText(sc.content);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode o, @NonNull List<?> list) {
        BaseNode baseNode = (BaseNode) o;
        VH_Child holder = (VH_Child) baseViewHolder;
        Schedule_Child sc = (Schedule_Child) baseNode;
        for (Object payload : list) {
            // Only payload 104 is handled; any other payload leaves the row unchanged.
            if (payload instanceof Integer) {
                //content简单改下就行
                if ((int) payload == 104) {
                    holder.tv_content.setText(sc.content);
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, BaseNode o, int i) {
        BaseNode baseNode = (BaseNode) o;
        VH_Child holder = (VH_Child) baseViewHolder;
        // The tapped view is swapped for the row's checkbox, so a tap anywhere flips it.
        // setChecked then fires the check listener set in convert.
        view = holder.ck_finish;
        //反转
        ((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the same layout as getLayoutId and wraps it in VH_Child, which the casts in
        // both convert methods rely on.
        return new VH_Child(LayoutInflater.from(context).inflate(R.layout.l_schedule_child, viewGroup, false));
    }
}
