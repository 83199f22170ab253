/*
 * Opens the user info screen for a comment's author when a view is clicked, taking the Comment
 * from the clicked view's tag.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class CommentAuthorClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	
	CommentAuthorClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Comment comment = (Comment)v.getTag();
		AppHelper.startUserInfo(this.adapter.context, comment.authorId);
	}

}
