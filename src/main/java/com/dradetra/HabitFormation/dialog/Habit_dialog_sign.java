/*
 * Shows a centered XPopup dialog for logging progress on a habit that has a target amount.
 * onCreate loads the record for the habit's createTime and the given date, or starts an unsaved
 * one at zero. It then fills in the icon, text, unit and done/target progress, prefills the input
 * with unitAmount and registers two SignLifecycleObserver instances on the popup's lifecycle. On
 * confirm, onClick adds the typed number to the record, stamps the completion time, saves it and
 * may open the idea dialog; both buttons then dismiss.
 */
package com.dradetra.HabitFormation.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.habit.ui.SignLifecycleObserver;

import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.R;
import com.dradetra.Util.EmojiUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 自定义目标习惯的打卡弹窗：输入本次完成量，累加到当天的打卡记录（completed_amount）。关闭时
 * SignLifecycleObserver 把当天的完成量通知给 HabitManager。
 */
public class Habit_dialog_sign extends CenterPopupView implements View.OnClickListener {
    public static int SIGN_MODE;
    public Habit habit;
    public Calendar date;
    /**
     * The record that confirm changes; it stays null until onCreate runs, so onClick depends on
     * onCreate having run first.
     */
    public Table_Habit_SignRecord record;
    public EditText editText;

    public Habit_dialog_sign(@NonNull Context context, Habit habit, Calendar date) {
        super(context);
        this.habit = habit;
        this.date = date;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_habit_sign;
    }

    @Override
    protected int getMaxWidth() {
        // The width is 90% of the app width, truncated by the int cast; for example, 1080 px gives
        // 972 px.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.9);
    }

    @Override
    protected void onCreate() {
        record = Table_Habit_SignRecord.getRecord(habit.createTime, date);
        // 当天还没有记录时先建一条未保存、完成量为 0 的记录
        if (record == null) record = new Table_Habit_SignRecord(habit.createTime, date.getTime(), new Date(), 0, "");
        TextView iconView = findViewById(R.id.habit_sign_icon);
        // Both this line and the next test the same condition, so the font and the text always
        // match: an emoji icon gets the emoji typeface, and otherwise iconText is shown in the
        // default typeface.
        iconView.setTypeface(TextUtils.isEmpty(habit.iconEmoji) ? Typeface.DEFAULT : EmojiUtil.getTypeface(getContext()));
        iconView.setText(TextUtils.isEmpty(habit.iconEmoji) ? habit.iconText : habit.iconEmoji);
        ((TextView) findViewById(R.id.habit_sign_content)).setText(habit.content);
        ((TextView) findViewById(R.id.habit_sign_unit)).setText(habit.unit);
        TextView progressView = findViewById(R.id.habit_sign_progress);
        // For example, 3 done against a target of 10 with unit km shows 3/10km.
        progressView.setText(record.getCompleted_amount() + "/" + habit.amount + habit.unit);
        editText = findViewById(R.id.habit_sign_input);
        editText.setText(String.valueOf(habit.unitAmount));
        editText.setCursorVisible(false);
        findViewById(R.id.habit_sign_confirm).setOnClickListener(this);
        findViewById(R.id.habit_sign_cancel).setOnClickListener(this);
        getLifecycle().addObserver(new SignLifecycleObserver(this, 1));
        getLifecycle().addObserver(new SignLifecycleObserver(this, 2));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.habit_sign_confirm) {
            String input = editText.getText().toString().trim();
            // An empty or blank input returns early, so nothing is saved and the dialog stays
            // open.
            if (input.isEmpty()) return;
            // The input is added to the existing amount rather than replacing it: 3 already done
            // plus 2 typed gives 5. Integer.parseInt throws NumberFormatException for text that is
            // not a whole number.
            record.setCompleted_amount(record.getCompleted_amount() + Integer.parseInt(input));
            record.setCompleteDate(new Date());
            // Saving here is what persists a record that onCreate created fresh.
            record.save();
            // The idea dialog is shown before this one is dismissed, and it destroys itself when
            // it is dismissed.
            if (habit.popupIdea) {
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asCustom(new Habit_dialog_idea(getContext(), habit, date)).show();
            }
        }
        // Reached both for cancel and after a saved confirm, so the dialog closes in either case.
        dismiss();
    }
}
