package com.lorrilor.app.ui;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Handles the post menu: item 0 replies, item 1 asks to delete; other indexes do nothing.
 */
class ItemOptionsListener implements DialogInterface.OnClickListener {
	
	private final int position;
	private final int type;
	private final Map item;
	private final Thread thread;
	final NewsActivity activity;
	
	ItemOptionsListener(NewsActivity activity, final int position, int type, final Map item,
			final Thread thread) {
		super();
		this.activity = activity;
		this.position = position;
		this.type = type;
		this.item = item;
		this.thread = thread;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case 0: //答复
				activity.openCommentPost(position, type, 0, activity.appContext.userId, item.get("author").toString(), "");
				break;
			case 1: //删除
				// The delete thread is not started here, only after the user confirms.
				activity.showConfirmDialog(position, thread);
				break;
		}
	}
}
