/*
 * Handles the day-edit menus: mode 0 is the toolbar save action, mode 1 the day-type popup, and
 * any other mode the show-on-home popup. Saving validates the title and cover, copies the inputs
 * and checked label chips into activity.day, replaces the calendar event, updates the day's table
 * row by createTime, and on success notifies DayManager's listeners and closes the screen. The
 * type and show-home popups only change fields of activity.day and its display; nothing is stored
 * until save runs.
 */
package app.days.listeners2;

import android.content.ContentResolver;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Days.manager.listener.DayOnChangeListener;
import com.dradetra.R;
import com.dradetra.Util.CalendarUtil;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 【日子编辑活动】：菜单监听
 */
public final class DayEditMenuListener implements Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {

    public final int mode;
    public final DayEditActivity activity;

    /**
     * 【构造菜单监听器】
     *
     * @param activity 上下文活动
     */
    public DayEditMenuListener(DayEditActivity activity, int mode) {
        this.mode = mode;
        // The switch has only a default branch, so the activity is stored for every mode.
        switch (mode) {
            default:
                this.activity = activity;
                break;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0: {
                boolean flag;
                // Only the save item returns true; any other toolbar item returns false without
                // doing anything.
                if (item.getItemId() == R.id.menu_dayEdit_save) {
                    flag = true;
                    // The title is checked after trimming, so an input of "   " counts as empty
                    // and nothing is saved.
                    if (activity.titleInput.getText().toString().trim().isEmpty()) {
                        Utils.showSnackbar(activity.titleInput,
                                activity.titleInput.getHint().toString() + "不能为空",
                                1500, "知道了");
                    } else {
                        //检查是否有封面
                        if ((TextUtils.isEmpty(activity.day.imageUriLocal) && TextUtils.isEmpty(activity.day.imageUriWeb)) &&
                                (activity.day.gradientColors == null || activity.day.gradientColors.length == 0)) {
                            // A cover exists when either image URI is non-empty or the gradient
                            // array has at least one color; otherwise saving stops here.
                            Utils.showSnackbar(activity.titleInput, "日子封面不能为空", 1500, "知道了");
                        } else {//数据设置
                            // The validated title is stored untrimmed, as typed.
                            activity.day.title = activity.titleInput.getText().toString();
                            activity.day.describe = activity.noteInput.getText().toString();
                            // Labels are rebuilt from scratch from the chips checked right now, so
                            // unchecking a chip removes that label.
                            activity.day.labels.clear();
                            List<Integer> ids = activity.chipGroup.getCheckedChipIds();
                            for (Integer checkedId : ids) {
                                Chip chip = activity.chipGroup.findViewById(checkedId);
                                Day_Label label = new Day_Label();
                                label.name = chip.getText().toString();
                                // Each chip's tag holds its label's createTime string, which
                                // identifies the label.
                                label.createTime = (String) chip.getTag();
                                if (activity.day.labels == null) {
                                    activity.day.labels = new ArrayList<>();
                                }
                                activity.day.labels.add(label);
                            }
                            //设置日历事件
                            //先删除日程，再重新添加日程
                            if (CalendarUtil.hasCalendarPermission(activity)) {
                                // Whenever calendar permission is granted, the previous event is
                                // deleted by its id and calEventId is reset to -1, even when the
                                // calendar switch is now off.
                                long eventId = activity.day.calEventId;
                                ContentResolver resolver = activity.getContentResolver();
                                resolver.delete(CalendarContract.Events.CONTENT_URI, "(" + CalendarContract.Events._ID + " = ?)", new String[]{String.valueOf(eventId)});
                                activity.day.calEventId = -1L;
                            }
                            //设置日历
                            if (activity.calendarSwitch.isChecked()) {
                                if (CalendarUtil.hasCalendarPermission(activity)) {
                                    Calendar startCal = DateUtil.toCalendar(activity.day.date);
                                    // The event spans the day's date from start to end of day and
                                    // is inserted as all-day.
                                    long eventStart = DateUtil.startOfDay(startCal);
                                    long eventEnd = DateUtil.endOfDay(startCal);
                                    // Birthdays (dayType 3) are titled with 的生日 appended to the
                                    // name; other types use the plain title.
                                    String title = activity.day.dayType == 3 ? String.format("%s的生日", activity.day.title) : activity.day.title;
                                    String describe = activity.day.describe;
                                    String rRule = null;
                                    // repeatType 3 gives a yearly rule, 2 a monthly rule on the
                                    // date's day of month, 1 a weekly rule; any other value leaves
                                    // rRule null, so the event does not repeat.
                                    switch (activity.day.repeatType) {//按周循环的情况，添加循环周
                                        case 3:
                                            rRule = CalendarUtil.getYearlyRule(null);
                                            break;
                                        case 2:
                                            int dayOfMonth = startCal.get(Calendar.DAY_OF_MONTH);
                                            rRule = CalendarUtil.getMonthlyRule(null, dayOfMonth);
                                            break;
                                        case 1:
                                            boolean[] weekday = new boolean[7];
                                            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
                                            // Saturday, so checkDay runs 0 to 6; a Wednesday (4)
                                            // marks only weekday[3] true.
                                            int checkDay = startCal.get(Calendar.DAY_OF_WEEK) - 1;
                                            for (int i = 0; i < 7; i++) {
                                                weekday[i] = checkDay == i;
                                            }
                                            rRule = CalendarUtil.getWeeklyRule(null, weekday);
                                            break;
                                    }
                                    long eventId = CalendarUtil.insertEvent(activity, eventStart, eventEnd, title, describe, true, rRule);
                                    // The id returned by insertEvent is stored so the next save
                                    // can delete this event.
                                    activity.day.calEventId = eventId;
                                }
                            }
                            //存储数据
                            Day day = activity.day;
                            Table_Day tableDay = new Table_Day(day);
                            tableDay.setCreateTime(day.createTime);
                            boolean hasDay = false;
                            //封面记录齐全时，按创建时间更新日子
                            if ((day.gradientColors == null || tableDay.getGradient_createTime() != null)
                                    && (day.gradientColors != null || tableDay.getImage_createTime() != null)
                                    && tableDay.updateAll("createTime = ?", day.createTime) > 0) {
                                // dbId is copied from the table object after the update, and the
                                // day's labels are saved only after the row update has succeeded.
                                day.dbId = tableDay.getId();
                                day.saveLabels();
                                hasDay = true;
                            }
                            if (hasDay) {
                                // The activity's lifecycle observer is detached before listeners
                                // are notified and the screen finishes.
                                activity.getLifecycle().removeObserver(activity.lifecycleObserver);
                                //通知数据更改
                                DayManager manager = DayManager.getInstance();
                                // Iterating while holding the list's lock keeps other code that
                                // locks the same list from changing it mid-loop; null entries are
                                // skipped.
                                synchronized (manager.listeners) {
                                    for (DayOnChangeListener listener : manager.listeners) {
                                        if (listener != null) {
                                            listener.onDayUpdated(day);
                                        }
                                    }
                                }
                                // The screen closes only when the save succeeded.
                                activity.finish();//操作结束后关闭活动
                            } else {
                                Utils.showSnackbar(activity.titleInput, "日子更新失败！", 2000, "");
                            }
                        }
                    }
                } else {
                    flag = false;
                }
                return flag;
            }

            case 1: {
                if (item.getItemId() == R.id.menu_dayEdit_typeCommon) {
                    // A common day repeats yearly (3) only when the reminder switch is on,
                    // otherwise 0; a countdown never repeats; a birthday always repeats yearly.
                    activity.day.dayType = 1;
                    activity.day.repeatType = activity.reminderSwitch.isChecked() ? 3 : 0;
                } else if (item.getItemId() == R.id.menu_dayEdit_typeCountDown) {
                    activity.day.dayType = 2;
                    activity.day.repeatType = 0;
                } else if (item.getItemId() == R.id.menu_dayEdit_typeBirthday) {
                    activity.day.dayType = 3;
                    activity.day.repeatType = 3;
                }
                // applyDayType runs even when no known item matched, refreshing the screen from
                // the unchanged fields.
                activity.applyDayType();
                return true;
            }

            default: {
                if (item.getItemId() == R.id.menu_dayEdit_showDefault) {//默认显示在首页
                    // showHome is 0 for near the date, 1 for always and -1 for never, and the
                    // repeat text and icon views are reused to show that choice.
                    activity.day.showHome = 0;

                    activity.repeatValue.setText("临近时");
                    activity.repeatIcon.setImageResource(R.drawable.ic_appointment_defult);
                } else if (item.getItemId() == R.id.menu_dayEdit_showAlways) {//总是显示在首页
                    activity.day.showHome = 1;

                    activity.repeatValue.setText("总是");
                    activity.repeatIcon.setImageResource(R.drawable.day_menu_showhome);
                } else if (item.getItemId() == R.id.menu_dayEdit_showNever) {//从不显示在首页
                    activity.day.showHome = -1;

                    activity.repeatValue.setText("永不");
                    activity.repeatIcon.setImageResource(R.drawable.day_menu_hidehome);
                }
                return true;
            }
        }
    }
}
