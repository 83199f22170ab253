package com.lorrilor.app.ui;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Handles the choice from a post's options dialog: index 0 opens a reply and index 1 asks for
 * delete confirmation.
 */
class ItemOptionsListener implements DialogInterface.OnClickListener {
	
	private final int postId;
	private final int category;
	private final Map item;
	private final Thread thread;
	final NewsActivity activity;
	
	ItemOptionsListener(NewsActivity activity, final int postId, int category, final Map item,
			final Thread thread) {
		super();
		this.activity = activity;
		this.postId = postId;
		this.category = category;
		this.item = item;
		this.thread = thread;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Indexes other than 0 and 1 fall through with no action.
		switch(which){
			case 0: //答复
				// Replies as the logged-in user to the item's author; item must contain a non-null
				// author entry.
				activity.openCommentPost(postId, category, 0, activity.appContext.userId, item.get("author").toString(), "");
				break;
			case 1: //删除
				activity.showConfirmDialog(postId, thread);
				break;
		}
	}
}
