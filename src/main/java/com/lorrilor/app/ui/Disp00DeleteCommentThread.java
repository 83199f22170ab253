/*
 * Background thread that deletes one comment for DuiDispActivity00 and forwards the Message it
 * gets back to the handler supplied at construction.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.Comment;

class Disp00DeleteCommentThread extends Thread {
	private final Comment comment;
	private final Handler handler;
	final Disp00CommentItemLongClickListener longClickListener;

	Disp00DeleteCommentThread(Disp00CommentItemLongClickListener longClickListener, Comment comment, Handler handler) {
		this.longClickListener = longClickListener;
		this.comment = comment;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Both branches replace this Message, so the handler only ever sees what the delete
		// methods built.
		Message msg = new Message();
		// Online calls deleteComment, offline deleteLocalComment. Either result must use the what/obj
		// layout the handler reads.
		if(longClickListener.activity.isOnline) {
			msg = longClickListener.activity.deleteComment(comment.id);
		} else {
			msg = longClickListener.activity.deleteLocalComment(comment.id);
		}
		// sendMessage delivers on the handler's thread, so list and toast changes happen there,
		// not on this worker.
		handler.sendMessage(msg);
	}
}
