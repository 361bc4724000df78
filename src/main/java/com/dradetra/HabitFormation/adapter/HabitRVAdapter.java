/*
 * Builds the habit list for one calendar day and one sign period type, binds each row, and then
 * applies partial updates that arrive as payloads. The constructor loads unfinished habits through
 * LitePal and filters them for the given day. It then registers change and emoji listeners with
 * the two manager singletons; the matching unregister methods detach them again.
 * HabitRVChangeListener and HabitRVEmojiListener send Integer or Pair payloads, which the
 * three-argument convert handles. Some of those payloads start tint animators, and the animator
 * that is running is kept in the icon view's tag.
 */
package com.dradetra.HabitFormation.adapter;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.anim.DispatchRunnable;

import com.dradetra.R;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.DataBase.Table_Habit_SignRecord;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.HabitFormation.viewHolder.VH_habit;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.EmojiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.callback.AdapterAttachListener;
import app.habit.ui.TintUpdateListener;

import app.callback2.DayRecordDeleteConfirmListener;

import util.ListAccessor;

import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

public class HabitRVAdapter extends BaseQuickAdapter<Habit, VH_habit> {
    /**
     * This is the day on display. The filtering, completion checks and progress amounts all read
     * it, and HabitRVChangeListener compares the dates of incoming check-ins against it.
     */
    public Calendar calendar;
    public HabitOnChangeListener habitChangeListener;
    public EmojiOnchangeListener emojiChangeListener;
    /**
     * Only habits with this sign period type are loaded here, and HabitRVChangeListener ignores
     * add and check events for any other type.
     */
    public int signPeriodType;

    public HabitRVAdapter(int layoutId, Calendar _calendar, int _signPeriodType){
        // Passing null makes BaseQuickAdapter start with its own empty list. The loop below fills
        // that list directly with no notifications, because no RecyclerView is attached yet.
        super(layoutId,null);
        calendar = _calendar;
        signPeriodType = _signPeriodType;
        // The value is bound as a string argument to the ? placeholder, so the query selects rows
        // with isFinished 0 and this signPeriodType.
        List<Table_Habit> table_habits = LitePal.where("isFinished = 0 and signPeriodType = ?",signPeriodType+"").find(Table_Habit.class);
        // Each qualifying table row is wrapped in a Habit. repeatType 1 is filtered by week
        // completion and record checks, and every other repeatType is filtered by weekday flags.
        for (int i = 0; i < table_habits.size(); i++) {
            //每周只添加满足时段的习惯,每日习惯按重复日添加
            if (table_habits.get(i).getRepeatType() == 1){
                //满足时段，则需要排出已打卡的，未打卡且未完成则加入，未完成，则直接加入。但不要与其他周循重复！！！，所以需要找到指定周的起点时间才好判断。
                //因为已经打卡的每周习惯综合指定过天数后，manager就将其删除了，所以只会影响未完成的每周循环习惯，又因为范围限定，只会是自己，所以解决了重复的问题。
                if (!Table_Habit_SignRecord.isSatisfyWeekTime_completed(table_habits.get(i).getCreateTime(),calendar)||
                        Table_Habit_SignRecord.hasRecord(table_habits.get(i).getCreateTime(),calendar))
                getData().add(new Habit(table_habits.get(i)));

            }
            //每日习惯只要当天是重复日就加上
            else {
                // The weekday string is split on '|' into flags that start with Sunday.
                // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives indexes 0 to 6;
                // for example, a Wednesday (4) reads index 3. The stored string must therefore
                // yield at least seven flags.
                boolean[] weekdays = ArrayUtils.toBooleanArray(table_habits.get(i).getRepeat_weekday(),"\\|");
                if(weekdays[calendar.get(Calendar.DAY_OF_WEEK)-1])
                getData().add(new Habit(table_habits.get(i)));
            }
        }
        //注册习惯变化
        habitChangeListener = new HabitRVChangeListener(this);
        // This registration pairs with unregisterHabitListener; until that is called, HabitManager
        // events drive HabitRVChangeListener against this adapter.
        HabitManager.getInstance().addListener(habitChangeListener);
        //注册emoji字体变化
        emojiChangeListener = new HabitRVEmojiListener(this);
        EmojiManager.getInstance().addListener(emojiChangeListener);
        //注册监听器
        addChildClickViewIds(R.id.tv_habit_finish);
        // Only clicks on tv_habit_finish reach this child listener, and it gets the same calendar
        // the adapter displays.
        setOnItemChildClickListener(new DayRecordDeleteConfirmListener(this,calendar));
        setOnItemClickListener(new AdapterAttachListener(this));
    }

    /**
     * Call this when the adapter is discarded, so that EmojiManager stops sending font changes to
     * it.
     */
    public void unregisterEmojiListener(){
        EmojiManager.getInstance().removeListener(emojiChangeListener);
    }

    /**
     * Call this when the adapter is discarded, so that HabitManager stops sending habit events to
     * it.
     */
    public void unregisterHabitListener(){
        HabitManager.getInstance().removeListener(habitChangeListener);
    }

    @Override
    public void convert(@NonNull VH_habit viewHolder, Habit o) {
        VH_habit viewHolder_habit = (VH_habit) viewHolder;
        Habit habit = (Habit)o;
     //必须设置图标的emoji，有emoji用emoji，没emoji就用文字
        viewHolder_habit.tv_icon.setText(TextUtils.isEmpty(habit.iconEmoji)?habit.iconText:habit.iconEmoji);
        //有emoji时用当前选择的emoji字体，否则用默认字体
        viewHolder_habit.tv_icon.setTypeface(TextUtils.isEmpty(habit.iconEmoji)?Typeface.DEFAULT:EmojiUtil.getTypeface(getContext()));
        //有必要好好判定是否完成
        boolean isFinish = Table_Habit_SignRecord.isSatisfyDay_completed(habit.createTime,calendar);
        //随之设置图标的完成后的样式
        viewHolder_habit.tv_icon.setBackgroundTintList(isFinish?ColorStateList.valueOf(habit.iconColor): ColorStateList.valueOf(getContext().getResources().getColor(R.color.deafulticoncolor)));
        viewHolder_habit.btn_finish.setVisibility(isFinish?View.VISIBLE:View.GONE);
        viewHolder_habit.tv_content.setText(habit.content);
        // The streak shows the total insisted count with the day suffix, so 12 becomes "12天".
        viewHolder_habit.tv_insisted.setText(String.format("%d天",Table_Habit_SignRecord.getTotalInsisted(habit.createTime)));
        //当所有项都设置好之后必须要判断这是不是最后一项
        viewHolder_habit.tv_divider.setVisibility(habit.equals(getData().get(getData().size()-1))?View.GONE:View.VISIBLE);
        // Progress stays hidden only when the habit has no custom target and is not finished for
        // the day.
        viewHolder_habit.tv_progress.setVisibility(!habit.customTarget && !isFinish?View.GONE:View.VISIBLE);
        //只要自定时长就显示
        viewHolder_habit.tv_progress.setText(isFinish?"已完成":habit.customTarget?Table_Habit_SignRecord.getCompletedAmount(habit.createTime,calendar)+"/"+habit.amount+habit.unit:"");
    }

    /**
     * This is the partial rebind, used for notifyItemChanged or notifyItemRangeChanged calls that
     * carry a payload. Each payload in the list is handled in turn, and objects that match no code
     * are ignored.
     */
    @Override
    public void convert(@NonNull VH_habit viewHolder, Habit o, @NonNull List<?> list) {
        VH_habit viewHolder_habit = (VH_habit) viewHolder;
        Habit habit = (Habit)o;
        //101：分隔线，102：进度和图标，103：emoji字体，104：恢复默认字体
        for (Object object:list){
            //把线分离出来，因为实际上来说从添加到删除，只会有最后一项！！！最后一项就等于k的最后一项
            if (object instanceof Integer && (int)object == 101){
                // HabitRVChangeListener sends 101 to the neighbouring row after an insert or a
                // removal, so only that row's divider is redrawn and not the whole row.
                viewHolder_habit.tv_divider.setVisibility(((Habit) ListAccessor.getFromEnd(getData(),1)).equals(habit)?View.GONE:View.VISIBLE);
            }
            else if (object instanceof Integer && (int)object == 102){
                //这个是基本上不是两个就是一个
                boolean isFinish = Table_Habit_SignRecord.isSatisfyDay_completed(habit.createTime,calendar);
                viewHolder_habit.tv_progress.setVisibility(!habit.customTarget && !isFinish?View.GONE:View.VISIBLE);
                viewHolder_habit.tv_progress.setText(isFinish?"已完成":habit.customTarget?Table_Habit_SignRecord.getCompletedAmount(habit.createTime,calendar)+"/"+habit.amount+habit.unit:"");
                viewHolder_habit.tv_insisted.setText(String.format("%d天",Table_Habit_SignRecord.getTotalInsisted(habit.createTime)));
                // Payload 102 refreshes the same fields as a full bind, except the icon text and
                // typeface, and then picks an animation.
                viewHolder_habit.btn_finish.setVisibility(isFinish?View.VISIBLE:View.GONE);
                //添加完成或移除完成动画
                if (isFinish){//变为完成状态
                    // An animator still running from an earlier payload is ended first, which
                    // jumps it to its final color. This way two animators never write the same
                    // tint.
                    if (viewHolder_habit.tv_icon.getTag() != null){
                        ((ValueAnimator)viewHolder_habit.tv_icon.getTag()).end();
                        viewHolder_habit.tv_icon.setTag(null);
                    }
                    // This fades the background from the default icon color to iconColor over half
                    // of lav_finish's duration; for example, 1000 ms gives 500 ms.
                    ValueAnimator animator = ValueAnimator.ofArgb(getContext().getResources().getColor(R.color.deafulticoncolor),habit.iconColor);
                    animator.addUpdateListener(new TintUpdateListener(viewHolder_habit,0));
                    animator.addListener(new HabitFinishAnimListener(this, viewHolder_habit, animator));
                    animator.setDuration(viewHolder_habit.lav_finish.getDuration()/2).start();
                    // DispatchRunnable is posted to a Handler on the current thread's looper, so
                    // it runs after this bind pass has returned.
                    new Handler().post(new DispatchRunnable(viewHolder_habit));
                }
                else if (viewHolder_habit.tv_icon.getBackgroundTintList().getColorForState(new int[]{},0) == habit.iconColor)//避免bind引起的第一次变为非完成动画
                {
                    Log.i("HabitRVAdapter", "convert: 完成→未完成");
                    if (viewHolder_habit.tv_icon.getTag() != null){
                        ((ValueAnimator)viewHolder_habit.tv_icon.getTag()).end();
                        viewHolder_habit.tv_icon.setTag(null);
                    }
                    // The reverse fade is shorter, a fifth of lav_finish's duration. It only runs
                    // when the current tint color, read with an empty state set, equals iconColor,
                    // which means the row was last shown as finished.
                    ValueAnimator animator = ValueAnimator.ofArgb(habit.iconColor,getContext().getResources().getColor(R.color.deafulticoncolor));
                    animator.addUpdateListener(new TintUpdateListener(viewHolder_habit,1));
                    animator.setDuration(viewHolder_habit.lav_finish.getDuration()/5);
                    animator.addListener(new HabitUnfinishAnimListener(this, viewHolder_habit, animator));
                    animator.start();
                }
            }
            //emoji字体
            else if (object instanceof Pair && ((Pair<?, ?>) object).first instanceof Integer && ((Pair<?, ?>) object).second instanceof Integer){
                // Pair payloads come from HabitRVEmojiListener. The first value is the code and
                // the second is the int that was passed to that listener.
                if (((Integer) ((Pair<?, ?>) object).first) == 103){
                    //先判断无文字，否则找不到emoji，除非你选择默认，不过默认也行
                    viewHolder_habit.tv_icon.setTypeface(TextUtils.isEmpty(habit.iconEmoji)?Typeface.DEFAULT: EmojiUtil.getTypeface(getContext(),(Integer) ((Pair<?, ?>) object).second));
                }else if (((Integer) ((Pair<?, ?>) object).first) == 104){
                    // Code 104 resets every row to the default typeface, including rows that show
                    // an emoji, and it does not use the Pair's second value.
                    viewHolder_habit.tv_icon.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

}
