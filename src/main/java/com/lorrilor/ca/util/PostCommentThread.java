/*
 * Posts a comment, with replyId naming the comment it answers, through the "pubComment" web
 * service on a background thread. The replies ERROR, ERR1 and ERR2 map to what -1 with a localized
 * message string in obj. Any other reply is success: what 1 and the first JSON object parsed from
 * it. A thrown exception also gives what -1, but obj is then the exception, so receivers must
 * check its type.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;

import java.util.HashMap;
import java.util.Map;

class PostCommentThread extends Thread {
	private final Context context;
	private final String userId;
	private final String objectId;
	private final String category;
	private final String content;
	private final String replyId;
	private final Handler handler;

	PostCommentThread(String userId, String objectId, String category,
			String content, String replyId, Context context, Handler handler) {
		this.userId = userId;
		this.objectId = objectId;
		this.category = category;
		this.content = content;
		this.replyId = replyId;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message m = new Message();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userId);
		params.put("id", objectId);
		params.put("cat", category);
		params.put("content", content);
		// client is fixed at "1" for every post sent here.
		params.put("client", "1");
		params.put("idre", replyId);
		try {
			String returnStr = NetUtils.callWebService(context, "pubComment",
					params);
			if (returnStr.equals("ERROR")) {
				m.what = -1;
				m.obj = context.getString(R.string.exception_connect_server);
			} else if (returnStr.equals("ERR1")) {
				m.what = -1;
				m.obj = context.getString(R.string.exception_no_session);
			} else if (returnStr.equals("ERR2")) {
				m.what = -1;
				m.obj = context.getString(R.string.exception_invalid_session);
			} else {
				m.what = 1;
				m.obj = AppHelper.parseFirstJsonObject(returnStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.what = -1;
			m.obj = e;
		}
		handler.sendMessage(m);
	}
}
