/*
 * Shows one global overlay button that mirrors the counter state and opens the focus or chrono
 * screen. show needs the overlay permission; it creates the singleton, restores or picks a
 * position, registers a CountListener that updates the button's text and icon, and adds the button
 * to the WindowManager. close saves the position when remembering is on, unregisters the listener,
 * removes the view and clears the singleton so the next show rebuilds it. FloatingOnTouchListener
 * drags the window by moving its layout params and treats a touch that ends where it began as a
 * tap.
 */
package com.dradetra.Tomato;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.dradetra.Tomato.activity.TomatoChronoActivity;
import com.dradetra.Tomato.activity.TomatoFocusActivity;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.listener.CountListener;
import com.google.android.material.button.MaterialButton;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.util.XPopupUtils;

import app.tomato.ui.FloatingOrFullScreenTouchListener;
import app.home.ui.UiTaskRunner;

public class TomatoFloatingWindow {
	/**
	 * While this is set, show returns it unchanged, ignoring any new context or mode.
	 */
	public static TomatoFloatingWindow instance; // 全局唯一实例
	public Context context;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public MaterialButton button;
	public int mode;
	public SharedPreferences prefs;
	public Intent intent;
	public CountListener countListener;
	public FloatingOnTouchListener touchListener = new FloatingOnTouchListener();

	public TomatoFloatingWindow(Context _context, int _mode) {
		context = _context;
		mode = _mode;
	}

	public static void close() {
		if (instance != null) { // 存在才移除
			// The position is written only when the floatMemory preference is on; otherwise the
			// next show starts from a quarter of the screen.
			if (instance.prefs.getBoolean("floatMemory", false)) { // 记忆位置
				instance.prefs
						.edit()
						.putInt("floatX", instance.layoutParams.x)
						.putInt("floatY", instance.layoutParams.y)
						.apply();
			}
			CountManager.getInstance().removeListener(instance.countListener);
			instance.windowManager.removeView(instance.button);
			instance = null;
		}
	}

	public static TomatoFloatingWindow show(@NonNull Context context, int mode) {
		// 判断有没有悬浮窗权限
		if (!XXPermissions.isGranted(context, Permission.SYSTEM_ALERT_WINDOW)) return null;
		if (instance == null) {
			instance = new TomatoFloatingWindow(context, mode);
			instance.prefs = instance.context.getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
			instance.prefs.edit();
			// 创建
			if (XXPermissions.isGranted(instance.context, Permission.SYSTEM_ALERT_WINDOW)) {
				instance.windowManager = (WindowManager) instance.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				instance.layoutParams = new WindowManager.LayoutParams();
				// Not focusable and not touch-modal, so key input and touches outside the button
				// still reach the app underneath.
				instance.layoutParams.flags =
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
								WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
								WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				// API 26 and later need the application overlay type; older releases use the phone
				// type.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					instance.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
				} else {
					instance.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				}
				instance.layoutParams.format = PixelFormat.TRANSPARENT;
				instance.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				instance.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				// The defaults of 300 apply when remembering is on but nothing was saved yet;
				// otherwise a 1080-pixel-wide screen gives x = 270.
				if (instance.prefs.getBoolean("floatMemory", false)) { // 记忆位置
					instance.layoutParams.x = instance.prefs.getInt("floatX", 300);
					instance.layoutParams.y = instance.prefs.getInt("floatY", 300);
				} else {
					instance.layoutParams.x = XPopupUtils.getScreenWidth(instance.context) / 4;
					instance.layoutParams.y = XPopupUtils.getScreenHeight(instance.context) / 4;
				}
				instance.button = (MaterialButton) View.inflate(instance.context, R.layout.floating_window, null);
				TomatoFloatingWindow window = instance;
				instance.countListener = new CountListener() {
					@Override
					public void updateButton(String time, int state) {
						Button button = window.button;
						if (button != null) {
							// Text is set only when it changed, avoiding a relayout on every
							// identical update.
							if (!button.getText().equals(time))
								window.button.setText(time);
							// A negative state removes the icon; 101 shows the pause icon and any
							// other state the play icon.
							if (state < 0) window.button.setIcon(null);
							else
								window.button.setIconResource(state == 101 ? R.drawable.icon_pause : R.drawable.icon_play);
						}
					}
				};
				CountManager.getInstance().addListener(instance.countListener);
				instance.windowManager.addView(instance.button, instance.layoutParams);
				instance.button.setOnTouchListener(new FloatingOrFullScreenTouchListener(instance));
				// The view is added even when the showFloat preference is off, just hidden as
				// GONE.
				instance.button.setVisibility(!instance.prefs.getBoolean("showFloat", false) ? View.GONE : View.VISIBLE);
			}
		}
		return instance;
	}

	public class FloatingOnTouchListener implements View.OnTouchListener {
		public final TomatoFloatingWindow window = TomatoFloatingWindow.this;
		public int lastRawX, lastRawY, downRawX, downRawY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int currentRawX, currentRawY, dx, dy;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastRawX = (int) event.getRawX();
					lastRawY = (int) event.getRawY();
					downRawX = lastRawX;
					downRawY = lastRawY;
					break;
				case MotionEvent.ACTION_MOVE:
					currentRawX = (int) event.getRawX();
					currentRawY = (int) event.getRawY();
					// Deltas are taken from the previous event, not the down point, so each move
					// shifts the window by the finger's latest step: last x 200, current x 215
					// moves it 15 pixels right.
					dx = currentRawX - lastRawX;
					dy = currentRawY - lastRawY;
					lastRawX = currentRawX;
					lastRawY = currentRawY;
					layoutParams.x += dx;
					layoutParams.y += dy;
					windowManager.updateViewLayout(v, layoutParams);
					break;
				case MotionEvent.ACTION_UP:
					// Only an exact return to the down pixel counts as a tap; any movement is
					// treated as a drag.
					if (downRawX == (int) event.getRawX() && downRawY == (int) event.getRawY()) { // 动作为点按动作
						// Mode 0 opens the focus screen; every other mode opens the chrono screen.
						intent = new Intent(context, mode == 0 ? TomatoFocusActivity.class : TomatoChronoActivity.class);
						// The window's context is the application's, which starts activities only in a new task.
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK); // 如果之前创建过实例,唤醒它
						new Handler().post(new UiTaskRunner(this));
					}
					break;
			}
			// Returning false lets the button still run its own handling of each event.
			return false;
		}
	}
}
