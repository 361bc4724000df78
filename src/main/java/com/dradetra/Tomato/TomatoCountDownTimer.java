/*
 * Counts down a fixed amount of time for one mode, reporting the remaining milliseconds to a
 * listener each interval and signalling the end. start turns remainingTime into an absolute
 * endTime on the monotonic clock, then the Handler loop recomputes remainingTime from that clock
 * on every message, so delays in delivery never accumulate. When the remaining time reaches zero
 * the loop stops rescheduling and notifyFinish clears running.
 */
package com.dradetra.Tomato;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 0:专注
 * 1:休息
 */
public class TomatoCountDownTimer {
	public final long interval; // 间隔
	public final long totalTime;
	public boolean cancelled = false;
	public boolean running = false;
	public boolean paused = false;
	public TomatoCountDownListener listener;
	public int mode;
	public long remainingTime;
	public long endTime;
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (TomatoCountDownTimer.this) {
				// A pending message that arrives after cancelling returns without ticking or
				// rescheduling.
				if (cancelled)
					return;
				remainingTime = endTime - SystemClock.elapsedRealtime();
				if (remainingTime <= 0) notifyFinish();
				else {
					long nowTime = SystemClock.elapsedRealtime();
					notifyTick(remainingTime);
					nowTime = SystemClock.elapsedRealtime() - nowTime;// 花费的时间
					long delay;
					// With less than one interval left, the next message is aimed at the end time
					// itself: 400 ms left and 10 ms spent gives a 390 ms delay, never negative.
					if (remainingTime < interval) {
						delay = remainingTime - nowTime;
						if (delay < 0) delay = 0;
					} else for (delay = interval - nowTime; delay < 0; delay += interval) ;
					sendMessageDelayed(obtainMessage(1), delay);
				}
			}
		}
	};

	public TomatoCountDownTimer(int _mode, long totalTime, long _interval) {
		mode = _mode;
		remainingTime = this.totalTime = totalTime;
		interval = _interval;
	}

	private void notifyTick(long time) {
		if (listener != null)
			listener.onTick(time);
	}

	public void notifyFinish() {
		running = false;
		if (listener != null)
			listener.onFinish();
	}

	public final synchronized TomatoCountDownTimer start() {
		cancelled = false;
		running = true;
		if (remainingTime <= 0) {
			notifyFinish();
			return this;
		}
		endTime = SystemClock.elapsedRealtime() + remainingTime;
		// Dropping any queued message first keeps a repeated start from running two loops at once.
		handler.removeMessages(1);
		handler.sendMessage(handler.obtainMessage(1));
		return this;
	}

	public interface TomatoCountDownListener {
		/**
		 * @param millisLeft 剩余时间(ms)
		 */
		void onTick(long millisLeft);

		void onFinish();

		void onCancel();
	}
}
