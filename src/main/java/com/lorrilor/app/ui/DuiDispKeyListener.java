/*
 * Makes the back key hide the keyboard through owner.hideKeyboard instead of letting the key pass
 * on.
 */
package com.lorrilor.app.ui;

import android.view.KeyEvent;
import android.view.View;

class DuiDispKeyListener implements View.OnKeyListener {
	final DuiDispActivity owner;

	DuiDispKeyListener(DuiDispActivity duiDispActivity) {
		super();
		this.owner = duiDispActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		// No key action is checked, so the down and up events of back each call hideKeyboard.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.hideKeyboard(v);
			consumed = true;
		}
		return consumed;
	}
}
