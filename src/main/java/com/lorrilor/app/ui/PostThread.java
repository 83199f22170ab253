/*
 * Runs uploadAndPost off the UI thread and turns its reply into one message for the handler. The
 * replies ERROR, ERR1 and ERR2 each map to what -1 with their own localized error text. Any other
 * reply is sent as what 1 with the raw reply as obj.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;

class PostThread extends Thread {
	final PostPub activity;
	private final String title;
	private final String content;
	private final Handler handler;

	PostThread(PostPub activity, String title, String content, Handler handler) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.handler = handler;
	}

	@Override
	public void run() {
		String responseValue = null;
		Message message = new Message();

		// A thrown exception becomes what -1 with the generic error text, so the handler gets
		// exactly one message in every case. A null reply also ends up here, because it fails on
		// equals.
		try {
			responseValue = activity.uploadAndPost(title, content);
			if (responseValue.equals("ERROR")) {
				message.what = -1;
				message.obj = activity.getString(R.string.sever_ex);
			} else if (responseValue.equals("ERR1")) {
				message.what = -1;
				message.obj = activity.getString(R.string.directive_ex);
			} else if (responseValue.equals("ERR2")) {
				message.what = -1;
				message.obj = activity.getString(R.string.data_ex);
			} else {
				message.what = 1;
				message.obj = responseValue;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message.what = -1;
			message.obj = activity.getString(R.string.ex);
		}
		handler.sendMessage(message);
	}
}
