/*
 * Deletes a topic on the server from a background thread and hands the raw reply, or the caught
 * exception, to a handler.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class DeleteNewsThread extends Thread {
	
	private final Map params;
	private final Handler handler;
	final NewsActivity activity;
	
	DeleteNewsThread(NewsActivity activity, Map params, Handler handler) {
		this.activity = activity;
		this.params = params;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		Message msg = new Message();
		Map<String, String> queryParam = new HashMap<String, String>();
		// params must hold non-null id and p_cat entries, since these lookups run before the try
		// block.
		queryParam.put("id", params.get("id").toString()); //被删除的TOPIC ID
		queryParam.put("cat", params.get("p_cat").toString());
		try {
			String resp = NetUtils.callWebService(activity.getApplication(), "catRecDele", queryParam);
			// The reply text is passed on unchecked; the receiving handler decides whether it
			// means success.
			msg.what = 1;
			msg.obj = resp;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
