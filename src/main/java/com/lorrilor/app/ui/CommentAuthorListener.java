/*
 * Opens the user info screen for the integer user id held in the clicked view's tag, using the
 * adapter's context.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class CommentAuthorListener implements View.OnClickListener {

	final UserCommentAdapter adapter;
	
	CommentAuthorListener(UserCommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		
			int userId = (Integer)v.getTag();
			AppHelper.startUserInfo(adapter.context, userId);
	}
}
