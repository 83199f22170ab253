/*
 * Fetches the server's version file off the UI thread and posts it to the handler. On success what
 * is 1 with the text attached. On any exception what stays 0, which the handler treats as a load
 * error.
 */
package com.lorrilor.ca.comm;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

class VersionCheckThread extends Thread {
	private final Handler handler;
	final UpdateManager manager;

	VersionCheckThread(UpdateManager manager, Handler handler) {
		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			String strRet = NetUtils.fetchText(manager.appContext.baseUrl + "App_down/LorriLor_ver.txt");
			msg.what = 1;
			msg.obj = strRet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
