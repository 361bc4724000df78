/*
 * Runs the focus timer screen: it styles the toolbar, switches between the timer controls and an
 * extra text with tabs or a horizontal fling, and keeps a circular seek bar in step with a stored
 * focus length. Settings are read from a private preferences file. A listener registered with the
 * RelateManager singleton records which schedule or habit the session is linked to in relateEvent
 * and puts its text on the relate button. Most of the remaining setup is passed on to numbered
 * listener and lifecycle-observer objects that receive this activity.
 */
package com.dradetra.Tomato.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.Base.BaseActivity;
import com.dradetra.CustomView.CircleSeekBar;
import com.dradetra.HabitFormation.entity.Habit;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise;
import com.dradetra.Tomato.manager.RelateManager;
import com.dradetra.Tomato.manager.listener.RelateOnSelectListener;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.tomato.listener.TomatoActivityClickListener;
import app.tomato.listener.TomatoActivityLifecycleObserver;
import app.tomato.listener.TomatoActivityListener;
import app.home.ui.UiTaskRunner;

public class TomatoActivity extends BaseActivity
{

	public static final int DEFAULT_VALUE = 0;
	public Toolbar toolbar;
	public TabLayout tabLayout;
	public CircleSeekBar circleSeekBar;
	public TextView timeText;
	public TextView additionText;
	public TextView modeText;
	public TextView whiteNoiseText;
	public Group timerGroup;
	public MaterialButton relateButton;
	public FloatingActionButton startFab;
	public GestureDetector.OnGestureListener gestureListener;
	public GestureDetector gestureDetector;
	/**
	 * The first value is the link type: 0 for none, 1 for a schedule, 2 for a habit. The second is
	 * the create-time key used to look the record up. The pair (0, null) means nothing is linked.
	 */
	public Pair<Integer, String> relateEvent = new Pair<>(0, null);//关联事件类型
	/**
	 * This is kept in a field so the same instance that was registered with RelateManager can be
	 * reached later.
	 */
	public RelateOnSelectListener relateOnSelectListener;
	@Override
	public int getLayoutId()
	{
		return 2131558475;
	}
	@Override
	public void initSharedPreferences()
	{
		// This file holds the FocusTime, FocusMode and whiteNoise_type keys read below.
		preferences = getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}
	@Override
	public void initView()
	{
		tabLayout = findViewById(R.id.tomato_tl);
		circleSeekBar = findViewById(R.id.tomato_cs);
		timeText = findViewById(R.id.tomato_tv_time1);
		additionText = findViewById(R.id.tomato_tv_addition);
		timerGroup = findViewById(R.id.tomato_group);
		modeText = findViewById(R.id.tomato_tv_mode);
		whiteNoiseText = findViewById(R.id.tomato_tv_track);
		MaterialButton button = findViewById(2131361989);
		relateButton = findViewById(R.id.tomato_btn_relate);
		startFab = findViewById(R.id.tomato_fab);

	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		// The code below reads fields such as tabLayout, timerGroup and preferences, so they must
		// already be set when super.onCreate returns.
		super.onCreate(savedInstanceState);

		//状态栏浅色模式
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		Toolbar toolbar = findViewById(R.id.tomato_toolbar);
		ToolBar_Util.applyStatusBarPadding(this, toolbar);
		this.toolbar = toolbar;
		//设置Toolbar
		toolbar.setNavigationIcon(2131230984);
		// getNavigationIcon cannot be null here because the icon was set on the line above.
		toolbar.getNavigationIcon().setTint(getResources().getColor(2131099814));
		toolbar.setNavigationOnClickListener(new TomatoActivityClickListener(this, 5));
		toolbar.inflateMenu(2131623956);
		// This tints the second menu item, so the inflated menu must have at least two items.
		toolbar.getMenu().getItem(1).getIcon().setTint(getResources().getColor(2131099814));
		toolbar.setOnMenuItemClickListener(new TomatoActivityListener(this, 1));

		//延迟UI加载,在Activity进入ON_RESUME后再加载后面的UI部分
		getLifecycle().addObserver(new LifecycleEventObserver()
		{
			@Override
			public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event)
			{
				// The deferred UI work runs only on the first ON_RESUME. Removing the observer
				// stops it from running again on later resumes.
				if (event == Lifecycle.Event.ON_RESUME)
				{
					/*实现延迟加载UI的部分写在这里*/

					handler.postDelayed(new UiTaskRunner(TomatoActivity.this), 0);

					getLifecycle().removeObserver(this);
				}
			}
		});
		//标签页监听
		TabLayout tabLayout = this.tabLayout;
		TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				// Tab 0 shows the timer group and hides the extra text, and any other tab does the
				// reverse. INVISIBLE keeps each view's layout space, so nothing shifts.
				if (tab.getPosition() == 0)
				{
					timerGroup.setVisibility(View.VISIBLE);
					additionText.setVisibility(View.INVISIBLE);
				}
				else
				{
					timerGroup.setVisibility(View.INVISIBLE);
					additionText.setVisibility(View.VISIBLE);
				}
			}
		};
		tabLayout.addOnTabSelectedListener(tabSelectedListener);
		//绑定控件监听
		initListener();

		// The value is set to 5 before the bounds so it falls inside the 5..180 range. It is then
		// moved to the stored focus time. With nothing stored, both the bar and the text show 25.
		circleSeekBar.setValue(5);
		circleSeekBar.setMinValue(5);
		circleSeekBar.setMaxValue(180);
		circleSeekBar.setValue_anim(preferences.getInt("FocusTime", 25));
		timeText.setText(preferences.getInt("FocusTime", 25) + "");
		circleSeekBar.setEasySeekBarLister(new TomatoActivityListener(this, 0));

		//延迟加载
		getLifecycle().addObserver(new TomatoActivityLifecycleObserver(this, 1));

		//标签页滑动事件优化灵敏度
		gestureListener = new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// The thresholds differ by direction: a rightward fling needs more than 3600 px/s,
				// a leftward one less than -2000. The fling must also be mostly horizontal. For
				// example, vx=-2500 and vy=1000 passes because 1000 < 1250, while vx=3000 is
				// ignored.
				if ((velocityX > 3600 || velocityX < -2000) && Math.abs(velocityY) < Math.abs(velocityX) / 2)
				{
					if (velocityX > 0)
					{
						tabLayout.selectTab(tabLayout.getTabAt(0), true);
					}
					else
					{
						tabLayout.selectTab(tabLayout.getTabAt(1), true);
					}
				}
				// The super result is returned, so the detector never claims the event for itself.
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		};
		gestureDetector = new GestureDetector(this, gestureListener);

		//初始化关联事件
		relateOnSelectListener = new RelateOnSelectListener()
		{
			@Override
			public void onSelect(int type, String id)
			{
				// The pair is stored before the lookup and reset to (0, null) if no record is
				// found. For a type outside 0..2, the pair is kept but the button text is left
				// unchanged.
				relateEvent = new Pair<>(type, id);
				if (type == 0) { relateButton.setText("关联事件"); }
				else if (type == 1)
				{
					com.dradetra.Schedule.entity.Schedule_Parent schedule = Schedule_Parent.findByCreateTime(id);
					if (schedule == null)
					{
						relateEvent = new Pair<>(0, null);
					}
					relateButton.setText((schedule != null) ? schedule.content : "关联事件");
				}
				else if (type == 2)
				{
					com.dradetra.HabitFormation.entity.Habit schedule_fb = com.dradetra.HabitFormation.entity.Habit.findByCreateTime(id);
					if (schedule_fb == null)
					{
						relateEvent = new Pair<>(0, null);
					}
					relateButton.setText((schedule_fb != null) ? schedule_fb.content : "关联事件");
				}
			}
		};
		RelateManager.getInstance().addOnSelectListener(relateOnSelectListener);

		//延迟加载
		getLifecycle().addObserver(new TomatoActivityLifecycleObserver(this, 2));
	}
	public final void updateFocusModeIcon()
	{
		Resources resources = getResources();
		// FocusMode values 1 and 2 each pick their own icon. Any other value, including the
		// default 0, falls to the default icon.
		int modeType = preferences.getInt("FocusMode", 0);
		Drawable drawable_right = null;
		switch (modeType)
		{
			case 1:
				drawable_right = resources.getDrawable(2131231072);
				break;
			case 2:
				drawable_right = resources.getDrawable(2131231327);
				break;
			default:
				drawable_right = resources.getDrawable(2131231042);
				break;
		}
		// The new icon copies the bounds of the current left drawable so its size stays the same.
		// This requires modeText to already have a left compound drawable.
		drawable_right.setBounds(modeText.getCompoundDrawables()[0].getBounds());
		modeText.setCompoundDrawables(drawable_right, null, null, null);
	}
	public final void updateWhiteNoiseIcon()
	{
		Resources resources = getResources();
		// The value 101 is used when no type has been stored. The icon resource comes from
		// Tomato_dialog_whiteNoise.getIconRes.
		int whiteNoiseType = preferences.getInt("whiteNoise_type", 101);
		Drawable drawable_right = resources.getDrawable(Tomato_dialog_whiteNoise.getIconRes(whiteNoiseType));
		drawable_right.setBounds(whiteNoiseText.getCompoundDrawables()[0].getBounds());
		whiteNoiseText.setCompoundDrawables(drawable_right, null, null, null);
	}
	public void initListener()
	{
		// The clickable views share one listener class, told apart by the integer passed in: 0 to
		// 4 here, and 5 for the toolbar navigation.
		startFab.setOnClickListener(new TomatoActivityClickListener(this, 0));
		modeText.setOnClickListener(new TomatoActivityClickListener(this, 1));
		whiteNoiseText.setOnClickListener(new TomatoActivityClickListener(this, 2));
		relateButton.setOnClickListener(new TomatoActivityClickListener(this, 3));
		findViewById(R.id.tomato_btn_history).setOnClickListener(new TomatoActivityClickListener(this, 4));
		// These read preferences, so initSharedPreferences must already have run.
		updateFocusModeIcon();
		updateWhiteNoiseIcon();
		getLifecycle().addObserver(new TomatoActivityLifecycleObserver(this, 0));
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The guard covers touches that arrive before the detector is built. The detector only
		// watches for flings, and the normal super handling still decides the return value.
		if (gestureDetector != null) { gestureDetector.onTouchEvent(event); }
		return super.onTouchEvent(event);
	}
}
