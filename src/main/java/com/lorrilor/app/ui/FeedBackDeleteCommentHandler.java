/*
 * Receives FeedBackDeleteCommentThread's result on the handler's looper. It updates the feedback
 * detail screen, reached through the long-click listener: that screen's comment list, adapter and
 * commentCount. It holds the Comment to drop, so one handler serves one deletion.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class FeedBackDeleteCommentHandler extends Handler {
		private final Comment item;
		final FeedBackDetailLongClickListener longClickListener;

		FeedBackDeleteCommentHandler(FeedBackDetailLongClickListener listener ,Comment item) {
			this.longClickListener = listener;
			this.item = item;
		}

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the reply text. Any other what carries an exception, so obj is cast
			// to String only in this branch.
			if (msg.what == 1) {
				String status =  (String) msg.obj;
				// Only an OK reply removes the comment locally, matched by equals, and lowers
				// commentCount by one.
				if(status.equals("OK"))
				{
					--longClickListener.detail.commentCount;
					longClickListener.detail.comments.remove(item);
					// Must follow the removal so the list redraws without the comment.
					longClickListener.detail.adapter.notifyDataSetChanged();
				}
				AppHelper.showToast(longClickListener.detail.getApplicationContext(),
						longClickListener.detail.getString(R.string.msg_delete_ok));
			} else {
				AppHelper.showToast(longClickListener.detail.getApplicationContext(),
						longClickListener.detail.getString(R.string.msg_delete_fail));
			}
		}
	}
