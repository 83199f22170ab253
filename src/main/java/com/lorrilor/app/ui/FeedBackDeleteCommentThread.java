/*
 * Background thread that asks the delComments web service to delete one comment. It uses the
 * long-click listener's detail activity for the application, and it reports back through the
 * handler it was given.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class FeedBackDeleteCommentThread extends Thread {
		private final Comment item;
		private final Handler handler;
		final FeedBackDetailLongClickListener longClickListener;

		FeedBackDeleteCommentThread(
				FeedBackDetailLongClickListener listener,
				Comment item, Handler handler) {
			this.longClickListener = listener;
			this.item = item;
			this.handler = handler;
		}

		/**
		 * Posts what 1 with the raw reply whether or not it is OK, or what -1 with the thrown
		 * exception as obj.
		 */
		public void run() {
			// One Message is filled on either path and sent once at the end, so exactly one result
			// reaches the handler per run.
			Message msg = new Message();
			Map<String, String> params = new HashMap<String, String>();
			// delComments identifies the comment by its id alone.
			params.put("id", String.valueOf(item.id));
			try {
				// This call blocks on the network, which is why it runs on this thread and not on
				// the UI thread.
				String strResult = NetUtils.callWebService(longClickListener.detail.getApplication(),
						"delComments", params);
				msg.what = 1;
				msg.obj = strResult;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = e;
			}
			handler.sendMessage(msg);
		}
	}
