/*
 * Logs in with third-party account data off the UI thread: sends id3, name3, gend3 and icon3 to
 * the userLogin_3auth service, saves the returned profile on success and posts the outcome to
 * activity.loginResultHandler with the same codes 1, 0 and -1 as LoginThread.
 */
package com.lorrilor.app.ui;

import android.os.Message;
import android.util.Log;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;
import com.lorrilor.ca.util.UserProfile;

import java.util.HashMap;
import java.util.Map;

class ThirdPartyLoginThread extends Thread {

	final UserLogin activity;
	private final String id3;
	private final String name3;
	private final String gender;
	private final String icon;

	ThirdPartyLoginThread(UserLogin activity, String id3, String name3,String gender,String icon) {
		this.activity = activity;
		this.id3 = id3;
		this.name3 = name3;
		this.gender = gender;
		this.icon = icon;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			Map<String, String> user = new HashMap<String, String>();
			user.put("id3", id3);
			user.put("name3", name3);
			user.put("gend3", gender);
			user.put("icon3", icon);
			String resp = NetUtils.callWebService(activity.getApplication(), "userLogin_3auth", user);
			Log.i("ret=",resp);
			// Anything but "ERROR" is parsed as profile JSON; a parse or save error falls into the
			// catch and is reported as what -1.
			if (!resp.equals("ERROR")) {//失败为:"ERROR"
				UserProfile profile = UserProfile.fromJson(resp);
				// Third-party logins always set rememberMe, whereas LoginThread takes it from the
				// caller.
				profile.rememberMe = true;
				activity.appContext.saveUser(profile);
				msg.what = 1;
				msg.obj = resp;
			} else {
				// An "ERROR" reply clears the stored login and reports what 0 with the failure
				// text.
				activity.appContext.logout();
				msg.what = 0;
				msg.obj = activity.getString(R.string.msg_login_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = activity.getString(R.string.msg_server_failure);
		}
		activity.loginResultHandler.sendMessage(msg);
	}
}
