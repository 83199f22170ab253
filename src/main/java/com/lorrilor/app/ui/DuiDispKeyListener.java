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
		boolean flag = false;
		// Only Back is consumed, both its down and up events. Other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.hideKeyboard(v);
			flag = true;
		}
		return flag;
	}
}
