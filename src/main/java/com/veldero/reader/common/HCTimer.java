/*
 * Repeats a callback on an Android Handler: start posts a Runnable that calls the listener and
 * then reposts itself after the interval, until stop removes it.
 */
package com.veldero.reader.common;

import android.os.Handler;

public class HCTimer {
	private OnTimeListener _listener = null;
	private Handler handler;
	private Runnable delegate;
	private int _interval;
	private boolean ticking;

	public int getInterval() {
		return _interval;
	}

	public void setInterval(int interval) {
		_interval = interval;
	}

	public HCTimer(int interval, OnTimeListener l) {
		_interval = interval;
		// Binds to the Looper of the thread that runs the constructor, so OnTimer runs on that
		// thread.
		handler = new Handler();
		_listener = l;
		delegate = new Runnable() {
			@Override
			public void run() {
				if (_listener != null) {
					_listener.OnTimer();
					// Reads _interval again on each repost, so setInterval takes effect from the
					// next tick.
					handler.postDelayed(delegate, _interval);
				}
			}
		};
	}

	public boolean getIsTicking() {
		return ticking;
	}
	public void start() {
		if (!ticking) {
			handler.postDelayed(delegate, _interval);
			ticking = true;
		}
	}
	public void stop() {
		handler.removeCallbacks(delegate);
		_listener = null;
		ticking = false;
	}

	public interface OnTimeListener {
		public void OnTimer();
	}
}
