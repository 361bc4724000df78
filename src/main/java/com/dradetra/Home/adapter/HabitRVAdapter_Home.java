/*
 * Lists the unfinished habits for one day (the calendar field) on the home screen and keeps that
 * list current through listeners registered with the habit and emoji managers. The constructor
 * picks the day's rows from LitePal, and convert draws a whole row. Payload convert handles
 * partial rebinds: 102 recomputes completion and fades the icon tint, 101 refreshes the divider,
 * and an Integer Pair switches the icon typeface. A running tint animator lives in the icon view's
 * tag so a new fade can cancel it.
 */
package com.dradetra.Home.adapter;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.anim.DispatchRunnable;

import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.Home.viewHolder.VH_Habit_Home;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.EmojiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.callback2.DayRecordDeleteConfirmListener;

import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

import app.effect.HabitTintListener;

import app.callback.AdapterAttachListener;

import util.ListAccessor;

public class HabitRVAdapter_Home extends BaseQuickAdapter<Habit, VH_Habit_Home> {
	public Calendar calendar;
	public HabitOnChangeListener habitListener;
	public EmojiOnchangeListener emojiListener;

	public HabitRVAdapter_Home(int layoutId, Calendar calendar) {
		super(layoutId, null);
		this.calendar = calendar;
		// Only unfinished habits are loaded; rows go straight into the data list before the
		// adapter is attached.
		List<Table_Habit> habitList = LitePal.where("isFinished = 0").find(Table_Habit.class);
		for (int i = 0; i < habitList.size(); i++) {
			// A repeat type 1 habit stays listed after meeting its week target only if it has a
			// record on this day.
			if (habitList.get(i).getRepeatType() == 1) {
				//每周任务
				//如果完成了就不展示了
				if (!Table_Habit_SignRecord.isSatisfyWeekTime_completed(habitList.get(i).getCreateTime() , calendar)
						|| Table_Habit_SignRecord.hasRecord(habitList.get(i).getCreateTime(), this.calendar)) {
					getData().add(new Habit(habitList.get(i)));
				}
			} else {
				//每日任务
				String day = habitList.get(i).getRepeat_weekday();
				// Other types show only on weekdays whose flag is set; DAY_OF_WEEK - 1 maps Sunday
				// to index 0.
				if (ArrayUtils.toBooleanArray(day,"\\|")[this.calendar.get(Calendar.DAY_OF_WEEK) -1]) {
					getData().add(new Habit(habitList.get(i)));
				}
			}
		}
		// Both listeners hold this adapter and are added to the managers' singletons, which drive
		// later list updates.
		habitListener = new HabitHomeChangeListener(this);
		HabitManager.getInstance().addListener(habitListener);
		emojiListener = new HabitHomeEmojiListener(this);
		EmojiManager.getInstance().addListener(emojiListener);
		// Clicks on this child view id go to DayRecordDeleteConfirmListener with the displayed
		// day; whole-row clicks go to AdapterAttachListener.
		addChildClickViewIds(2131363088);
		setOnItemChildClickListener(new DayRecordDeleteConfirmListener(HabitRVAdapter_Home.this, calendar));
		setOnItemClickListener(new AdapterAttachListener(HabitRVAdapter_Home.this));
	}

	@Override
	public void convert(@NonNull VH_Habit_Home holder, Habit item) {
		VH_Habit_Home holderTest = (VH_Habit_Home) holder;
		Habit habit = item;
		//图标文字
		holderTest.tv_icon.setText(TextUtils.isEmpty(habit.getIconEmoji()) ?
				habit.getIconText() : habit.getIconEmoji());
		//字体
		holderTest.tv_icon.setTypeface(TextUtils.isEmpty(habit.getIconEmoji()) ? Typeface.DEFAULT :
				EmojiUtil.getTypeface(getContext()));
		//背景tint（未完成时使用 2131099813 颜色）
		boolean completedToday = Table_Habit_SignRecord.isSatisfyDay_completed(habit.getCreateTime(),
				calendar);
		// The icon takes the habit's colour only once the day's completion is satisfied; payload
		// 102 animates between these same two colours.
		holderTest.tv_icon.setBackgroundTintList(completedToday ?
				ColorStateList.valueOf(habit.getIconColor()) :
				ColorStateList.valueOf(getContext().getResources().getColor(2131099813)));
		// […]按钮
		holderTest.btn_finish.setVisibility(completedToday ? View.VISIBLE : View.GONE);
		//内容
		holderTest.tv_content.setText(habit.getContent());
		//下间距
		holderTest.tv_divider.setVisibility(habit.equals(getData().get(getData().size() - 1)) ? View.GONE : View.VISIBLE);
		//进度
		holderTest.tv_progress.setVisibility(habit.isCustomTarget() || completedToday ? View.VISIBLE : View.GONE);
		// A completed day shows the fixed label. A custom target shows amount done over target
		// with its unit, so 2 of 5 with unit km gives "2/5km". Otherwise the text is empty and the
		// view hidden.
		holderTest.tv_progress.setText(completedToday ? "已完成" :
				(habit.isCustomTarget() ? Table_Habit_SignRecord.getCompletedAmount(habit.getCreateTime(),
						calendar) + "/" + habit.getAmount() + habit.getUnit() : ""));
	}

	/**
	 * These values must match the first element of the Pair sent by HabitHomeEmojiListener (104 for
	 * onSelected, 103 for apply).
	 */
	private static final int SPECIAL_EFFECT_1 = 104;
	private static final int SPECIAL_EFFECT_2 = 103;

	@Override
	public void convert(@NonNull VH_Habit_Home holder, Habit item, @NonNull List<?> payloads) {
		VH_Habit_Home holderTest = (VH_Habit_Home) holder;
		Habit habit = item;
		super.convert(holderTest, habit, payloads);
		for (Object payload : payloads) {
			// Repeats convert's completion and progress logic, then animates the tint only when
			// the state changes.
			if (payload instanceof Integer && (Integer) payload == 102) {
				//是否完成
				boolean completedToday = Table_Habit_SignRecord.isSatisfyDay_completed(habit.getCreateTime(),
						calendar);
				//进度
				holderTest.tv_progress.setVisibility(habit.isCustomTarget() || completedToday ? View.VISIBLE : View.GONE);
				holderTest.tv_progress.setText(completedToday ? "已完成" :
						(habit.isCustomTarget() ? Table_Habit_SignRecord.getCompletedAmount(habit.getCreateTime(),
								calendar) + "/" + habit.getAmount() + habit.getUnit() : ""));
				//切换将要完成或者未完成状态
				if (completedToday) {
					// 达成完成要求
					if (holderTest.tv_icon.getTag() != null) {
						((ValueAnimator)holderTest.tv_icon.getTag()).cancel();
						holderTest.tv_icon.setTag(null);
					}
					ValueAnimator valueAnimator = ValueAnimator.ofArgb(getContext().getResources().getColor(2131099813), habit.getIconColor());
					valueAnimator.addUpdateListener(new HabitTintListener(holderTest, 0));
					valueAnimator.addListener(new HabitHomeFinishAnimListener(this, holderTest, valueAnimator));
					// The forward fade lasts half of lav_finish's duration, for example 500 ms of
					// 1000.
					valueAnimator.setDuration(holderTest.lav_finish.getDuration() /2).start();
					//在下一帧执行
					new Handler().post(new DispatchRunnable(holderTest));
				} else {
					// 取消完成要求
					// 要判断——之前是否已完成了
					if (holderTest.btn_finish.getVisibility() == View.VISIBLE) {
						if (holderTest.tv_icon.getTag() != null) {
							((ValueAnimator)holderTest.tv_icon.getTag()).cancel();
							holderTest.tv_icon.setTag(null);
						}
						// btn_finish still shows the previous state here because its visibility is
						// updated only after this block, so the reverse fade runs only if the row
						// was drawn as completed. It lasts a fifth of lav_finish's duration, for
						// example 200 ms of 1000.
						ValueAnimator valueAnimator = ValueAnimator.ofArgb(habit.getIconColor(), getContext().getResources().getColor(2131099813));
						valueAnimator.addUpdateListener(new HabitTintListener(holderTest, 1));
						valueAnimator.setDuration(holderTest.lav_finish.getDuration() /5);
						valueAnimator.addListener(new HabitHomeUndoAnimListener(this, holderTest, valueAnimator));
						valueAnimator.start();
					}
				}
				//更改“……”按钮的显示
				holderTest.btn_finish.setVisibility(completedToday ? View.VISIBLE : View.GONE);
			} else if (payload instanceof Integer && (Integer) payload == 101) {
				//下间距
				holderTest.tv_divider.setVisibility(((Habit) ListAccessor.getFromEnd(getData(), 1)).equals(habit) ?
						View.GONE : View.VISIBLE);
			} else if (payload instanceof Pair) {
				//切换图标字体
				Pair<?, ?> pair = (Pair<?, ?>) payload;
				// Pairs that don't carry two Integers are skipped without affecting later
				// payloads.
				if (!(pair.first instanceof Integer && pair.second instanceof Integer)) continue;
				int specialEffect = (int) pair.first;
				int emojiIndex = (int) pair.second;
				// 104 resets the icon to the default typeface. 103 applies the emoji typeface at
				// emojiIndex, but only to habits that have an emoji.
				if (specialEffect == SPECIAL_EFFECT_1) {
					holderTest.tv_icon.setTypeface(Typeface.DEFAULT);
				} else if (specialEffect == SPECIAL_EFFECT_2) {
					holderTest.tv_icon.setTypeface(TextUtils.isEmpty(habit.getIconEmoji()) ?
							Typeface.DEFAULT : EmojiUtil.getTypeface(getContext(), emojiIndex));
				}
			}
		}
	}

}
