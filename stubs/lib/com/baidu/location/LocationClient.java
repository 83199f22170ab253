/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a location device that can't be had:
 * once started it delivers a fix to the registered listener on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private BDLocationListener listener;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started && listener != null)
					listener.onReceiveLocation(new BDLocation());
			}
		});
	}

	public void stop() {
		started = false;
	}
}
