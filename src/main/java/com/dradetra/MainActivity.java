/*
 * Home screen activity: it wires five buttons to the schedule, habit, tomato, days and about
 * screens, sizes the header to status bar plus action bar, and sets up the toolbar menu, tabs and
 * focus list. onCreate also starts three MainViewInitTask threads and a log task. initView fills
 * the view fields and initData opens the share_Home preferences; onCreate dereferences those
 * views, so they must be assigned by the time super.onCreate returns. Resume-time work goes to
 * lifecycle observers registered in onCreate, which share the activity and the tomato preferences.
 */
package com.dradetra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ClickDispatcher;
import app.home.ui.MainActivityListener;
import app.home.ui.MainViewInitTask;
import app.home.ui.ResumeTaskObserver;
import app.home.ui.StartupTask;
import app.home.ui.StatsRefreshObserver;
import app.home.ui.UiTaskRunner;

import com.dradetra.Base.BaseActivity;
import com.dradetra.Days.DaysActivity;
import com.dradetra.HabitFormation.HabitActivity;
import com.dradetra.Home.activity.AboutActivity;
import com.dradetra.Home.adapter.DayRVAdapter_Home;
import com.dradetra.Home.adapter.FocusRVAdapter_Home;
import com.dradetra.Home.adapter.HabitRVAdapter_Home;
import com.dradetra.Home.adapter.ScheduleAdapter_Home;
import com.dradetra.Home.dialog.Dialog_Agreement;
import com.dradetra.Schedule.ScheduleActivity;
import com.dradetra.Tomato.activity.TomatoActivity;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.util.XPopupUtils;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Places the guideline at the status bar height so content starts below it, and routes all
     * five buttons to this activity's onClick.
     */
    public void setupListeners() {
        guideline.setGuidelineBegin(XPopupUtils.getStatusBarHeight());
        aboutTextView.setOnClickListener(this);
        scheduleTextView.setOnClickListener(this);
        tomatoTextView.setOnClickListener(this);
        habitTextView.setOnClickListener(this);
        daysTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        // Each button opens its own activity; a view with any other id does nothing.
        if(view.getId() == R.id.home_schedule_button){
            startActivity(new Intent(this, ScheduleActivity.class));
        }else if(view.getId() == R.id.home_habit_button) {
            startActivity(new Intent(this, HabitActivity.class));
        }else if (view.getId() == R.id.home_tomato_button) {
            startActivity(new Intent(this, TomatoActivity.class));
        }else if (view.getId() == R.id.home_days_button) {
            startActivity(new Intent(this, DaysActivity.class));
        }else if(view.getId() == R.id.footer_about_button){
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * initView fills the view fields; of the four adapters, only focusAdapter is assigned in this
     * class.
     */
    public ConstraintLayout rootLayout;
    public Guideline guideline;
    public TextView aboutTextView, scheduleTextView, tomatoTextView, habitTextView, daysTextView;
    public TextView firstStatText, secondStatText, thirdStatText, fourthStatText, fifthStatText;
    public RecyclerView topRecyclerView, scheduleRecyclerView, habitRecyclerView, focusRecyclerView;
    public TabLayout tabLayout;
    public MaterialButton actionButton;
    public Group tabContentGroup;
    public Toolbar toolbar;
    public NestedScrollView scrollView;
    public ScheduleAdapter_Home scheduleAdapter;
    public HabitRVAdapter_Home habitAdapter;
    public FocusRVAdapter_Home focusAdapter;
    public DayRVAdapter_Home dayAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The AndroidX splash screen must be installed before super.onCreate is called.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // The agreement dialog gets MainActivityListener mode 1 as its deny action and is then
        // passed to a ResumeTaskObserver on the lifecycle.
        Dialog_Agreement pa_d = new Dialog_Agreement(this);
        pa_d.denyListener = new MainActivityListener(this, 1);
        getLifecycle().addObserver(new ResumeTaskObserver(this, pa_d));
        this.setupListeners();
        // Header height is the status bar height plus the theme's action bar size, e.g. 63 px +
        // 147 px = 210 px; the TypedArray is recycled only after its value is read.
        TypedArray styledAttributes = this.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.actionBarSize});
        float mActionBarSize = styledAttributes.getDimension(0, 0f);
        ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
        layoutParams.height = (int) (XPopupUtils.getStatusBarHeight() + mActionBarSize);
        styledAttributes.recycle();
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        this.toolbar = toolbar;
        this.toolbar.inflateMenu(R.menu.home_menu);
        // Tint -1 is 0xFFFFFFFF, opaque white; only items 0 and 1 are tinted, so home_menu needs
        // at least two items with icons.
        this.toolbar.getMenu().getItem(0).getIcon().setTint(-1);
        this.toolbar.getMenu().getItem(1).getIcon().setTint(-1);
        // Menu clicks and scroll changes both go to MainActivityListener, with modes 2 and 0.
        this.toolbar.setOnMenuItemClickListener(new MainActivityListener(this, 2));
        this.scrollView.setOnScrollChangeListener(new MainActivityListener(this, 0));
        // The three MainViewInitTask threads start in the order 1, 0, 2 but run independently, so
        // their completion order is not fixed.
        new Thread(new MainViewInitTask(this, 1)).start();
        new Thread(new MainViewInitTask(this, 0)).start();
        // Mode 0 is MODE_PRIVATE; this one preferences object is shared by the second
        // ResumeTaskObserver and the action button's ClickDispatcher below.
        SharedPreferences pref_tomato = this.getSharedPreferences("share_TomatoClock", 0);
        getLifecycle().addObserver(new TabStripObserver(this));
        TabLayout tabLayout = this.tabLayout;
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the grouped views; any other tab hides them with GONE, so they take
                // no space.
                MainActivity.this.tabContentGroup.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        };
        // addOnTabSelectedListener keeps the same listener instance from being registered twice.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        getLifecycle().addObserver(new StatsRefreshObserver(this, 1));
        // The focus list gets an adapter built on item_home_focus and is made visible.
        focusAdapter = new FocusRVAdapter_Home(R.layout.item_home_focus);
        this.focusRecyclerView.setAdapter(focusAdapter);
        this.focusRecyclerView.setVisibility(View.VISIBLE);
        getLifecycle().addObserver(new ResumeTaskObserver(this, pref_tomato));
        this.actionButton.setOnClickListener(new ClickDispatcher(this, pref_tomato));
        new Thread(new MainViewInitTask(this, 2)).start();
        getLifecycle().addObserver(new StatsRefreshObserver(this, 0));
        // Casts begintime to text and formats it as a Unix-epoch datetime string, then logs the
        // row count and every formatted value.
        Cursor cursor = LitePal.findBySQL("select datetime(cast(Table_TimeSpent.begintime as text), 'unixepoch') from Table_TimeSpent");
        Log.i("MainActivity", "onCreate: 游标大小" + cursor.getCount());
        while (cursor.moveToNext())
            Log.i("MainActivity", "onCreate: " + cursor.getString(0));
        // The log task runs on its own thread, started after the rest of onCreate.
        new Thread(StartupTask.CREATE_LOG_TASK).start();
    }

    /**
     * On the first resume, posts the tab strip padding (UiTaskRunner task 0), then removes itself.
     */
    public static final class TabStripObserver implements LifecycleEventObserver {
        /**
         * Gives the observer access to the activity's handler and lifecycle.
         */
        public final MainActivity activity;

        public TabStripObserver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                // A zero delay still queues the UiTaskRunner, so it runs after the current resume
                // dispatch returns rather than inside it.
                activity.handler.postDelayed(new UiTaskRunner(this), 0L);
                // runs once on the first resume, then removes itself
                activity.getLifecycle().removeObserver(this);
            }
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // findViewById returns null for an id that is not in the layout, and onCreate dereferences
        // most of these fields.
        this.rootLayout = findViewById(R.id.home_container);
        this.guideline = findViewById(R.id.home_top_glineV);
        this.aboutTextView = findViewById(R.id.footer_about_button);
        this.scheduleTextView = findViewById(R.id.home_schedule_button);
        this.tomatoTextView = findViewById(R.id.home_tomato_button);
        this.habitTextView = findViewById(R.id.home_habit_button);
        this.daysTextView = findViewById(R.id.home_days_button);
        this.firstStatText = findViewById(R.id.item_1_data_tv);
        this.secondStatText = findViewById(R.id.item_2_data_tv);
        this.thirdStatText = findViewById(R.id.item_3_data_tv);
        // This TextView is found by a raw numeric id and kept only in a local; the fourth and
        // fifth stat views are also found by raw ids.
        TextView view = findViewById(2131363141);
        fourthStatText = findViewById(2131363105);
        fifthStatText = findViewById(2131363106);
        this.topRecyclerView = findViewById(R.id.top_recycler);
        this.scheduleRecyclerView = findViewById(R.id.schedule_recycler);
        this.habitRecyclerView = findViewById(R.id.habit_recycler);
        this.tabLayout = findViewById(R.id.home_tabLayout);
        this.focusRecyclerView = findViewById(R.id.focus_recycler);
        this.actionButton = findViewById(R.id.home_start);
        this.tabContentGroup = findViewById(R.id.tab1_ll);
        this.scrollView = findViewById(R.id.scrollView);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // preferences and preferencesEditor are inherited fields; mode 0 is MODE_PRIVATE.
        this.preferences = this.getSharedPreferences("share_Home", 0);   //获取共享
        this.preferencesEditor = this.preferences.edit();   //获取编辑器
    }

    /**
     * 获取布局ID
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }
}
