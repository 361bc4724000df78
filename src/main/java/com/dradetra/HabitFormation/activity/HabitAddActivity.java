/*
 * Collects a new habit in one form: name, icon as emoji or short text with a colour, repeat by
 * weekdays or by times per week, check-in period, an optional target with unit suggestions,
 * reminder times and a motto. initView finds every view, sets up the emoji font, the 1 to 7 weekly
 * picker and the unit popup, then calls bindForm to attach the listeners; HabitEditActivity
 * overrides bindForm and initData to reuse the form. The public fields are the shared state read
 * by listener classes that receive the activity or an adapter, and the nested icon popup and
 * reminder list write back into them.
 */
package com.dradetra.HabitFormation.activity;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.Base.BaseActivity;
import com.dradetra.HabitFormation.viewHolder.VH_remind;
import com.dradetra.R;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.EmojiUtil;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.lxj.xpopup.core.BottomPopupView;

import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.CheckedChangeListener;
import app.dispatch.ClickDispatcher;
import app.habit.callback.HabitAddClickListener;
import app.habit.callback.HabitPopupClickListener;
import app.habit.callback.HabitSuggestionItemListener;
import app.habit.callback.RemindPickerClickListener;
import app.habit.callback.RemindTimeClickListener;

import java.util.Arrays;
import java.util.List;

/**
 * 新建习惯：名称、图标（emoji 或文字）和颜色、重复方式（按星期 / 每周次数）、打卡时段、自定义目标（单位建议）、
 * 提醒时间、座右铭。从商店预设进入时带 icon、content、mantra；保存由 HabitAddClickListener(…,2) 完成。
 */
public class HabitAddActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    public Toolbar toolbar;
    public TextInputEditText contentEdit, unitEdit, amountEdit, unitAmountEdit, mantraEdit;
    public TextView iconEmojiText, iconText, unitLabel;
    public CompoundButton customTargetSwitch, popupIdeaSwitch;
    public TabLayout repeatTypeTabs;
    public ChipGroup weekdayChipGroup, signPeriodChipGroup;
    public NumberPickerView weekTimeSelector;
    public View optionalView, saveButton;
    public RecyclerView remindList;
    /**
     * Set only by this class's bindForm; on the edit screen, whose bindForm fills
     * remindTimeAdapter instead, it stays null.
     */
    public RemindRVAdapter remindAdapter;
    public MaterialTimePicker remindTimePicker;
    /**
     * Fixed-size list backed by the habit_units array; the popup shows it and
     * HabitSuggestionItemListener receives the same list.
     */
    public List<String> units;
    public ListPopupWindow unitPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_habit_add;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.habit_add_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        contentEdit = findViewById(R.id.habit_add_content);
        iconEmojiText = findViewById(R.id.habit_add_icon_emoji);
        iconText = findViewById(R.id.habit_add_icon_text);
        repeatTypeTabs = findViewById(R.id.habit_add_repeat_tabs);
        weekdayChipGroup = findViewById(R.id.habit_add_weekdays);
        weekTimeSelector = findViewById(R.id.habit_add_week_time);
        signPeriodChipGroup = findViewById(R.id.habit_add_sign_period);
        customTargetSwitch = findViewById(R.id.habit_add_custom_target);
        optionalView = findViewById(R.id.habit_add_optional);
        unitEdit = findViewById(R.id.habit_add_unit);
        unitLabel = findViewById(R.id.habit_add_unit_label);
        amountEdit = findViewById(R.id.habit_add_amount);
        unitAmountEdit = findViewById(R.id.habit_add_unit_amount);
        remindList = findViewById(R.id.habit_add_remind_list);
        mantraEdit = findViewById(R.id.habit_add_mantra);
        popupIdeaSwitch = findViewById(R.id.habit_add_popup_idea);
        saveButton = findViewById(R.id.habit_add_save);

        // The emoji view needs the emoji typeface; the text icon keeps the default font.
        iconEmojiText.setTypeface(EmojiUtil.getTypeface(this));
        repeatTypeTabs.addOnTabSelectedListener(this);
        // Range set before the value so that the default of 3 lies inside 1..7.
        weekTimeSelector.setMinValue(1);
        weekTimeSelector.setMaxValue(7);
        weekTimeSelector.setValue(3);
        units = Arrays.asList(getResources().getStringArray(R.array.habit_units));
        unitPopup = new ListPopupWindow(this);
        // Anchored to the unit field so the suggestion list opens under it.
        unitPopup.setAnchorView(unitEdit);
        unitPopup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, units));
        // Called last because the listeners it builds use units and unitPopup from the lines
        // above; an override can rely on every view field being found.
        bindForm();
    }

    /** The form's listeners, its reminder list and its lifecycle observer; the edit screen binds its own. */
    protected void bindForm() {
        // One listener class for three targets, told apart by kind: 0 for the emoji icon, 1 for
        // the text icon, 2 for the save button.
        iconEmojiText.setOnClickListener(new HabitAddClickListener(this, 0));
        iconText.setOnClickListener(new HabitAddClickListener(this, 1));
        saveButton.setOnClickListener(new HabitAddClickListener(this, 2));
        customTargetSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        unitPopup.setOnItemClickListener(new HabitSuggestionItemListener(this, units, unitPopup));
        // Kind 0 here; the edit screen passes 1 for the same popup.
        unitEdit.setOnClickListener(new HabitPopupClickListener(unitPopup, 0));
        remindAdapter = new RemindRVAdapter(this);
        remindList.setAdapter(remindAdapter);
        // Added once per bindForm call, and bindForm runs once from initView.
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
    }

    // 预设习惯带来的图标、名称和座右铭；没有图标时用第一个 emoji
    @Override
    public void initData() {
        String icon = getIntent().getStringExtra("icon");
        // Without an icon extra the first entry of habit_icon_emojis is used, so that array must
        // not be empty.
        iconEmojiText.setText(icon != null ? icon : getResources().getStringArray(R.array.habit_icon_emojis)[0]);
        // A missing extra gives null, which leaves the field empty.
        contentEdit.setText(getIntent().getStringExtra("content"));
        mantraEdit.setText(getIntent().getStringExtra("mantra"));
        // Both icon views take the first colour of habit_icon_colors; the icon popup reads the
        // emoji view's tint as the current colour, so the two tints are kept equal.
        ColorStateList tint = ColorStateList.valueOf(ArrayUtils.parseColors(getResources().getStringArray(R.array.habit_icon_colors))[0]);
        iconEmojiText.setBackgroundTintList(tint);
        iconText.setBackgroundTintList(tint);
    }

    // 按星期打卡显示星期选择，每周次数显示次数选择
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows only the weekday chips and 1 only the count picker; any other position
        // would hide both.
        weekdayChipGroup.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
        weekTimeSelector.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * 提醒时间列表：按时间排序，末尾的 null 是"添加"格。
     */
    public static class RemindRVAdapter extends BaseQuickAdapter<Pair<Integer, Integer>, VH_remind> {
        public final HabitAddActivity activity;
        /**
         * The adapter's own data list, not a copy, so edits here change what the list binds.
         */
        public final List<Pair<Integer, Integer>> remindTimes;

        public RemindRVAdapter(HabitAddActivity activity) {
            super(R.layout.rv_item_habit_remind);
            this.activity = activity;
            remindTimes = getData();
            // Seeded with the trailing null add cell, so the list always holds one more entry than
            // there are reminder times.
            remindTimes.add(null);
        }

        public void updateItem(int index, Pair<Integer, Integer> time) {
            // Replaces in place; the last index would overwrite the null add cell and lose the +
            // button.
            remindTimes.set(index, time);
        }

        @Override
        protected void convert(@NonNull VH_remind holder, Pair<Integer, Integer> time) {
            // first is printed plain and second padded to two digits, so the pair (7, 5) shows as
            // 7:05; the null cell shows +.
            holder.btn_remindTime.setText(time == null ? "+" : String.format("%d:%02d", time.first, time.second));
            // The add cell gets RemindTimeClickListener kind 0; a time cell gets
            // RemindPickerClickListener with its two numbers and the pair itself.
            holder.btn_remindTime.setOnClickListener(time == null ? new RemindTimeClickListener(this, 0)
                    : new RemindPickerClickListener(this, time.first, time.second, time));
        }
    }

    /**
     * 图标弹窗：选 emoji 或填文字，选颜色；确定后写回 iconEmojiText / iconText。
     */
    public class Habit_dialog_iconChange extends BottomPopupView {
        /**
         * The screen whose icon views are read when the popup opens and written on confirm.
         */
        public final HabitAddActivity owner;
        public View iconBackground;
        public TextView iconPreview;
        public EditText textInput;

        public Habit_dialog_iconChange(HabitAddActivity activity) {
            super(activity);
            owner = activity;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_habit_icon_change;
        }

        /**
         * Overridable factories called from onCreate let a subclass swap in its own adapters
         * without copying onCreate.
         */
        public BaseQuickAdapter<?, ?> newColorAdapter() {
            return new ColorRVAdapter(this);
        }

        public BaseQuickAdapter<?, ?> newEmojiAdapter() {
            return new EmojiRVAdapter(this);
        }

        @Override
        protected void onCreate() {
            iconBackground = findViewById(R.id.icon_change_background);
            iconPreview = findViewById(R.id.icon_change_preview);
            textInput = findViewById(R.id.icon_change_text);
            iconPreview.setTypeface(EmojiUtil.getTypeface(getContext()));
            // The preview starts as the current emoji; the text field is prefilled only while the
            // text icon is showing, otherwise it opens empty.
            iconPreview.setText(owner.iconEmojiText.getText());
            if (owner.iconText.getVisibility() == View.VISIBLE) textInput.setText(owner.iconText.getText());
            // These tints must be set before the adapters are attached below, since ColorRVAdapter
            // compares each colour with the preview's tint to mark the selected cell.
            iconBackground.setBackgroundTintList(owner.iconEmojiText.getBackgroundTintList());
            iconPreview.setBackgroundTintList(owner.iconEmojiText.getBackgroundTintList());
            ((RecyclerView) findViewById(R.id.icon_change_colors)).setAdapter(newColorAdapter());
            ((RecyclerView) findViewById(R.id.icon_change_emojis)).setAdapter(newEmojiAdapter());
            findViewById(R.id.icon_change_confirm).setOnClickListener(v -> {
                // 填了文字就用文字图标，否则用所选 emoji
                String text = textInput.getText().toString().trim();
                // The text was trimmed, so spaces alone count as empty: " Run " becomes "Run" and
                // shows the text icon, while "   " keeps the emoji icon.
                owner.iconText.setText(text);
                owner.iconEmojiText.setText(iconPreview.getText());
                // Exactly one icon view stays visible, and the emoji text is written back either
                // way so it is ready if the text is later cleared.
                owner.iconText.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                owner.iconEmojiText.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
                // Both views take the preview's tint so they stay equal whichever one is shown.
                owner.iconText.setBackgroundTintList(iconPreview.getBackgroundTintList());
                owner.iconEmojiText.setBackgroundTintList(iconPreview.getBackgroundTintList());
                dismiss();
            });
        }

        /**
         * Pairs a bound cell with its colour for the click dispatcher.
         */
        public static class ColorItem {
            public final BaseViewHolder holder;
            public final int color;

            public ColorItem(BaseViewHolder holder, int color) {
                this.holder = holder;
                this.color = color;
            }
        }

        public static class EmojiItem {
            public final BaseViewHolder holder;
            public final String emoji;

            public EmojiItem(BaseViewHolder holder, String emoji) {
                this.holder = holder;
                this.emoji = emoji;
            }
        }

        public static class ColorRVAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
            public final Habit_dialog_iconChange outer;
            /**
             * Last bound cell whose colour equals the preview tint; set during binding only and
             * never cleared here.
             */
            public ColorItem selectedItem;

            public ColorRVAdapter(Habit_dialog_iconChange outer) {
                super(R.layout.rv_item_icon_color);
                this.outer = outer;
                // The parsed colours go into the adapter's own data list in array order.
                for (int color : ArrayUtils.parseColors(outer.getResources().getStringArray(R.array.habit_icon_colors)))
                    getData().add(color);
            }

            public ColorItem newItem(BaseViewHolder holder, int color) {
                return new ColorItem(holder, color);
            }

            public View.OnClickListener newListener(ColorItem item) {
                return new ClickDispatcher(this, item);
            }

            @Override
            protected void convert(@NonNull BaseViewHolder holder, Integer color) {
                ColorItem item = newItem(holder, color);
                holder.getView(R.id.icon_change_color).setBackgroundTintList(ColorStateList.valueOf(color));
                // color is an Integer and the other side an int, so == unboxes and compares
                // values, not references.
                boolean selected = color == outer.iconPreview.getBackgroundTintList().getDefaultColor();
                holder.getView(R.id.iconChange_item_bg_selected).setSelected(selected);
                if (selected) selectedItem = item;
                // Each bind attaches a listener carrying that bind's item, since holders are
                // reused for other colours.
                holder.itemView.setOnClickListener(newListener(item));
            }
        }

        public static class EmojiRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            public final Habit_dialog_iconChange outer;
            public EmojiItem selectedItem;

            public EmojiRVAdapter(Habit_dialog_iconChange outer) {
                // Arrays.asList gives a fixed-size list, so adding or removing emojis from this
                // adapter's data would throw UnsupportedOperationException.
                super(R.layout.rv_item_icon_emoji, Arrays.asList(outer.getResources().getStringArray(R.array.habit_icon_emojis)));
                this.outer = outer;
            }

            public EmojiItem newItem(BaseViewHolder holder, String emoji) {
                return new EmojiItem(holder, emoji);
            }

            public View.OnClickListener newListener(EmojiItem item) {
                return new ClickDispatcher(this, item);
            }

            @Override
            protected void convert(@NonNull BaseViewHolder holder, String emoji) {
                EmojiItem item = newItem(holder, emoji);
                TextView emojiView = holder.getView(R.id.icon_change_emoji);
                emojiView.setTypeface(EmojiUtil.getTypeface(getContext()));
                emojiView.setText(emoji);
                // Selected only when the emoji exactly matches the preview's current text.
                boolean selected = emoji.contentEquals(outer.iconPreview.getText());
                holder.getView(R.id.iconChange_item_bg_selected).setSelected(selected);
                if (selected) selectedItem = item;
                holder.itemView.setOnClickListener(newListener(item));
            }
        }
    }
}
