/*
 * Serves as the habit detail screen's callback object for calendar month changes, toolbar menu
 * items and confirm-dialog results, reading and updating fields of the HabitDetailActivity it
 * holds. A month change fills calendar marks for three months, then refreshes stats, the title and
 * the navigation buttons, and for custom-target habits the bar chart. Delete and archive menu
 * items open a confirm dialog whose listener is a fresh handler carrying mode 2 or 3. Confirming
 * writes to Table_Habit, notifies every non-null HabitManager listener and finishes the activity.
 * Recover acts at once, without a dialog.
 */
package app.habit.callback;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.dradetra.Base.BaseCancelDialog;
import com.dradetra.DataBase.Table_Habit;
import com.dradetra.HabitFormation.activity.HabitDetailActivity;
import com.dradetra.HabitFormation.activity.HabitEditActivity;
import com.dradetra.HabitFormation.manager.HabitManager;
import com.dradetra.HabitFormation.manager.listener.HabitOnChangeListener;
import com.dradetra.R;
import com.dradetra.Util.DateUtil;
import com.haibin.calendarview.CalendarView;

import java.util.Calendar;

public final class HabitDetailHandler implements CalendarView.OnMonthChangeListener, Toolbar.OnMenuItemClickListener, BaseCancelDialog.OnConfirmListener {
    /**
     * Selects the onConfirm action: 2 deletes, while 3 and any other value archive. The month and
     * menu callbacks do not read it.
     */
    public final int mode;
    public final HabitDetailActivity activity;
    public HabitDetailHandler(HabitDetailActivity habitDetailActivity, int mode) {
        this.mode = mode;
        this.activity = habitDetailActivity;
    }

    // 月份变化
    @Override
    public void onMonthChange(int year, int month) {
        // The library's month is 1-based while Calendar months are 0-based, hence month - 1, so
        // month 1 becomes index 0. currentDate is pinned to day 1 of the shown month.
        activity.currentDate.set(year, month - 1, 1);

        // 获取前后月份
        Calendar copy = (Calendar) activity.currentDate.clone();
        // Starts one month back so the loop covers the previous, current and next month. For month
        // 1 it visits December of the year before, then January, then February.
        copy.add(Calendar.MONTH, -1);
        for (int i = 0; i < 3; i++) { // 前月、本月、后月共3个月，如果已经有了就不用搞啦
            // The scheme built here serves only, through toString, as the map key for day 1 of
            // that month. A missing key means that month's marks were never added, so they are
            // built once and reused on later visits.
            if (activity.calendarView.getSchemeDate().get(activity.newScheme(copy.get(Calendar.YEAR)
                    , copy.get(Calendar.MONTH) + 1, 1, 0xFFFFFF, "0").toString()) == null) {
                activity.calendarView.addSchemeDate(activity.buildSchemeMap(copy.get(Calendar.YEAR), copy.get(Calendar.MONTH) + 1));
            }
            copy.add(Calendar.MONTH, 1);
        }

        // 更新年月显示
        Calendar calendar1 = Calendar.getInstance();
        // clear() zeroes the time-of-day fields, so the date passed to refreshMonthStats carries
        // no hour or minute from the current moment.
        calendar1.clear();
        calendar1.set(year, month - 1, 1);
        activity.refreshMonthStats(calendar1);
        activity.monthTitleView.setText(String.format("%d年%d月", year,month));

        // 更改＜＞按钮可用
        activity.nextButton.setEnabled(!(year == activity.calendarView.getCurYear() && month == activity.calendarView.getCurMonth()));
        activity.prevButton.setEnabled(!(year == 2021 && month == 1)); // 起始点

        if (activity.habit.customTarget) {
            activity.loadBarData(DateUtil.getCalendar(year, month, 1));
        }

        if (activity.habit.customTarget) {
            // Highlights today's day number on the chart's x axis only when the shown month is the
            // current month; otherwise a fixed negative value is passed.
            activity.barChart.getXAxis().setHighlightValue( // 绘制折现时选中当天
                    DateUtil.isSameMonth(Calendar.getInstance(), activity.currentDate) ? activity.calendarView.getCurDay() : -2.1474836E9F);
        }
    }

    // BaseCancelDialog 确认时的响应
    @Override
    public boolean onConfirm(View v) {
        switch (mode) {
            case 2: // 习惯删除
                // Deletion notifies listeners through onArchive, passing the habit object the
                // activity still holds, before the screen closes.
                Table_Habit.delete(activity, activity.habit.createTime);
                for (HabitOnChangeListener listener : HabitManager.getInstance().listeners) { // 发送删除广播
                    if (listener != null) {
                        listener.onArchive(activity.habit);
                    }
                }
                activity.finish();
                break;

            default:
            case 3: // 习惯归档
                // Archiving notifies listeners through onFinish. The true returned afterwards goes
                // back to BaseCancelDialog.
                Table_Habit.archive(activity, activity.habit.createTime);
                for (HabitOnChangeListener listener : HabitManager.getInstance().listeners) { // 发送归档完成广播
                    if (listener != null) {
                        listener.onFinish(activity.habit);
                    }
                }
                activity.finish();
                break;
        }
        return true;
    }

    // Toolbar menu的响应
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the four handled item ids and false for any other id.
        if (item.getItemId() == R.id.habit_detail_edit) { // 习惯编辑
            Intent intent = new Intent(activity, HabitEditActivity.class);
            // The edit screen is told which habit to edit only by its createTime, the same key the
            // table operations here use.
            intent.putExtra("habit_createTime", activity.habit.createTime);
            activity.startActivity(intent);
        }
        else if (item.getItemId() == R.id.habit_detail_delete) { // 删除习惯
            BaseCancelDialog dialog = new BaseCancelDialog(activity);
            dialog.setMessage("删除习惯后将丢失所有记录且无法恢复，您确定要这么做吗？");
            // A new handler is created instead of reusing this one, so the dialog's confirm runs
            // the delete branch whatever this instance's mode is.
            HabitDetailHandler handler = new HabitDetailHandler(activity,2);
            dialog.confirmText = "删除";
            Button confirmButton = dialog.confirmButton;
            if (confirmButton != null) {
                confirmButton.setText("删除");
            }
            dialog.onConfirmListener = handler;
            dialog.alertDialog.show();
        }
        else if (item.getItemId() == R.id.habit_detail_archive) { // 归档习惯
            BaseCancelDialog dialog = new BaseCancelDialog(activity);
            dialog.setMessage("习惯归档后将不再继续打卡，我们将为您保存所有记录");
            HabitDetailHandler handler = new HabitDetailHandler(activity,3);
            dialog.confirmText = "归档";
            Button confirmButton = dialog.confirmButton;
            if (confirmButton != null) {
                confirmButton.setText("归档");
            }
            dialog.onConfirmListener = handler;
            dialog.alertDialog.show();
        }
        else if (item.getItemId() == R.id.habit_detail_recover) { // 习惯恢复
            // Recover runs immediately, then notifies each non-null listener through onRestore and
            // closes the detail screen.
            Table_Habit.recover(activity, activity.habit.createTime);
            for (HabitOnChangeListener listener : HabitManager.getInstance().listeners) { // 发送恢复广播
                if (listener != null) {
                    listener.onRestore(activity.habit);
                }
            }
            activity.finish();
        }
        else return false;

        return true;
    }
}
