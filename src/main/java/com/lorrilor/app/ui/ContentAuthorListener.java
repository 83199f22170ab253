/*
 * Opens the user info screen for the integer user id stored in the clicked view's tag, using the
 * ContentAdapter's context.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class ContentAuthorListener implements View.OnClickListener {

	final ContentAdapter adapter;
	
	ContentAuthorListener(ContentAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		
			int userId = (Integer)v.getTag();
			AppHelper.startUserInfo(adapter.context, userId);
	}
}
