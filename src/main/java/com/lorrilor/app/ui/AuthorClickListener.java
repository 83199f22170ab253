package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

/**
 * Opens the profile of the author whose id is in the clicked view's tag.
 */
class AuthorClickListener implements View.OnClickListener {
	
	final FeedListAdapter adapter;
	
	AuthorClickListener(FeedListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be a non-null Integer; FeedListAdapter sets it only for display type 0.
		int authorId = (Integer) v.getTag();
		AppHelper.startUserInfo(adapter.context, authorId);
	}
}
