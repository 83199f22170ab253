/*
 * Opens the user info screen for the integer fan id held in the clicked view's tag, using the
 * FansAdapter's context.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class FansAuthorListener implements View.OnClickListener {

	final FansAdapter adapter;
	
	FansAuthorListener(FansAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		
			int userId = (Integer)v.getTag();
			AppHelper.startUserInfo(adapter.context, userId);
	}
}
