/*
 * Reuses the new-habit form to edit a stored habit named by the habit_createTime extra. Its
 * initView runs the parent's, which calls this class's bindForm, then loads the habit, points
 * alias fields at the parent's views, retitles the toolbar, replaces navigation and menu handling
 * and hides the save button. initData fills each form field from the habit. Nested subclasses of
 * the reminder adapter and icon popup keep the parent's behaviour but hand edit-typed objects to
 * their listeners.
 */
package com.dradetra.HabitFormation.activity;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.viewHolder.VH_remind;
import com.dradetra.R;
import com.dradetra.Util.ArrayUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.lxj.xpopup.XPopup;

import app.callback.AdapterAttachListener;
import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.CheckedChangeListener;
import app.habit.callback.HabitPopupClickListener;
import app.habit.callback.HabitSuggestionItemListener;
import app.habit.callback.RemindEditClickListener;
import app.habit.callback.RemindPickerClickListener;
import app.listeners.ClickDispatcher;

/**
 * 编辑习惯（Intent 参数 habit_createTime）：与新建相同的表单，填入已存的值；保存是工具栏菜单项
 * （AdapterAttachListener kind 18）。
 */
public class HabitEditActivity extends HabitAddActivity {
    public static int defaultFlag;
    public Habit habit;
    /**
     * Aliases of the parent's view fields, assigned after super.initView, so they are still null
     * while bindForm runs.
     */
    public TextInputEditText nameEdit;
    public TextView iconEmojiView, iconTextView;
    public NumberPickerView weekTimePicker;
    /**
     * Used instead of the parent's remindAdapter, which stays null here.
     */
    public RemindRVAdapter remindTimeAdapter;
    public MaterialTimePicker timePicker;

    @Override
    public void initView() {
        // The parent's initView calls bindForm, which dispatches to this class's override while
        // habit is still null, so bindForm must not touch habit or the aliases.
        super.initView();
        // initData reads this object's fields directly, so the extra must name a stored habit.
        habit = Habit.findByCreateTime(getIntent().getStringExtra("habit_createTime"));
        nameEdit = contentEdit;
        iconEmojiView = iconEmojiText;
        iconTextView = iconText;
        weekTimePicker = weekTimeSelector;
        toolbar.setTitle("编辑习惯");
        // Replaces the parent's plain finish() navigation.
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        toolbar.inflateMenu(R.menu.habit_edit_menu);
        toolbar.setOnMenuItemClickListener(new AdapterAttachListener(this));
        // Hidden, and the bindForm below attaches no save listener to it.
        saveButton.setVisibility(View.GONE);
    }

    @Override
    protected void bindForm() {
        // Each click builds a new dialog of the edit type, destroyed on dismiss, so it always
        // opens on the current icon.
        View.OnClickListener iconClick = v -> new XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(new Habit_dialog_iconChange(this)).show();
        iconEmojiText.setOnClickListener(iconClick);
        iconText.setOnClickListener(iconClick);
        customTargetSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        unitPopup.setOnItemClickListener(new HabitSuggestionItemListener(this, units, unitPopup));
        unitEdit.setOnClickListener(new HabitPopupClickListener(unitPopup, 1));
        remindTimeAdapter = new RemindRVAdapter(this);
        remindList.setAdapter(remindTimeAdapter);
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
    }

    // 表单填入已存的习惯
    @Override
    public void initData() {
        contentEdit.setText(habit.content);
        // An empty or null emoji means a text icon: the text view shows and the emoji view hides.
        boolean emoji = !TextUtils.isEmpty(habit.iconEmoji);
        iconEmojiText.setText(habit.iconEmoji);
        iconText.setText(habit.iconText);
        iconEmojiText.setVisibility(emoji ? View.VISIBLE : View.GONE);
        iconText.setVisibility(emoji ? View.GONE : View.VISIBLE);
        iconEmojiText.setBackgroundTintList(ColorStateList.valueOf(habit.iconColor));
        iconText.setBackgroundTintList(ColorStateList.valueOf(habit.iconColor));
        // repeatType is the tab index; if that tab is already selected, TabLayout calls
        // onTabReselected, which does nothing, so chip and picker visibility stay as they were.
        repeatTypeTabs.selectTab(repeatTypeTabs.getTabAt(habit.repeatType));
        if (habit.repeatType == 0) {
            // \\| is the regex form of a literal bar; the loop reads one flag per chip, so the
            // array needs at least as many entries as there are chips.
            boolean[] weekdays = ArrayUtils.toBooleanArray(habit.repeatWeekday, "\\|");
            for (int i = 0; i < weekdayChipGroup.getChildCount(); i++)
                ((CompoundButton) weekdayChipGroup.getChildAt(i)).setChecked(weekdays[i]);
        } else {
            weekTimeSelector.setValue(habit.repeatWeekTime);
        }
        ((CompoundButton) signPeriodChipGroup.getChildAt(habit.signPeriodType)).setChecked(true);
        customTargetSwitch.setChecked(habit.customTarget);
        // The unit and amount fields are filled only for a custom target; otherwise they are left
        // untouched.
        if (habit.customTarget) {
            unitEdit.setText(habit.unit);
            unitLabel.setText(habit.unit);
            amountEdit.setText(String.valueOf(habit.amount));
            unitAmountEdit.setText(String.valueOf(habit.unitAmount));
        }
        mantraEdit.setText(habit.mantra);
        popupIdeaSwitch.setChecked(habit.popupIdea);
        // Inserted at index 0 so the stored times keep their order and the null add cell stays
        // last.
        remindTimeAdapter.items.addAll(0, habit.remindTimes);
    }

    /**
     * 提醒时间列表：按时间排序，末尾的 null 是"添加"格。
     */
    public static class RemindRVAdapter extends BaseQuickAdapter<Pair<Integer, Integer>, VH_remind> {
        public final HabitEditActivity activity;
        /**
         * The same list the adapter binds, ending in the null add cell.
         */
        public final java.util.List<Pair<Integer, Integer>> items;

        public RemindRVAdapter(HabitEditActivity activity) {
            super(R.layout.rv_item_habit_remind);
            this.activity = activity;
            items = getData();
            items.add(null);
        }

        public void replaceItem(int index, Pair<Integer, Integer> time) {
            items.set(index, time);
        }

        @Override
        protected void convert(@NonNull VH_remind holder, Pair<Integer, Integer> time) {
            holder.btn_remindTime.setText(time == null ? "+" : String.format("%d:%02d", time.first, time.second));
            // Same as the new form except that the add cell gets RemindEditClickListener.
            holder.btn_remindTime.setOnClickListener(time == null ? new RemindEditClickListener(this, 0)
                    : new RemindPickerClickListener(this, time.first, time.second, time));
        }
    }

    /**
     * 同新建界面的图标弹窗，选色 / 选 emoji 走 ClickDispatcher 的编辑分支。
     */
    public class Habit_dialog_iconChange extends HabitAddActivity.Habit_dialog_iconChange {
        /**
         * Overrides only the adapter factories, so the inherited onCreate builds the edit
         * adapters.
         */
        public Habit_dialog_iconChange(HabitEditActivity activity) {
            super(activity);
        }

        @Override
        public BaseQuickAdapter<?, ?> newColorAdapter() {
            return new ColorRVAdapter(this);
        }

        @Override
        public BaseQuickAdapter<?, ?> newEmojiAdapter() {
            return new EmojiRVAdapter(this);
        }

        /**
         * Adds nothing; the narrower type selects the matching app.dispatch.ClickDispatcher
         * constructor, since overloads are chosen at compile time.
         */
        public static class ColorItem extends HabitAddActivity.Habit_dialog_iconChange.ColorItem {
            public ColorItem(BaseViewHolder holder, int color) {
                super(holder, color);
            }
        }

        public static class EmojiItem extends HabitAddActivity.Habit_dialog_iconChange.EmojiItem {
            public EmojiItem(BaseViewHolder holder, String emoji) {
                super(holder, emoji);
            }
        }

        public static class ColorRVAdapter extends HabitAddActivity.Habit_dialog_iconChange.ColorRVAdapter {
            public ColorRVAdapter(Habit_dialog_iconChange outer) {
                super(outer);
            }

            @Override
            public ColorItem newItem(BaseViewHolder holder, int color) {
                // The parent's convert calls this factory, so items reaching newListener are of
                // this type and the cast below holds.
                return new ColorItem(holder, color);
            }

            @Override
            public View.OnClickListener newListener(HabitAddActivity.Habit_dialog_iconChange.ColorItem item) {
                return new app.dispatch.ClickDispatcher(this, (ColorItem) item);
            }
        }

        public static class EmojiRVAdapter extends HabitAddActivity.Habit_dialog_iconChange.EmojiRVAdapter {
            public EmojiRVAdapter(Habit_dialog_iconChange outer) {
                super(outer);
            }

            @Override
            public EmojiItem newItem(BaseViewHolder holder, String emoji) {
                return new EmojiItem(holder, emoji);
            }

            @Override
            public View.OnClickListener newListener(HabitAddActivity.Habit_dialog_iconChange.EmojiItem item) {
                return new app.dispatch.ClickDispatcher(this, (EmojiItem) item);
            }
        }
    }
}
