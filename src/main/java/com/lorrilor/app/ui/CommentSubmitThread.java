/*
 * Submits a comment from a background thread and reports the outcome to a handler as a Message.
 * When the post reports a network, the comment fields go to the web service and the reply becomes
 * what 1 with parsed JSON or what -1 with an error text; offline, the post builds the message
 * itself.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class CommentSubmitThread extends Thread {
	
	private final Handler handler;
	final CommentPost post;
	
	CommentSubmitThread(CommentPost post, Handler handler) {
		this.post = post;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		// Without a network no request is made and the post stores the comment itself.
		if (post.networkAvailable) {
			// All values are sent as strings; idre carries the reply target id and client is
			// always 1.
			Map<String, String> comment = new HashMap<String, String>();
			comment.put("uid", String.valueOf(post.authorId));
			comment.put("id", String.valueOf(post.topicId));
			comment.put("cat", String.valueOf(post.catalog));
			comment.put("content", post.content);
			comment.put("client", "1");
			comment.put("idre", String.valueOf(post.replyId));
			try {
				String ret = NetUtils.callWebService(post.getApplication(), "pubComment", comment);
				msg.what = 1;
				// A null reply throws here and ends in the catch below as a service-unavailable
				// message.
				if (ret.equals("ERROR")){
					msg.what = -1;
					msg.obj = post.getString(R.string.param_error);
				}
				else if (ret.equals("ERR1")){
					msg.what = -1;
					msg.obj = post.getString(R.string.comment_list_error);
				}
				else if (ret.equals("ERR2")){
					msg.what = -1;
					msg.obj = post.getString(R.string.comment_list_error_add_fail);
				}
				else msg.obj = AppHelper.parseFirstJsonObject(ret);
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = post.getString(R.string.exception_service_unavailable);
			}
		} else {
			msg = post.buildResultMessage();
		}
		// 发送信息到信息队列通知UI更新
		handler.sendMessage(msg);
	}
}
