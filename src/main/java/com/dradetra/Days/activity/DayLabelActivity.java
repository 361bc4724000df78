/*
 * Manages day labels. onCreate sets up the toolbar and the add button, then builds the list on a
 * background thread. DayLabelRVAdapter loads the labels from the table itself and registers with
 * the DayLabelManger singleton, so adds, updates and removals reported there reach the list. Each
 * row has its own popup menu, whose item handler is bound again on every bind. ItemTouchCallBack
 * reorders rows by swapping their seq values in the database, and the two dialogs share one layout
 * but differ in title, initial text and click listeners.
 */
package com.dradetra.Days.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.Base.BaseActivity;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Days.manager.listener.DayLabelOnChangeListener;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;
import com.lxj.xpopup.core.CenterPopupView;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.DayLabelAddListener;
import app.days.listeners2.DayLabelClickListener;
import app.days.listeners2.DayLabelEditListener;
import app.days.listeners2.DayLabelSetupRunnable;
import app.listeners.ClickDispatcher;
import player.events.TracksEvent;

/**
 * 日子标签管理：列表（拖动排序），新建标签，点按标签弹出菜单：编辑、隐藏/显示、删除。
 */
public class DayLabelActivity extends BaseActivity {
    public DayLabelRVAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_label;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
        Toolbar toolbar = findViewById(R.id.day_label_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new DayLabelClickListener(this, 0));
        findViewById(R.id.day_label_add).setOnClickListener(new DayLabelClickListener(this, 1));
        recyclerView = findViewById(R.id.day_label_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adapter is not assigned in onCreate, so anything that reaches it right after onCreate
        // must allow for null.
        new Thread(new DayLabelSetupRunnable(this, 0)).start();
    }

    /**
     * The labels in seq order, loaded by the constructor, and kept in step with label changes.
     */
    public class DayLabelRVAdapter extends BaseQuickAdapter<Day_Label, DayLabelRVAdapter.VH_dayLabel> {
        public final DayLabelActivity dayLabelActivity = DayLabelActivity.this;
        public DayLabelOnChangeListener labelChangeListener;

        public DayLabelRVAdapter(int layoutResId, List<Day_Label> data) {
            super(layoutResId, data);
            // Labels are appended, in seq order and wrapped as Day_Label, to whatever list was
            // passed to the constructor.
            for (Table_DayLabel label : Table_DayLabel.getListOrderBySeq()) {
                getData().add(new Day_Label(label));
            }
            labelChangeListener = new DayLabelOnChangeListener() {
                @Override
                public void onLabelAdded(@NonNull Day_Label label) {
                    // A new label goes to the end of the list, whatever its seq.
                    addData(label);
                }

                @Override
                public void onLabelUpdated(@NonNull Day_Label label) {
                    // indexOf depends on Day_Label's equals, and a label that is not in the list
                    // (-1) is ignored.
                    int position = getData().indexOf(label);
                    if (position >= 0) {
                        setData(position, label);
                    }
                }

                @Override
                public void onLabelRemoved(@NonNull Day_Label label) {
                    remove(label);
                }
            };
            DayLabelManger.getInstance().addListener(labelChangeListener);
        }

        @Override
        protected void convert(@NonNull VH_dayLabel holder, Day_Label label) {
            holder.nameText.setText(label.name);
            // The indicator and the menu title both follow the hide flag: a hidden label shows the
            // indicator and offers 显示, a shown one offers 隐藏.
            holder.hiddenIndicator.setVisibility(label.hide ? View.VISIBLE : View.GONE);
            holder.popupMenu.getMenu().findItem(R.id.day_label_menu_hide).setTitle(label.hide ? "显示" : "隐藏");
            // Bound on every bind because recycled holders move between labels, and an older
            // listener would act on the label the row used to show.
            holder.popupMenu.setOnMenuItemClickListener(new TracksEvent(this, label, holder));
        }

        public static class VH_dayLabel extends BaseViewHolder {
            public TextView nameText;
            public View hiddenIndicator;
            public PopupMenu popupMenu;
            public ClickCallback clickCallback;

            public VH_dayLabel(@NonNull View view) {
                super(view);
                nameText = view.findViewById(R.id.day_label_name);
                hiddenIndicator = view.findViewById(R.id.day_label_hidden);
                // Anchored to the row and inflated once per holder.
                popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.menu_day_label);
                // A row click reaches clickCallback through ClickDispatcher, which opens this
                // row's popup.
                clickCallback = popupMenu::show;
                view.setOnClickListener(new ClickDispatcher(this));
            }

            public interface ClickCallback {
                void onClicked();
            }
        }

        /**
         * Dragging a label up or down swaps it with its neighbour, and the two swap their seq.
         */
        public class ItemTouchCallBack extends ItemTouchHelper.Callback {
            public ItemTouchCallBack(Void unused) {
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only vertical drags are allowed; the swipe flags are 0, so onSwiped is never
                // called.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int fromPosition = from.getBindingAdapterPosition(), toPosition = to.getBindingAdapterPosition();
                // Dragging row 2 (seq 7) onto row 1 (seq 4) leaves a.seq at 4 and b.seq at 7; both
                // rows are then written, so the stored order matches the new positions.
                Day_Label a = getData().get(fromPosition), b = getData().get(toPosition);
                int seq = a.seq;
                a.seq = b.seq;
                b.seq = seq;
                for (Day_Label label : new Day_Label[]{a, b}) {
                    ContentValues values = new ContentValues();
                    values.put("seq", label.seq);
                    // Each label's row is matched by its createTime, with one update per label.
                    LitePal.updateAll(Table_DayLabel.class, values, "createTime = ?", label.createTime);
                }
                // The list is swapped after the seq writes, so the in-memory order matches the new
                // seq values; notifyItemMoved then animates the move.
                Collections.swap(getData(), fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                // Only a is reported to the manager, though b's seq changed too.
                DayLabelManger.getInstance().notifyLabelChanged(a);
                // Returning true tells ItemTouchHelper that the move happened, so dragging carries
                // on from the new position.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }
    }

    /**
     * 新建标签弹窗
     */
    public class Day_dialog_addLabel extends CenterPopupView {
        public EditText nameInput;

        public Day_dialog_addLabel(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.day_dialog_label;
        }

        @Override
        protected void onCreate() {
            ((TextView) findViewById(R.id.day_label_dialog_title)).setText("新建标签");
            // The add dialog starts with an empty name field.
            nameInput = findViewById(R.id.day_label_dialog_name);
            findViewById(R.id.day_label_dialog_cancel).setOnClickListener(new DayLabelAddListener(this, 0));
            findViewById(R.id.day_label_dialog_ok).setOnClickListener(new DayLabelAddListener(this, 1));
        }
    }

    /**
     * 编辑标签弹窗：标签按 createTime 读出（含其日子）
     */
    public class Day_dialog_editLabel extends CenterPopupView {
        public EditText nameInput;
        public Day_Label label;

        public Day_dialog_editLabel(@NonNull Context context, String labelCreateTime) {
            super(context);
            // The label is read when the dialog object is constructed, before it is shown.
            label = new Day_Label(LitePal.where("createTime = ?", labelCreateTime).findFirst(Table_DayLabel.class));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.day_dialog_label;
        }

        @Override
        protected void onCreate() {
            ((TextView) findViewById(R.id.day_label_dialog_title)).setText("编辑标签");
            nameInput = findViewById(R.id.day_label_dialog_name);
            // Opens with the label's current name.
            nameInput.setText(label.name);
            findViewById(R.id.day_label_dialog_cancel).setOnClickListener(new DayLabelEditListener(this, 0));
            findViewById(R.id.day_label_dialog_ok).setOnClickListener(new DayLabelEditListener(this, 1));
        }
    }
}
