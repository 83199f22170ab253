package com.lorrilor.ca.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Only item 0 acts, opening the reply screen prefilled from the comment. Every other item is
 * ignored.
 */
class PromptClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final Activity activity;
	private final Comment view;
	private final int category;
	private final int objectId;

	PromptClickListener(Activity activity, int category, int objectId,
			Comment comment) {
		this.activity = activity;
		this.category = category;
		this.objectId = objectId;
		this.view = comment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			AppHelper.startCommentPost(activity,
					category, objectId, view.id,
					view.authorId, view.author,
					view.content);
			break;
		default:
			break;
		}
	}
}
