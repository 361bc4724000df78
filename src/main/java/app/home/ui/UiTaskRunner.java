/*
 * Runs one of thirteen small UI jobs, chosen by a task id that each constructor overload fixes
 * from the type of the object it is given. run() switches on that id, casts target back to the
 * matching type and acts on it: it adjusts tab strip padding and margins, updates the lock
 * dialog's static clock state, starts an activity, closes a drawer, builds label chips, installs a
 * touch listener, or counts one day's tomatoes. The chip and statistics branches pass their
 * results on by posting ChipAdder or ScheduleSearchTask to the target's handler, so those
 * follow-up steps run on that handler's thread in the order they were posted.
 */
package app.home.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.MainActivity;
import com.dradetra.R;
import com.dradetra.Schedule.ScheduleActivity;
import com.dradetra.Schedule.activity.SchedulePastActivity;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select2;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;
import com.dradetra.Tomato.TomatoFloatingWindow;
import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.dialog.Tomato_dialog_lock;
import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

import app.schedule.search.ScheduleSearchTask;
import app.tomato.ui.FloatingOrFullScreenTouchListener;
import loading.ChipAdder;

/* 任務單元（輔助類別） */
public final class UiTaskRunner implements Runnable {

    /**
     * The object the task works on, held as Object and cast back in run(); the cast is only valid
     * for the type that the constructor paired with taskId.
     */
    public final Object  target ;
    /**
     * Selects the branch in run(); it is set only by the constructors, so every instance carries
     * an id whose branch matches target's real type.
     */
    public final int     taskId ;

    @Override
    public final void run() {
        // An id with no case does nothing; no id outside 0 to 12 can arise from the constructors
        // shown.
        switch (this.taskId) {

            case 12 : {
                Tomato_Statistics_Day_Fragment frag = ((Tomato_Statistics_Day_Fragment) this.target );
                String sql
                        = " select count(*) from (select * from Table_TimeSpent"
                        + " where secondaryType = ? and ? <= beginTime and beginTime < ?"
                        + " group by tomato_createTime)";
                // 次日零點，作為查詢區間的上限
                Calendar s = (Calendar) frag.selectedDate.clone();
                // Example: a selected date of March 5 at 14:30 becomes March 6 at 14:30 here, and
                // e keeps a copy of that moment.
                s.add(Calendar.DAY_OF_MONTH, 1);
                Calendar e = (Calendar) s.clone();
                // clear() is called before set() because set(y, m, d) leaves the hour, minute,
                // second and millisecond fields alone, while clear() zeroes them; s ends as March
                // 6 at 00:00:00.000.
                s.clear();
                s.set(e.get(Calendar.YEAR), e.get(Calendar.MONTH), e.get(Calendar.DAY_OF_MONTH));
                // The range is half-open, from day start up to but not including next midnight, so
                // a record beginning exactly at next midnight counts for the following day.
                // The inner grouping by tomato_createTime yields one row per tomato; the outer
                // count counts them.
                Cursor cursor = LitePal.findBySQL(
                        sql
                        , "1", DateUtil.dayStart(frag.selectedDate).getTimeInMillis() + ""
                        , s.getTimeInMillis() + ""
                );
                // The query itself runs inside run(); only the finished cursor is handed to the
                // fragment's handler.
                frag.handler.post(new ScheduleSearchTask(frag, cursor));
                break;
            }

            // The listener gets the fragment itself, so it can reach the fragment's state when
            // rootView is touched.
            case 11 : {
                ((Tomato_FullScreen_Fragment) this.target).rootView.setOnTouchListener(
                        new FloatingOrFullScreenTouchListener(((Tomato_FullScreen_Fragment) this.target))
                );
                break;
            }

            case 10 : {
                // TabLayout 內部的分頁容器
                LinearLayout layout = (LinearLayout) ((Tomato_dialog_relate) this.target).tabLayout.getChildAt(0);
                int sp12 = Utils.dp2px(((Tomato_dialog_relate) this.target).getHostContext(), 12);
                // Each side of the strip gets 12dp of padding, and the margin is reduced by the
                // same 12dp below. The first tab therefore stays where it was while the strip
                // gains 12dp at its end. The margin is decreased and not set, so running this
                // twice shifts the view by 24dp.
                layout.setPadding(sp12, 0, sp12, 0);
                // The cast needs the TabLayout's parent to be a ConstraintLayout; any other parent
                // gives a ClassCastException.
                ConstraintLayout.LayoutParams params
                        = (ConstraintLayout.LayoutParams) ((Tomato_dialog_relate) this.target).tabLayout.getLayoutParams();
                params.leftMargin -=
                        Utils.dp2px(((Tomato_dialog_relate) this.target).getHostContext(), 12);
                break;
            }

            case 7 : {
                // Chrono mode copies only the clock text into the lock dialog and hides its seek
                // bar. The static setter is called even when no dialog instance exists.
                Tomato_dialog_lock.setClockText(((TomatoChronoActivity) this.target).timeText.getText());
                // The dialog instance or its seek bar may be null, for example before the dialog
                // is built, so visibility is changed only when both exist.
                if (null != Tomato_dialog_lock.instance && null != Tomato_dialog_lock.instance.seekBar)
                    Tomato_dialog_lock.instance.seekBar.setVisibility(View.INVISIBLE);
                break;
            }

            case 8 : {
                // Focus mode copies both the progress value and the clock text, then shows the
                // seek bar, which is the reverse of case 7.
                Tomato_dialog_lock.setValued(((TomatoFocusActivity) this.target).progressView.getValue());
                Tomato_dialog_lock.setClockText(((TomatoFocusActivity) this.target).timeText.getText());
                if (null != Tomato_dialog_lock.instance && null != Tomato_dialog_lock.instance.seekBar)
                    Tomato_dialog_lock.instance.seekBar.setVisibility(View.VISIBLE);
                break;
            }

            case 9 : {
                // Mode 0 opens the focus screen and any other mode opens the chrono screen.
                Intent intent = new Intent(((Tomato_dialog_lock) this.target).getContext(), ((Tomato_dialog_lock) this.target).mode == 0 ? TomatoFocusActivity.class : TomatoChronoActivity.class);
                // With SINGLE_TOP, an instance already on top of the task receives the intent
                // instead of a new copy being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // A Handler built with no arguments uses the current thread's Looper, so this
                // branch must run on a thread that has one.
                new Handler().post(new ScheduleSearchTask(((Tomato_dialog_lock) this.target), intent));
                break;
            }

            case 5 : {
                // window is the floating window that owns the listener; the activity is started
                // with the intent the window already holds.
                TomatoFloatingWindow window = ((TomatoFloatingWindow.FloatingOnTouchListener) this.target).window;
                window.context.startActivity(window.intent);
                break;
            }

            case 6 : {
                LinearLayout layout = (LinearLayout) ((TomatoActivity) this.target).tabLayout.getChildAt(0);
                int sp12 = Utils.dp2px(((TomatoActivity) this.target), 12);
                layout.setPadding(sp12, 0, sp12, 0);
                Toolbar.LayoutParams params
                        = (Toolbar.LayoutParams) ((TomatoActivity) this.target).tabLayout.getLayoutParams();
                params.leftMargin -=
                        Utils.dp2px(((TomatoActivity) this.target), 12);
                break;
            }

            case 4 : {
                // The fragment's activity is assumed to be a ScheduleActivity; its drawer can be
                // null, and then nothing is closed.
                if(null != ((ScheduleActivity) ((Schedule_display_Fragment.PreDrawListener) this.target).fragment.activity).drawer) {

                    ((ScheduleActivity) ((Schedule_display_Fragment.PreDrawListener) this.target).fragment.activity)
                            .drawer
                            .closeDrawer();
                }
                break;
            }

            case 2 : {
                // Labels come back sorted by their sequence, and chips are posted in that order,
                // so they are added in sequence order.
                List<Table_ScheduleLabel> dataList
                        = Table_ScheduleLabel.getListOrderBySeq();
                ((Dialog_ScheduleLabel_select) this.target).labelMap
                        = new HashMap<>(dataList.size(), 1.0f);
                for (Table_ScheduleLabel label : dataList) {

                    // The chip is inflated without a parent; ChipAdder receives it later on the
                    // handler's thread together with its label.
                    Chip chip = (Chip) CheckBox.inflate(
                            ((Dialog_ScheduleLabel_select) this.target).context
                            , R.layout.dialog_chip_selectable, null
                    );
                    chip.setText(label.getName());
                    // The tag uses the same createTime key as labelMap, so a chip can be matched
                    // back to its Schedule_Label.
                    chip.setTag(label.getCreateTime());
                    // This stops the Material chip from adding extra padding to reach a minimum
                    // touch size, so it keeps its layout size.
                    chip.setEnsureMinTouchTargetSize(false);
                    Schedule_Label prop = new Schedule_Label(label);
                    ((Dialog_ScheduleLabel_select) this.target).labelMap.put(label.getCreateTime(), prop);
                    ((Dialog_ScheduleLabel_select) this.target).handler.post(new ChipAdder(((Dialog_ScheduleLabel_select) this.target), chip, prop));
                }
                break;
            }

            case 3 : {
                // Same as case 2, except that the context is read through getContext() on this
                // dialog type.
                List<Table_ScheduleLabel> dataList
                        = Table_ScheduleLabel.getListOrderBySeq();
                ((Dialog_ScheduleLabel_select2) this.target).labelMap
                        = new HashMap<>(dataList.size(), 1.0f);
                for (Table_ScheduleLabel label : dataList) {

                    Chip chip = (Chip) CheckBox.inflate(
                            ((Dialog_ScheduleLabel_select2) this.target).getContext()
                            , R.layout.dialog_chip_selectable, null
                    );
                    chip.setText(label.getName());
                    chip.setTag(label.getCreateTime());
                    chip.setEnsureMinTouchTargetSize(false);
                    Schedule_Label prop = new Schedule_Label(label);
                    ((Dialog_ScheduleLabel_select2) this.target).labelMap.put(label.getCreateTime(), prop);
                    ((Dialog_ScheduleLabel_select2) this.target).handler.post(new ChipAdder(((Dialog_ScheduleLabel_select2) this.target), chip, prop));
                }
                break;
            }

            case 1 : {
                // The tab strip is the TabLayout's first child.
                LinearLayout layout = (LinearLayout) ((SchedulePastActivity.TabStripObserver) this.target).activity.tabLayout.getChildAt(0);
                int sp12 = Utils.dp2px(((SchedulePastActivity.TabStripObserver) this.target).activity, 12);
                layout.setPadding(sp12, 0, sp12, 0);
                // Here the TabLayout sits in a Toolbar, so its params are Toolbar params; the 12dp
                // padding and margin offset work as in case 10.
                Toolbar.LayoutParams params
                        = (Toolbar.LayoutParams) ((SchedulePastActivity.TabStripObserver) this.target).activity.tabLayout.getLayoutParams();
                params.leftMargin -=
                        Utils.dp2px(((SchedulePastActivity.TabStripObserver) this.target).activity, 12);
                break;
            }

            case 0 : {
                // 取得 TabLayout 內部的分頁容器（它的第一個子 View）
                LinearLayout layout = (LinearLayout) ((MainActivity.TabStripObserver) this.target).activity.tabLayout.getChildAt(0);
                int sp12 = Utils.dp2px(((MainActivity.TabStripObserver) this.target).activity, 12);
                layout.setPadding(sp12, 0, sp12, 0);
                ConstraintLayout.LayoutParams params
                        = (ConstraintLayout.LayoutParams) ((MainActivity.TabStripObserver) this.target).activity.tabLayout.getLayoutParams();
                // Like case 6, this lowers the margin each time it runs, so it should run once per
                // layout of the tab strip.
                params.leftMargin -=
                        Utils.dp2px(((MainActivity.TabStripObserver) this.target).activity, 12);
                break;
            }
        }
    }

    /**
     * Each overload fixes the task id for one target type; ids 5 and 6 are assigned by the two
     * overloads that follow in swapped order.
     */
    public UiTaskRunner(MainActivity.TabStripObserver target) {
        this.taskId = 0;
        this.target = target;
    }

    public UiTaskRunner(SchedulePastActivity.TabStripObserver target) {
        this.taskId = 1;
        this.target = target;
    }

    public UiTaskRunner(Dialog_ScheduleLabel_select target) {
        this.taskId = 2;
        this.target = target;
    }

    public UiTaskRunner(Dialog_ScheduleLabel_select2 target) {
        this.taskId = 3;
        this.target = target;
    }

    public UiTaskRunner(Schedule_display_Fragment.PreDrawListener target) {
        this.taskId = 4;
        this.target = target;
    }

    public UiTaskRunner(TomatoActivity target) {
        this.taskId = 6;
        this.target = target;
    }

    public UiTaskRunner(TomatoFloatingWindow.FloatingOnTouchListener target) {
        this.taskId = 5;
        this.target = target;
    }

    public UiTaskRunner(TomatoChronoActivity target) {
        this.taskId = 7;
        this.target = target;
    }

    public UiTaskRunner(TomatoFocusActivity target) {
        this.taskId = 8;
        this.target = target;
    }

    public UiTaskRunner(Tomato_dialog_lock target) {
        this.taskId = 9;
        this.target = target;
    }

    public UiTaskRunner(Tomato_dialog_relate target) {
        this.taskId = 10;
        this.target = target;
    }

    public UiTaskRunner(Tomato_FullScreen_Fragment target) {
        this.taskId = 11;
        this.target = target;
    }

    /**
     * The statistics fragment needs selectedDate and handler set before run(), because case 12
     * reads both.
     */
    public UiTaskRunner(Tomato_Statistics_Day_Fragment target) {
        this.taskId = 12;
        this.target = target;
    }
}
