/*
 * Saves the edited profile off the UI thread: sends the activity's current uid, name, brief,
 * email, address and gender to the userInfoModify service and, on an "OK" reply, writes the same
 * values into the app settings before posting what 1 to the given handler.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class UserInfoModifyThread extends Thread {

	final UserInfoModify activity;
	private final Handler handler;

	UserInfoModifyThread(UserInfoModify activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			// Keys match the field names here: brief goes as ubrief and email as uemail,
			// and the saved user.brief and user.email keep that pairing.
			Map<String, String> user = new HashMap<String, String>();
			user.put("uid", String.valueOf(activity.userId));
			user.put("uname", activity.userName);
			user.put("ubrief", activity.brief);
			user.put("uemail", activity.email);
			user.put("uaddr", activity.address);
			user.put("usex", String.valueOf(activity.genderType));
			String resp = NetUtils.callWebService(activity.getApplication(), "userInfoModify", user);
			// Only the exact reply "OK" counts; the settings are written only then, so a refused
			// save leaves the stored values unchanged, and a null reply throws here and is
			// reported as -1.
			if (resp.equals("OK")) {
				activity.appContext.setSetting("user.name", activity.userName);
				activity.appContext.setSetting("user.brief", activity.brief);
				activity.appContext.setSetting("user.email", activity.email);
				activity.appContext.setSetting("user.addr", activity.address);
				// genderType is stored as its number in text, so 2 becomes "2", the same form sent
				// as usex.
				activity.appContext.setSetting("user.sex", String.valueOf(activity.genderType));
				msg.what = 1;
				msg.obj = resp;
			} else {
				msg.what = 0;
				msg.obj = activity.getString(R.string.msg_info_fail);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = activity.getString(R.string.msg_server_failure);
		}
		// One message is sent per run, whichever path was taken, carrying 1, 0 or -1.
		handler.sendMessage(msg);
	}
}
