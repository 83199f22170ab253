package com.lorrilor.ca.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Item 0 opens the reply screen prefilled from the comment. Item 1 starts the given thread, and
 * other items do nothing.
 */
class ConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final Activity activity;
	private final Comment view;
	private final int category;
	private final int objectId;
	private final Thread thread;

	ConfirmClickListener(Activity activity, int category, int objectId,
			Comment comment, Thread thread) {
		this.activity = activity;
		this.category = category;
		this.objectId = objectId;
		this.view = comment;
		this.thread = thread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			AppHelper
			.startCommentPost(activity,
					category, objectId, view.id,
					view.authorId, view.author,
					view.content);
			break;
		case 1:
			// A Thread can be started only once, and a second start throws
			// IllegalThreadStateException. Item 1 therefore works for one use.
			thread.start();
			break;
		default:
			break;
		}
	}
}
