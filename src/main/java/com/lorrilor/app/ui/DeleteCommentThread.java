package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.Comment;

/**
 * Runs the delete off the UI thread and posts the returned Message to the handler.
 */
class DeleteCommentThread extends Thread {
	private final Comment _comment;
	private final Handler handler;
	final CommentItemLongClickListener longClickListener;

	DeleteCommentThread(CommentItemLongClickListener longClickListener, Comment _comment, Handler handler) {
		this.longClickListener = longClickListener;
		this._comment = _comment;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// Online builds the delete message, offline checks locally. Either result must use the
		// what/obj layout the handler reads.
		if(longClickListener.activity.isOnline) {
			msg = longClickListener.activity.buildDeleteMessage(_comment.id);
		} else {
			msg = longClickListener.activity.checkCommentExists(_comment.id);
		}
		handler.sendMessage(msg);
	}
}
