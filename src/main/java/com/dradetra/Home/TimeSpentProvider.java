/*
 * Binds TimeSpent leaf nodes into rows of the node adapter under view type 2, drawing each one as
 * a segment of a card. isLast checks whether the next adapter item is another TimeSpent. The last
 * record of a run gets a bottom-rounded, inset background with larger bottom padding and margin.
 * Earlier records get a plain square background. convert also shows the related content text and
 * toggles the lower connector line, depending on whether a non-date item follows.
 */
package com.dradetra.Home;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradetra.Home.adapter.EventRVAdapter;
import com.dradetra.Home.viewHolder.VH_Time_Spent;
import com.dradetra.R;
import com.dradetra.Util.Utils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.litepal.LitePalApplication;

public class TimeSpentProvider extends BaseItemProvider {

    /**
     * Bottom corners rounded with a 12 dp bottom inset, closing the card under the last record of
     * a run.
     */
    public static final InsetDrawable lastBackground;
    /**
     * Square corners and no inset, so consecutive records merge into one card.
     */
    public static final InsetDrawable defaultBackground;

    static {
        // Evaluated at class load, so the application context must already be available.
        int radius = Utils.dp2px(LitePalApplication.getContext(), 8);
        int bottomInset = Utils.dp2px(LitePalApplication.getContext(), 12);
        GradientDrawable gradientDrawable;
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setTintList(ColorStateList.valueOf(Color.WHITE));
        // Corner pairs run top-left, top-right, bottom-right and bottom-left, so only the bottom
        // two corners are rounded.
        gradientDrawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius});

        lastBackground = new InsetDrawable(gradientDrawable, 0, 0, 0, bottomInset);

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setTintList(ColorStateList.valueOf(Color.WHITE));
        defaultBackground = new InsetDrawable(gradientDrawable, 0, 0, 0, 0);
    }

    public final boolean isLast(TimeSpent t) {
        // indexOf matches by dbId and createTime. For example, a record at index 4 in a list of 5
        // gives index 5, which is out of range, so it counts as last.
        int index = getAdapter().getData().indexOf(t) + 1;
        if (index >= getAdapter().getData().size()) {
            Log.i("TimeSpentProvider", "isLast: 超出下标范围");
            return true;
        } else if (!(getAdapter().getData().get(index) instanceof TimeSpent)) {
            Log.i("TimeSpentProvider", "isLast: 下一个非TimeSpent");
            return true;
        }
        return false;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object data) {
        BaseNode item = (BaseNode) data;
        VH_Time_Spent holder = ((VH_Time_Spent) helper);
        TimeSpent timeSpent = ((TimeSpent) item);

        // isLast is evaluated separately for the background, the padding and the margin, all by
        // the same rule: last rows get 22 dp bottom padding and margin, other rows 10 dp.
        holder.tv_content.setBackground((isLast(timeSpent) ? lastBackground : defaultBackground).getConstantState().newDrawable().mutate());
        holder.tv_content.setPadding(Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 2), 0, Utils.dp2px(getContext(), isLast(timeSpent) ? 22 : 10));
        ((ConstraintLayout.LayoutParams) holder.getView(R.id.time_spent_block_cl_container).getLayoutParams()).bottomMargin = Utils.dp2px(getContext(), isLast(timeSpent) ? 22 : 10);

        holder.tv_content.setText(timeSpent.relateContent);

        Log.i("TimeSpentProvider", "convert: 最后？" + isLast(timeSpent) + "内容：" + timeSpent.relateContent);

        // After the double negation, the lower line is visible only when a next item exists and
        // that item is not a date header.
        holder.tv_line2.setVisibility(!(getAdapter().getData().indexOf(timeSpent)+1 < getAdapter().getData().size() && !(getAdapter().getData().get(getAdapter().getData().indexOf(timeSpent) + 1) instanceof EventRVAdapter.Event_Date))
                ? View.GONE : View.VISIBLE);

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH_Time_Spent(LayoutInflater.from(getContext()).inflate(R.layout.rv_item_time_spent, parent, false));
    }

    @Override
    public int getItemViewType() {
        // Differs from TimeBlockProvider's 1, so the adapter routes TimeSpent nodes to this
        // provider.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_time_spent;
    }

}
