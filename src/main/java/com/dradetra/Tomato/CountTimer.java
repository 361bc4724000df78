/*
 * Counts elapsed time upward and reports it to a listener every interval through a
 * self-rescheduling Handler message. start fixes baseTime so the clock resumes from the stored
 * elapsedTime, and each message measures elapsed time against it, notifies, then schedules the
 * next message.
 */
package com.dradetra.Tomato;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CountTimer {
	public final long interval;
	public boolean running = false;
	public boolean paused = false;
	public TomatoCountListener listener;
	public long baseTime;
	public long elapsedTime = 0;
	@SuppressLint("HandlerLeak")
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (CountTimer.this) {
				long nowTime, delay;
				if (running) {
					// 记录时间
					nowTime = SystemClock.elapsedRealtime();
					notifyTick(elapsedTime = nowTime - baseTime);
					// 下次执行
					nowTime = SystemClock.elapsedRealtime() - nowTime; // 花费的时间
					// If the tick callback overran the interval, whole intervals are added until
					// the delay is no longer negative: interval 1000 and 2300 ms spent gives
					// -1300, -300, then 700.
					for (delay = interval - nowTime; delay < 0; delay += interval) ;
					sendMessageDelayed(obtainMessage(137), delay);
				}
			}
		}
	};

	public CountTimer(long _interval) {
		interval = _interval;
	}

	public void notifyTick(long time) {
		if (listener != null)
			listener.onTick(time);
	}

	public final synchronized CountTimer start() {
		if (running)
			return this;
		running = true;
		// Subtracting the previous elapsed time resumes the count: with 5000 ms already elapsed
		// and the clock at 100000, baseTime becomes 95000.
		baseTime = SystemClock.elapsedRealtime() - elapsedTime;
		handler.sendMessage(handler.obtainMessage(137));
		return this;
	}

	public interface TomatoCountListener {
		/**
		 * @param elapsedTime 当前用时
		 */
		void onTick(long elapsedTime);

		void onStop();

		void onCancel();
	}
}
