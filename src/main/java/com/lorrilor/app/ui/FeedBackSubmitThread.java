/*
 * Sends the user's feedback text off the UI thread through the postFeedBack web service call and
 * reports back with exactly one message. msg.what is 1 when the reply is OK, 0 for any other
 * reply, and -1 when an exception is caught, with the reply or fallback text in msg.obj.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class FeedBackSubmitThread extends Thread {
		private final Handler handler;
		final FeedBack feedBack;

		FeedBackSubmitThread(FeedBack parent, Handler handler) {
			this.feedBack = parent;
			this.handler = handler;
		}

		@Override
		public void run() {
			Message msg = new Message();			
			// Fallback text that becomes msg.obj when the call throws before returning a reply.
			String result = feedBack.getString(R.string.msg_server_error);
			try {
				Map<String,String> params = new HashMap<String,String>();
				params.put("uid", String.valueOf(feedBack.appContext.userId));
				params.put("txt", feedBack.feedbackText);
				result = NetUtils.callWebService(feedBack.getApplication(), "postFeedBack", params);
				if (result.equals("OK")) {
					msg.what = 1;
					msg.obj = result;
				} else {
					msg.what = 0;
					msg.obj = result;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = result;
			}
			handler.sendMessage(msg);
		}
	}
