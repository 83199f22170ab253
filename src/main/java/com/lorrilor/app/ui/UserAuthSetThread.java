/*
 * Saves a third-party account binding off the UI thread: sends uid, act and the id3, name3, gend3
 * and icon3 data to the userAuthSet service, then posts one message to activity.handler.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class UserAuthSetThread extends Thread {

	final UserInfoModify activity;
	private final String uid;
	private final String act;
	private final String id3;
	private final String name3;
	private final String gend3;
	private final String icon3;

	UserAuthSetThread(UserInfoModify activity, String uid, String act, String id3, String name3, String gend3, String icon3) {
		this.activity = activity;
		this.uid = uid;
		this.act = act;
		this.id3 = id3;
		this.name3 = name3;
		this.gend3 = gend3;
		this.icon3 = icon3;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			Map<String, String> user = new HashMap<String, String>();
			user.put("uid", uid);
			user.put("act", act);
			user.put("id3", id3);
			user.put("name3", name3);
			user.put("gend3", gend3);
			user.put("icon3", icon3);
			String resp = NetUtils.callWebService(activity.getApplication(), "userAuthSet", user);
			// Any reply other than "ERROR" counts as saved and goes as what 9 with the reply in
			// obj; "ERROR" goes as 2 with the login-failure text, and a thrown exception,
			// including one from a null reply, goes as -1 with the server-failure text.
			if(!resp.equals("ERROR")){
				msg.what = 9;
				msg.obj = resp;
			}else{
				msg.what = 2;
				msg.obj = activity.getString(R.string.msg_login_failure);
			}			
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = activity.getString(R.string.msg_server_failure);
		}
		activity.handler.sendMessage(msg);
	}
}
