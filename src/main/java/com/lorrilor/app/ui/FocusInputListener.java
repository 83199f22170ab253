/*
 * Ties the soft keyboard to focus: gaining focus shows it for that view, and losing focus hides it
 * via the view's window token.
 */
package com.lorrilor.app.ui;

import android.view.View;

class FocusInputListener implements View.OnFocusChangeListener {
	final DuiDispActivity00 activity;
	
	FocusInputListener(DuiDispActivity00 activity) {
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
