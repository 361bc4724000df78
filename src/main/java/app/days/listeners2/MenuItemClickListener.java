/*
 * Handles menu item clicks on the add-day screen, with a kind code choosing one of three menus:
 * the day-type popup, the toolbar whose save item stores the new day, and the popup that sets when
 * the day shows on the home screen. Saving validates the name and cover, then copies the inputs
 * and checked label chips into the activity's day. If calendar sync applies, it writes an all-day
 * system calendar event and logs it, then persists the day through Table_Day. Only when that save
 * succeeds are the DayManager listeners told of the insert and the screen closed.
 */
package app.days.listeners2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.dradetra.R;
import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Days.manager.listener.DayOnChangeListener;
import com.dradetra.Util.CalendarUtil;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Calendar;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener{

    public final DayAddActivity activity;

    public final int kind;

    public MenuItemClickListener(DayAddActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
                // The type fixes the repeat type that saving later turns into a calendar rule:
                // special follows the reminder switch (3 or 0), normal never repeats, and
                // anniversary always repeats yearly. An unmatched item still reaches
                // updateUiForType.
                if (item.getItemId() == R.id.type_menu_special){
                    activity.day.dayType = 1;
                    activity.day.repeatType = activity.reminderSwitch.isChecked()? 3 : 0;
                }else if (item.getItemId() == R.id.type_menu_normal){
                    activity.day.dayType = 2;
                    activity.day.repeatType = 0;
                }else if (item.getItemId() == R.id.type_menu_anniversary){
                    activity.day.dayType = 3;
                    activity.day.repeatType = 3;
                }
                activity.updateUiForType();
                return true;
            case 1:
                // Stays true unless the database save below succeeds; it then decides between
                // notifying listeners and showing the failure snackbar, and whether the screen
                // closes.
                boolean unHandled = true;
                if (item.getItemId() == R.id.save){
                    // Breaking out of this labelled block skips straight to the return, so a
                    // failed check still consumes the click but keeps the screen open with its
                    // snackbar.
                    checks: {
                        String s = activity.nameInput.getText().toString().trim();
                        // The check uses the trimmed text, so a name of only spaces is rejected,
                        // while the title stored below keeps the untrimmed text.
                        if (s.isEmpty()){
                            Utils.showSnackbar(activity.nameInput, activity.nameInput.getHint().toString() + "不能为空", 1500, "知道了");
                            break checks;
                        }else if (TextUtils.isEmpty(activity.day.imageUriLocal) && TextUtils.isEmpty(activity.day.imageUriWeb)){
                            //相册没有图片，也没有选择渐变色
                            if (activity.day.gradientColors == null || activity.day.gradientColors.length == 0){
                                Utils.showSnackbar(activity.nameInput, "日子封面不能为空", 1500, "知道了");
                                break checks;
                            }
                        }
                        activity.day.title = activity.nameInput.getText().toString();
                        activity.day.describe = activity.remarkInput.getText().toString();
                        // Each checked chip becomes a label whose name is the chip text and whose
                        // createTime is the chip's tag, so that tag must be a String. The list is
                        // created only when the first label is added.
                        for (Integer id : activity.chipGroup.getCheckedChipIds()){
                            Chip chip = activity.chipGroup.findViewById(id);
                            Day_Label label = new Day_Label();
                            label.name = chip.getText().toString();
                            label.createTime = (String)chip.getTag();
                            if (activity.day.labels == null){
                                activity.day.labels = new ArrayList<>();
                            }
                            activity.day.labels.add(label);
                        }
                        // Without the sync switch or the permission, no event is written and
                        // calEventId is left unchanged.
                        if (activity.calendarSwitch.isChecked() && CalendarUtil.hasCalendarPermission(activity)){
                            //开启了同步至系统日历且有日历权限
                            Calendar calendar = DateUtil.toCalendar(activity.day.date);
                            String rRule = null;
                            // Repeat type 2 gives a monthly rule on the date's day of month, 3 a
                            // yearly rule and 1 a weekly rule. A value of 0 or any other value
                            // leaves rRule null, so the event does not recur.
                            switch (activity.day.repeatType){
                                case 2:
                                    rRule = CalendarUtil.getMonthlyRule(null, calendar.get(Calendar.DAY_OF_MONTH));
                                    break;
                                case 3:
                                    rRule = CalendarUtil.getYearlyRule(null);
                                    break;
                                case 1:
                                    boolean[] days = new boolean[7];
                                    for (int i = 0; i < days.length; i++){
                                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                                        // only the entry for the date's weekday is set, with index
                                        // 0 as Sunday. Example: a Wednesday gives 4, which sets
                                        // days[3].
                                        days[i] = calendar.get(Calendar.DAY_OF_WEEK)-1 == i;
                                    }
                                    rRule = CalendarUtil.getWeeklyRule(null, days);
                                    break;
                            }
                            // The event spans the whole day, from start to end, and is marked
                            // all-day. A birthday's title puts the day's title before "的生日".
                            long eventId = CalendarUtil.insertEvent(activity, DateUtil.startOfDay(calendar), DateUtil.endOfDay(calendar), activity.day.dayType == 3 ? String.format("%s的生日", activity.day.title) : activity.day.title, activity.day.describe, true, rRule);
                            //取出事件并打印
                            String[] projection = new String[] {
                                    CalendarContract.Events.CALENDAR_ID,
                                    CalendarContract.Events.TITLE,
                                    CalendarContract.Events.DESCRIPTION,
                                    CalendarContract.Events.EVENT_LOCATION,
                                    CalendarContract.Events.DISPLAY_COLOR,
                                    CalendarContract.Events.STATUS,
                                    CalendarContract.Events.DTSTART,
                                    CalendarContract.Events.DTEND,
                                    CalendarContract.Events.DURATION,
                                    CalendarContract.Events.EVENT_TIMEZONE,
                                    CalendarContract.Events.EVENT_END_TIMEZONE,
                                    CalendarContract.Events.ALL_DAY,
                                    CalendarContract.Events.ACCESS_LEVEL,
                                    CalendarContract.Events.AVAILABILITY,
                                    CalendarContract.Events.HAS_ALARM,
                                    CalendarContract.Events.RRULE,
                                    CalendarContract.Events.RDATE,
                                    CalendarContract.Events.HAS_ATTENDEE_DATA,
                                    CalendarContract.Events.LAST_DATE,
                                    CalendarContract.Events.ORGANIZER,
                                    CalendarContract.Events.IS_ORGANIZER,
                                    CalendarContract.Events._ID
                            };
                            // The reads below index the cursor by position in the projection, with
                            // _ID last at 21; adding or reordering columns means changing those
                            // indexes too.
                            StringBuilder text = new StringBuilder();
                            ContentResolver resolver = activity.getContentResolver();
                            // Looks up the event just inserted by appending its id to the events
                            // URI; only the first row is read.
                            Cursor cursor = resolver.query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), projection, null, null, null);
                            if (cursor.moveToNext()){
                                text.append("id:").append(cursor.getLong(21)).append("\n");
                                text.append("calID:").append(cursor.getLong(0)).append("\n");
                                text.append("title:").append(cursor.getString(1)).append("\n");
                                text.append("description:").append(cursor.getString(2)).append("\n");
                                text.append("eventLocation:").append(cursor.getString(3)).append("\n");
                                text.append("displayColor:").append(cursor.getInt(4)).append("\n");
                                text.append("status:").append(cursor.getInt(5)).append("\n");
                                text.append("start:").append(cursor.getLong(6)).append("\n");
                                text.append("end:").append(cursor.getLong(7)).append("\n");
                                text.append("duration:").append(cursor.getString(8)).append("\n");
                                text.append("eventTimeZone:").append(cursor.getString(9)).append("\n");
                                text.append("eventEndTimeZone:").append(cursor.getString(10)).append("\n");
                                text.append("allDay:").append(cursor.getInt(11)).append("\n");
                                text.append("accessLevel:").append(cursor.getInt(12)).append("\n");
                                text.append("availability:").append(cursor.getInt(13)).append("\n");
                                text.append("hasAlarm:").append(cursor.getInt(14)).append("\n");
                                text.append("rrule:").append(cursor.getString(15)).append("\n");
                                text.append("rdate:").append(cursor.getString(16)).append("\n");
                                text.append("hasAttendeeData:").append(cursor.getInt(17)).append("\n");
                                text.append("lastDate:").append(cursor.getInt(18)).append("\n");
                                text.append("organizer:").append(cursor.getString(19)).append("\n");
                                text.append("isOrganizer:").append(cursor.getString(20)).append("\n");
                                text.append("------------------").append("\n");
                                //查询事件附带的提醒
                                String[] REMINDER_PROJECTION = new String[] {
                                        CalendarContract.Reminders._ID,
                                        CalendarContract.Reminders.EVENT_ID,
                                        CalendarContract.Reminders.MINUTES,
                                        CalendarContract.Reminders.METHOD
                                };
                                // 根据事件ID获取提醒
                                String selection = "(" + CalendarContract.Reminders.EVENT_ID + " = ?)";
                                String[] selectionArgs = new String[]{ String.valueOf(eventId) };
                                // The event id is passed as a bound argument for the ? in the
                                // selection rather than joined into the string.
                                Cursor reminderCursor = resolver.query(CalendarContract.Reminders.CONTENT_URI, REMINDER_PROJECTION, selection, selectionArgs, null);
                                while (reminderCursor.moveToNext()) {
                                    text.append("reminderId:").append(reminderCursor.getLong(0)).append("\n");
                                    text.append("reminderEventID:").append(reminderCursor.getLong(1)).append("\n");
                                    text.append("reminderMinute:").append(reminderCursor.getInt(2)).append("\n");
                                    text.append("reminderMethod:").append(reminderCursor.getInt(3)).append("\n");
                                    text.append("\n");
                                }
                                reminderCursor.close();
                            }
                            cursor.close();
                            // The dump goes only to the log; nothing else reads it.
                            Log.i("DayAddActivity", text.toString());
                            //更新与系统日历对应的事件id
                            activity.day.calEventId = eventId;
                        }
                        Day t = activity.day;
                        Table_Day tableDay = new Table_Day(t);
                        // The creation time is the current time in milliseconds as a string. After
                        // a successful save, it and the database id are copied back onto the day.
                        tableDay.setCreateTime(String.valueOf(System.currentTimeMillis()));
                        // With gradient colours the row needs a gradient createTime, and without
                        // them an image createTime. If the one it needs is null, nothing is saved
                        // and the failure snackbar follows. Example: gradientColors null and image
                        // createTime null makes the second clause false.
                        if ((t.gradientColors == null || tableDay.getGradient_createTime() != null) && (t.gradientColors != null || tableDay.getImage_createTime() != null)){
                            tableDay.save();
                            if (tableDay.isSaved()){
                                t.createTime = tableDay.getCreateTime();
                                t.dbId = tableDay.getId();
                                // Labels are saved only after createTime and dbId have been copied
                                // back onto the day.
                                t.saveLabels();
                                unHandled = false;
                            }
                        }
                        if (!unHandled){
                            // The lifecycle observer is removed before the listeners are called
                            // and before the screen finishes.
                            activity.getLifecycle().removeObserver(activity.lifecycleObserver);
                            DayManager manager = DayManager.getInstance();
                            Day day = activity.day;
                            // Iteration holds the lock on the listener list, so code that changes
                            // the list under the same lock waits until every listener has run;
                            // null entries are skipped.
                            synchronized (manager.listeners){
                                for (DayOnChangeListener listener : manager.listeners){
                                    if (listener != null){
                                        listener.onDayInserted(day);
                                    }
                                }
                            }
                        }else {
                            Utils.showSnackbar(activity.nameInput, "日子添加失败！", 2000, "");
                        }
                        // The screen closes only after a successful save; on failure it stays open
                        // with the snackbar so the input is kept.
                        if (!unHandled){
                            activity.finish();
                        }
                    }
                    return true;
                }
                // Any toolbar item other than save returns false, reporting the item as not
                // handled here.
                return false;
            default:
                // Each item sets showHome (0, 1 or -1) together with the label text and icon. An
                // item matching none of the three changes nothing but still returns true.
                if (item.getItemId() == R.id.home_show_until) {
                    //临近时
                    activity.day.showHome = 0;
                    activity.remindText.setText("临近时");
                    activity.extraIcon.setImageResource(R.drawable.ic_switch_outlined);
                } else if (item.getItemId() == R.id.home_show_always) {
                    //总是
                    activity.day.showHome = 1;
                    activity.remindText.setText("总是");
                    activity.extraIcon.setImageResource(R.drawable.ic_pin_outlined);
                } else if (item.getItemId() == R.id.home_show_never) {
                    //永不
                    activity.day.showHome = -1;
                    activity.remindText.setText("永不");
                    activity.extraIcon.setImageResource(R.drawable.ic_baseline_dashboard_customize_24);
                }
                return true;
        }
    }

}
