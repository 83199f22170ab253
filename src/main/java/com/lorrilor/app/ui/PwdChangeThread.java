/*
 * Sends the user id and the old and new passwords to the "userChgPwd" web service off the UI
 * thread. The exact reply "OK" saves the new password in the "user.pwd" setting before reporting
 * what 1, so the setting changes only after the server accepts the request. Other replies report 0
 * with the chgpwderr string, and exceptions report -1 with the chgpwdexp string. The message is
 * sent to the handler on every path, so the handler can dismiss its dialog in every case.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class PwdChangeThread extends Thread {

	final UserChgPwd activity;
	private final String oldPassword;
	private final String newPassword;
	private final Handler handler;
	
	PwdChangeThread(UserChgPwd activity, String oldPassword, String newPassword, Handler handler) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		try {
			Map params = new HashMap();
			params.put("uid", String.valueOf(activity.appContext.userId));
			params.put("pold", oldPassword);
			params.put("pnew", newPassword);
			
			String retValue = NetUtils.callWebService(activity.getApplication(), "userChgPwd", params);
			if (retValue.equals("OK")) {
				activity.appContext.setSetting("user.pwd", newPassword);
				msg.what = 1;
				msg.obj = retValue;
			} else {
				msg.what = 0;
				msg.obj = activity.getString(R.string.chgpwderr);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = activity.getString(R.string.chgpwdexp);
		}
		handler.sendMessage(msg);
	}
}
