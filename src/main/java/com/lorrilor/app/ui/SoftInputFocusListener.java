/*
 * Shows the soft keyboard for a view when it gains focus, and hides it from that view's window
 * when focus leaves. It uses the activity's inputMethodManager in both cases.
 */
package com.lorrilor.app.ui;

import android.view.View;

class SoftInputFocusListener implements View.OnFocusChangeListener {
	final NewsDetail_down activity;
	
	SoftInputFocusListener(NewsDetail_down activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus)
			activity.inputMethodManager.showSoftInput(v, 0);
		else
			activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
}
