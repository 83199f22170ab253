/*
 * Posts an empty message to the given Handler on each timer tick, so the work runs on the
 * handler's thread instead of the timer's.
 */
package com.lorrilor.ca.comm;

import android.os.Handler;
import java.util.TimerTask;

/**
 * Ticks PullAnimHandler, which moves the header or footer back one step each time.
 */
class PullAnimTask extends TimerTask {
	private final Handler handler;

	PullAnimTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage().sendToTarget();
	}
}
