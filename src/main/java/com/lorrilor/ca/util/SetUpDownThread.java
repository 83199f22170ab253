/*
 * Sends one up/down action on an object to the "setUpDown" web service on a background thread. Any
 * reply string, service error replies included, comes back as what 1 in obj for the receiver to
 * interpret. what -1 carries the exception when the call throws.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class SetUpDownThread extends Thread {
	private final Context context;
	private final String userId;
	private final String objectId;
	private final String category;
	private final String action;
	private final Handler handler;

	SetUpDownThread(String userId, String objectId, String category,
			String action, Context context, Handler handler) {
		this.userId = userId;
		this.objectId = objectId;
		this.category = category;
		this.action = action;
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
		try {
			String jsonStr = NetUtils.callWebService(context, "setUpDown",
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
