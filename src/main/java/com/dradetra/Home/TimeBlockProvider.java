/*
 * Binds TimeBlock nodes into time-block rows of a node-based recycler adapter under view type 1.
 * convert sets an icon by primary type and shows a time range with a minute count. It picks a
 * background and bottom margin from the related flag, so a related block joins the row below it.
 * It also reads its neighbours in the adapter data to show or hide the connector lines above and
 * below the row. Both backgrounds are built once, at class load, from the application context.
 */
package com.dradetra.Home;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradetra.Home.adapter.EventRVAdapter;
import com.dradetra.Home.viewHolder.VH_Time_Block;
import com.dradetra.R;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;

import org.litepal.LitePalApplication;

public class TimeBlockProvider extends BaseItemProvider {

    /**
     * Top corners rounded and bottom square, used for blocks marked related.
     */
    public static final InsetDrawable relatedBackground;
    /**
     * All four corners rounded, used for standalone blocks.
     */
    public static final InsetDrawable defaultBackground;

    static {
        // Runs when the class is first loaded, so LitePalApplication's context must already be set
        // by then.
        int radius = Utils.dp2px(LitePalApplication.getContext(), 8);
        int bottomInset = Utils.dp2px(LitePalApplication.getContext(), 12);
        GradientDrawable gradientDrawable;
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setTintList(ColorStateList.valueOf(Color.WHITE));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded here.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});

        relatedBackground = new InsetDrawable(gradientDrawable, 0, 0, 0, 0);

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setTintList(ColorStateList.valueOf(Color.WHITE));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        defaultBackground = new InsetDrawable(gradientDrawable, 0, 0, 0, 0);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object data) {

        BaseNode item = (BaseNode) data;
        VH_Time_Block holder = ((VH_Time_Block) helper);
        TimeBlock timeSpent = ((TimeBlock) item);

        // Only types 6, 7, 8 and 10 set an icon; any other type leaves the button's icon as it
        // was.
        switch (timeSpent.primaryType){
            case 6:
                holder.btn_type.setIcon(getContext().getResources().getDrawable(R.drawable.ic_milkshake));
                break;
            case 7:
                holder.btn_type.setIcon(getContext().getResources().getDrawable(R.drawable.ic_cupcake));
                break;
            case 8:
                holder.btn_type.setIcon(getContext().getResources().getDrawable(R.drawable.ic_clock));
                break;
            case 10:
                holder.btn_type.setIcon(getContext().getResources().getDrawable(R.drawable.ic_happy_face));
                break;
        }

        // Type 8 shows a single start time and an empty duration; every other type shows begin,
        // end and a minute count.
        if(timeSpent.primaryType == 8){
            holder.tv_timeBlock.setText(String.format("%s",new SimpleDateFormat("HH:mm").format(timeSpent.begin.getTime())));
            holder.tv_duration.setText("");
        }else{

            holder.tv_timeBlock.setText(String.format("%s - %s",
                    new SimpleDateFormat("HH:mm").format(timeSpent.begin.getTime()),
                    new SimpleDateFormat("HH:mm").format(timeSpent.end.getTime())));
            // Duration is in seconds and rounded to the nearest minute: 90 s gives 1.5 and shows
            // as 2m, while 89 s gives 1.48 and shows as 1m.
            holder.tv_duration.setText(String.format("%dm", Math.round(timeSpent.duration * 1.0f / 60)));

        }

        // newDrawable().mutate() gives each row its own copy, so changing one row's background
        // touches neither the static drawable nor other rows. The bottom margin set next is 0 for
        // related blocks, so the block meets the following row, and 12 dp otherwise.
        holder.cl_container.setBackground((timeSpent.relate ? relatedBackground : defaultBackground).getConstantState().newDrawable().mutate());

        ((ConstraintLayout.LayoutParams) holder.cl_container.getLayoutParams()).bottomMargin = timeSpent.relate ? 0 : Utils.dp2px(getContext(), 12);

        // indexOf matches by primary type and create time, so the position of the first equal
        // block is used. The upper line is hidden when the item just before is a date header. The
        // lower line shows only when a following item exists and is not a date header.
        holder.tv_line1.setVisibility(getAdapter().getData().get(getAdapter().getData().indexOf(timeSpent)-1) instanceof EventRVAdapter.Event_Date
                ? View.GONE : View.VISIBLE);
        holder.tv_line2.setVisibility(getAdapter().getData().indexOf(timeSpent)+1 < getAdapter().getData().size() &&
                !(getAdapter().getData().get(getAdapter().getData().indexOf(timeSpent) + 1) instanceof EventRVAdapter.Event_Date)
                ? View.VISIBLE : View.GONE);

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same layout that getLayoutId returns and wraps it in VH_Time_Block, the
        // type convert casts the holder to.
        return new VH_Time_Block(LayoutInflater.from(getContext()).inflate(R.layout.rv_item_time_spent_block, parent, false));
    }

    @Override
    public int getItemViewType() {
        // View type 1 routes TimeBlock nodes to this provider; TimeSpentProvider uses 2.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_time_spent_block;
    }

}
