/*
 * Switches the window's light-status-bar flag as the drawer moves. The flag is set once the drawer
 * is more than half open and when it finishes opening. It is cleared at half open or less and when
 * the drawer closes.
 */
package com.dradetra.Schedule;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;

public class ScheduleDrawerListener implements Drawer.OnDrawerListener
{
	public final ScheduleActivity activity;

	public ScheduleDrawerListener(ScheduleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
		// 按 50% 划分
		if (slideOffset > 0.5)
		{
			// OR-ing into, or AND-NOT-ing from, the current visibility value changes only this
			// flag and keeps the other system UI flags as they were.
			activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		else
		{
			activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
		activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
		activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
}
