/*
 * Shows the soft keyboard for a view when it gains focus, and hides it from that view's window
 * when focus leaves.
 */
package com.lorrilor.app.ui;

import android.view.View;

class DuiDispFocusListener implements View.OnFocusChangeListener {
	final DuiDispActivity owner;

	DuiDispFocusListener(DuiDispActivity duiDispActivity) {
		super();
		this.owner = duiDispActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.inputMethodManager.showSoftInput(v, 0);
		} else {
			owner.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
