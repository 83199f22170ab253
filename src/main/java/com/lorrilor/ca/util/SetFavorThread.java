/*
 * Sends a favorite change for one object to the "setFavorList" web service on a background thread,
 * stamped with the current date and time. The reply string is passed on unchecked in obj with what
 * 1, so service error replies also arrive as what 1. Only a thrown exception gives what -1.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class SetFavorThread extends Thread {
	private final Context context;
	private final String userId;
	private final String objectId;
	private final String category;
	private final String action;
	private final String favoriteTitle;
	private final String category2;
	private final Handler handler;

	SetFavorThread(String userId, String objectId, String category,
			String action, String favoriteTitle, String category2,
			Context context, Handler handler) {
		this.userId = userId;
		this.objectId = objectId;
		this.category = category;
		this.action = action;
		this.favoriteTitle = favoriteTitle;
		this.category2 = category2;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message m = new Message();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userId);
		params.put("objid", objectId);
		params.put("cat", category);
		params.put("action", action);
		params.put("ftitle", favoriteTitle);
		// Taken when run executes, not when the thread is built.
		params.put("fdate", DateTimeUtils.currentDateTime());
		params.put("cat2", category2);
		try {
			String jsonStr = NetUtils.callWebService(context, "setFavorList",
					params);
			m.what = 1;
			m.obj = jsonStr;
		} catch (Exception e) {
			e.printStackTrace();
			m.what = -1;
			m.obj = e;
		}
		handler.sendMessage(m);
	}
}
