/*
 * Runs the "doFocus" web service call off the UI thread, sending the current user id, the fan's
 * "a_fuid" and the target state. It reports the outcome to the handler as what 1, 0 or -1.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class FansFocusThread extends Thread {

	final FansAdapter adapter;
	private final Map item;
	private final int focusState;
	private final Handler handler;
	
	FansFocusThread(FansAdapter adapter, Map item, int focusState, Handler handler) {
		this.adapter = adapter;
		this.item = item;
		this.focusState = focusState;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		Message message = new Message();
		try {
			Map params = new HashMap();
			params.put("uid", String.valueOf(adapter.appContext.userId));
			params.put("toid", item.get("a_fuid").toString());
			params.put("act", String.valueOf(focusState));
			
			String retValue = NetUtils.callWebService(adapter.context, "doFocus", params);
			// Only the exact reply "OK" counts as success. Any other reply gives 0, and any
			// exception, including a null reply reaching equals, gives -1.
			if (retValue.equals("OK")) {
				message.what = 1;
				message.obj = retValue;
			} else {
				message.what = 0;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
		}
		// The message is sent on every path, so the handler sees every attempt.
		handler.sendMessage(message);
	}
}
