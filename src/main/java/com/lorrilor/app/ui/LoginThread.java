/*
 * Runs the account login off the UI thread: posts uacc and upass to the userLogin web service,
 * stores the returned profile on success, and ends by sending one result message to
 * activity.loginResultHandler.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;
import com.lorrilor.ca.util.UserProfile;

import java.util.HashMap;
import java.util.Map;

class LoginThread extends Thread {

	final UserLogin activity;
	private final String username;
	private final String password;
	private final boolean rememberLogin;

	LoginThread(UserLogin activity, String username, String password, boolean rememberLogin) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.rememberLogin = rememberLogin;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uacc", username);
			params.put("upass", password);
			String resp = NetUtils.callWebService(activity.getApplication(), "userLogin", params);
			// Any reply other than the exact string "ERROR" is taken as profile JSON; if the reply
			// is null, or fromJson or saveUser throws, the catch reports a server failure as what
			// -1.
			if (!resp.equals("ERROR")) {//失败为:"ERROR"
				UserProfile profile = UserProfile.fromJson(resp);
				// rememberMe comes from the caller's choice and is set before saving, so the
				// stored profile keeps it.
				profile.rememberMe = rememberLogin;
				activity.appContext.saveUser(profile);
				msg.what = 1;
				msg.obj = resp;
			} else {
				// A refused login clears the stored user and goes out as what 0 with the failure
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
