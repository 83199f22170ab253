/*
 * Runs the comment delete request off the UI thread: it calls the delComments web service with the
 * comment's id and passes the outcome to the given Handler.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

// 执行长按列表的操作(删除)
class CommentDeleteThread extends Thread {
		final NewsDetail2CommentLongClickListener listener;
		private final Comment comment;
		private final Handler replyHandler;
		
		CommentDeleteThread(NewsDetail2CommentLongClickListener listener, Comment comment, Handler handler) {
			this.listener = listener;
			this.comment = comment;
			this.replyHandler = handler;
		}
		
		@Override
		public void run() {
			Message msg = new Message();
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", String.valueOf(this.comment.id));
			try {
				String result = NetUtils.callWebService(listener.detailPost.getApplication(), "delComments", params);
				// what 1 carries the service's reply string, while an exception sends what -1 with
				// the exception as obj; the message goes out once per run either way.
				msg.what = 1;
				msg.obj = result;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = e;
			}
			this.replyHandler.sendMessage(msg);
		}
	}
