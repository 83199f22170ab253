/*
 * Fetches user info for UserInfo on a background thread by calling the getUserInfo web service
 * with the uid. It then hands the reply to infoHandler, which must be set before the thread
 * starts.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class UserInfoScreenFetchThread extends Thread {

	final UserInfo activity;

	UserInfoScreenFetchThread(UserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// what is set to -1 only if the call throws, so any reply text, even an error text,
		// reaches the handler as success.
		Message msg = new Message();
		try {
			msg.what = 1;
			Map<String, String> user = new HashMap<String, String>();
			user.put("uid", String.valueOf(activity.userId));
			String resp = NetUtils.callWebService(activity.getApplication(), "getUserInfo", user);
			msg.obj = resp;

		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = "ERROR";
		}
		// Exactly one message is sent for each run, whatever the outcome.
		activity.infoHandler.sendMessage(msg);
	}
}
