/*
 * A click listener shared by PostListAdapter rows, using the adapter's context to start the user
 * info screen.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

/**
 * Opens the user info screen for the author id held in the clicked view's tag.
 */
class PostListAuthorClickListener implements View.OnClickListener {

	final PostListAdapter adapter;
	
	PostListAuthorClickListener(PostListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer: a null tag throws NullPointerException on unboxing, and any
		// other type throws ClassCastException.
		int authorId = (Integer)v.getTag();
		AppHelper.startUserInfo(adapter.context, authorId);
	}
}
