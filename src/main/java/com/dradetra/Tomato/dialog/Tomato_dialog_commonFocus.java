/*
 * Builds a dialog holding a three-column grid of saved focus durations read from preferences. The
 * inner adapter turns the pipe-separated string into items and appends an add cell whose duration
 * is null. convert then wires taps and long presses for each cell. The dialog is created here but
 * not shown, and SelectListener is the callback type for a chosen number of minutes.
 */
package com.dradetra.Tomato.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.R;
import com.dradetra.Tomato.CommonFocusItem;
import com.dradetra.Util.ArrayUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import app.dispatch.ClickDispatcher;
import app.dispatch.MinuteLongClickListener;

/**
 * 常用星光时间弹窗: tap picks a duration, the last item adds one, a long press edits or removes one.
 * The durations are kept in share_TomatoClock under "commonFocusDuration" ("15|25|30").
 */
public class Tomato_dialog_commonFocus {
    public Context context;
    public AlertDialog dialog;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public SelectListener selectListener;
    public RecyclerView recyclerView;
    public CommonFocusRVAdapter adapter;

    public Tomato_dialog_commonFocus(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
        editor = preferences.edit();
        View contentView = View.inflate(context, R.layout.tomato_dialog_common_focus, null);
        recyclerView = contentView.findViewById(R.id.commonFocus_rv);
        // Three columns: the five default durations plus the add cell fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommonFocusRVAdapter(R.layout.tomato_item_common_focus);
        recyclerView.setAdapter(adapter);
        dialog = new MaterialAlertDialogBuilder(context).setTitle("常用星光时间").setView(contentView).create();
    }

    /**
     * 用户选择了常用时间
     */
    public interface SelectListener {
        void onSelect(int focusTime);
    }

    public class CommonFocusRVAdapter extends BaseQuickAdapter<CommonFocusItem, BaseViewHolder> {
        public final Tomato_dialog_commonFocus outer = Tomato_dialog_commonFocus.this;

        public CommonFocusRVAdapter(int layoutResId) {
            super(layoutResId, new ArrayList<>());
            // Splits on the pipe character; with nothing saved, "15|25|30|45|60" gives five items.
            for (int minute : ArrayUtils.splitToInts(preferences.getString("commonFocusDuration", "15|25|30|45|60"), "\\|")) {
                getData().add(new CommonFocusItem(minute));
            }
            // At most 10 durations: the add button shows only below that.
            if (getData().size() < 10) {
                // A null duration is what marks this item as the add cell in convert.
                getData().add(new CommonFocusItem(null));
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CommonFocusItem item) {
            TextView textView = holder.getView(R.id.commonFocus_item_text);
            // Views are recycled, so each branch sets both listeners; clearing the long-click here
            // stops an add cell from keeping one left over from a duration cell.
            if (item.duration == null) {
                textView.setText("+");
                // This ClickDispatcher is the app.listeners class, not the app.dispatch one
                // imported for the duration cells.
                holder.itemView.setOnClickListener(new app.listeners.ClickDispatcher(this));
                holder.itemView.setOnLongClickListener(null);
            } else {
                textView.setText(item.duration + "分钟");
                // Duration cells pass their item, so the tap and long-press handlers know which
                // minutes were chosen.
                holder.itemView.setOnClickListener(new ClickDispatcher(this, item));
                holder.itemView.setOnLongClickListener(new MinuteLongClickListener(this, item));
            }
        }
    }
}
