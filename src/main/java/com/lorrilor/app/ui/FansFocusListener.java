/*
 * Sends users who are not logged in to the login screen. Otherwise it reads the row position from
 * the button's tag and asks the adapter to toggle that row's follow state.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class FansFocusListener implements View.OnClickListener {

	final FansAdapter adapter;
	
	FansFocusListener(FansAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		if (!adapter.appContext.loggedIn)
			AppHelper.startLoginActivity(adapter.context);
		else {
			int position = (Integer)v.getTag();
			adapter.toggleFocus(position);
		}
	}
}
