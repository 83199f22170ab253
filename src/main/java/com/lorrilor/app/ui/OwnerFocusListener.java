/*
 * Sends users who are not logged in to the login screen. Otherwise it reads the integer row
 * position from the clicked button's tag and asks the adapter to flip that row's follow state.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class OwnerFocusListener implements View.OnClickListener {

	final OwnerFansAdapter adapter;
	
	OwnerFocusListener(OwnerFansAdapter adapter) {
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
