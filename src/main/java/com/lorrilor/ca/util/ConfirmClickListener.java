/*
 * Acts on a two-item dialog choice about a comment. Item 0 opens the comment-post screen as a
 * reply to that comment; item 1 starts the thread passed in.
 */
package com.lorrilor.ca.util;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmClickListener implements
		DialogInterface.OnClickListener {
	private final Activity activity;
	private final Comment comment;
	private final int category;
	private final int objectId;
	private final Thread thread;

	ConfirmClickListener(Activity activity, int objectId, int category,
			Comment comment, Thread thread) {
		this.activity = activity;
		this.category = category;
		this.objectId = objectId;
		this.comment = comment;
		this.thread = thread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			AppHelper.startCommentPost(activity,
					objectId, category, comment.id,
					comment.authorId, comment.author,
					comment.content);
			break;
		case 1:
			// A Java Thread starts only once, so choosing item 1 again on the same listener throws
			// IllegalThreadStateException.
			thread.start();
			break;
		default:
			break;
		}
	}
}
