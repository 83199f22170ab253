/*
 * On a what-1 message, redraws the share button icon from newsItem.favor and shows the app's
 * message for that value; other messages are ignored. newsItem must already be loaded.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class DetailRefreshHandler extends Handler {
	final NewsDetail_down activity;
	
	DetailRefreshHandler (NewsDetail_down activity) {
		super();
		this.activity = activity;
	}
	
	@SuppressLint("HandlerLeak") 
	@Override
	public void handleMessage(Message msg) {
		// 正确
		if (msg.what == 1) {
			activity.app.setUserIcon(activity.newsItem.favor, activity.shareButton);
			activity.app.showMessage(activity.newsItem.favor);
		}
	}
}
