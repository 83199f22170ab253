/*
 * Requests detail data for one object and user from the "getDetailData" web service on a
 * background thread. The raw JSON string goes back in obj. what is 1 for data, 0 when the service
 * answers NULL or ERROR, and -1 with the exception when the call throws.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class DetailThread extends Thread {
	private final Context context;
	private final int category;
	private final int objectId;
	private final int userId;
	private final Handler handler;

	DetailThread(int category, int objectId, int userId, Context context,
			Handler handler) {
		this.category = category;
		this.objectId = objectId;
		this.userId = userId;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message m = new Message();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cat", String.valueOf(category));
		params.put("id", String.valueOf(objectId));
		params.put("uid", String.valueOf(userId));
		try {
			String jsonStr = NetUtils.callWebService(context, "getDetailData",
					params);
			m.what = (jsonStr.equals("NULL") || jsonStr.equals("ERROR")) ? 0
					: 1;
			// obj holds the reply string even when what is 0.
			m.obj = jsonStr;
		} catch (Exception e) {
			e.printStackTrace();
			m.what = -1;
			m.obj = e;
		}
		handler.sendMessage(m);
	}
}
