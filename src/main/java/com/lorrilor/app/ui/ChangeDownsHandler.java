/*
 * Turns the result code of a background request into a toast on NewsDetail_down. It runs on the
 * looper of the thread that created it and keeps the activity to reach its application and string
 * resources.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;

/**
 * Shows the result of ChangeDownsThread. With what 1, only an "OK" reply gets a toast; any other
 * what code shows the second message.
 */
class ChangeDownsHandler extends Handler {
	
	final NewsDetail_down activity;
	
	ChangeDownsHandler (NewsDetail_down activity) {
		super();
		this.activity = activity;
	}
	
	@SuppressLint("HandlerLeak") 
	@Override
	public void handleMessage(Message msg) {
		// 正确
		if (msg.what == 1) {
			// 正确
			if (((String)msg.obj).equals("OK")) {
				AppHelper.showToast(activity.getApplication(), 
						activity.getString(2131427612));
			}
		} else {
			AppHelper.showToast(activity.getApplication(), 
					activity.getString(2131427613));
		}
	}
}
