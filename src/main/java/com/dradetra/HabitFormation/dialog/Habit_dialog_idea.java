/*
 * A centered popup where the user writes or edits a text note for one habit on one day, stored on
 * that day's sign record. onCreate looks up any existing record for the habit's createTime and the
 * dialog's date, fills the icon, content and mantra views, and pre-fills the input with the saved
 * note. Confirm and skip both store the note through saveIdea. Confirm also clears the habit's
 * popup-idea flag in the database and in memory, while cancel only dismisses. Because saveIdea
 * decides between insert and update from signRecord, onCreate must run before any click.
 */
package com.dradetra.HabitFormation.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.EmojiUtil;
import com.dradetra.Util.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import app.days.listeners.LifecycleDispatchObserver;

import java.util.Calendar;

import org.litepal.LitePal;

import app.callback.EditTextReader;

public class Habit_dialog_idea extends CenterPopupView implements View.OnClickListener {
    public Habit habit;
    public Calendar date;
    public Table_Habit_SignRecord signRecord;
    public TextView iconView;
    public TextView contentView;
    public TextView mantraView;
    public TextInputEditText ideaInput;
    public MaterialButton confirmButton;
    public MaterialButton cancelButton;
    public MaterialButton skipButton;

    public Habit_dialog_idea(@NonNull Context context, Habit habit, Calendar calendar) {
        super(context);
        this.habit = habit;
        this.date = calendar;
    }

    /**
     * Inserts a new record when onCreate found none for this day, passing the habit's createTime,
     * the dialog's date, the current time, an amount and the trimmed note. The amount is -1 for a
     * custom-target habit and the habit's amount otherwise. Otherwise it updates the note on the
     * existing record by its id. After an insert, signRecord holds the new record, so a second
     * call updates it instead of inserting a duplicate.
     */
    public final void saveIdea() {
        if (signRecord==null){
            Habit h = habit;
            signRecord = new Table_Habit_SignRecord(h.createTime, date.getTime(), DateUtil.getCurrentCalendar().getTime(),
                    h.customTarget?-1:h.amount,
                    EditTextReader.getTrimmedText(ideaInput));
            signRecord.save();
        }else {
            signRecord.setIdea(ideaInput.getText().toString().trim());
            signRecord.update(signRecord.getId());
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_habit_idea;
    }

    @Override
    public int getMaxWidth() {
        // The popup is at most 90% of the app width, so a 1080 px wide app gives 972 px.
        return (int)(XPopupUtils.getAppWidth(getContext())*0.9);
    }

    @Override
    public void onClick(View view) {
        // Confirm stores the note, then resets the row's isPopupIdea column to its default.
        // LitePal's update skips fields holding default values unless they are named through
        // setToDefault. The in-memory flag is cleared as well, so callers holding this Habit see
        // the change without reloading.
        if (view==confirmButton){
            saveIdea();
            Table_Habit h = LitePal.find(Table_Habit.class, habit.dbId);
            // If the row no longer exists, find returns null and only the in-memory flag is
            // cleared.
            if (h!=null){
                h.setToDefault("isPopupIdea");
                h.update(h.getId());
            }
            habit.popupIdea = false;
            dismiss();
        }else if (view==cancelButton) {
            dismiss();
        }else if (view==skipButton){
            saveIdea();
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        // Loaded before the views are filled so the input can be pre-filled from it below.
        signRecord = Table_Habit_SignRecord.getRecord(habit.createTime,this.date);
        // The soft keyboard stays hidden when the popup opens.
        getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        iconView = findViewById(R.id.habit_idea_icon);
        contentView = findViewById(R.id.habit_idea_content);
        mantraView = findViewById(R.id.habit_idea_mantra);
        ideaInput = findViewById(R.id.habit_idea_input);
        confirmButton = findViewById(R.id.habit_idea_confirm);
        cancelButton = findViewById(R.id.habit_idea_cancel);
        skipButton = findViewById(R.id.habit_idea_skip);

        // With no emoji, the plain icon text is shown in the default typeface; otherwise the emoji
        // is shown in the emoji typeface.
        iconView.setTypeface(TextUtils.isEmpty(habit.iconEmoji) ?
                Typeface.DEFAULT : EmojiUtil.getTypeface(getContext()));
        iconView.setText(TextUtils.isEmpty(habit.iconEmoji) ?
                habit.iconText : habit.iconEmoji);
        contentView.setText(habit.content);
        mantraView.setText(habit.mantra);
        ideaInput.setText(signRecord==null?"":signRecord.getIdea());
        // The cursor starts hidden.
        ideaInput.setCursorVisible(false);

        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        Utils.setStatusBarTransparent(dialog.getWindow(),ideaInput);
    }
}
