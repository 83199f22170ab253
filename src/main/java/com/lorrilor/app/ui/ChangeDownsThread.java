/*
 * Calls the chgUserDowns web service on a background thread, passing the activity's userId as uid
 * and newsId as toid, and posts the outcome to the given handler.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class ChangeDownsThread extends Thread {
	final NewsDetail_down activity;
	private final Handler handler;

	ChangeDownsThread(NewsDetail_down activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(activity.userId));
		params.put("toid", String.valueOf(activity.newsId));
		try {
			String value = NetUtils.callWebService(activity.getApplication(), "chgUserDowns", params);
			msg.what = 1;// 标志消息的标志
			msg.obj = value;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		// This line is reached on success and on failure, so each run sends exactly one message:
		// what 1 carries the reply string and -1 carries the exception.
		handler.sendMessage(msg);
	}
}
