package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class CommentAuthorClickListener implements View.OnClickListener {
	final CommentAdapter listener;
	
	CommentAuthorClickListener(CommentAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold a Comment; its author id opens the profile.
		Comment c = (Comment)v.getTag();
		AppHelper.startUserInfo(this.listener.context, c.authorId);
	}

}
