/*
 * Dialog listener for a comment where only item 0 acts. It opens the comment-post screen replying
 * to that comment, passing its id, author id, author name and content.
 */
package com.lorrilor.ca.util;

import android.app.Activity;
import android.content.DialogInterface;

class PromptClickListener implements
		DialogInterface.OnClickListener {
	private final Activity activity;
	private final Comment comment;
	private final int category;
	private final int objectId;

	PromptClickListener(Activity activity, int objectId, int category,
			Comment comment) {
		this.activity = activity;
		this.category = category;
		this.objectId = objectId;
		this.comment = comment;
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
		default:
			break;
		}
	}
}
