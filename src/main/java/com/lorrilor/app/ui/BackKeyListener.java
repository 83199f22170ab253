/*
 * Intercepts the Back key on the view it is attached to: the activity hides the soft keyboard and
 * the key is consumed.
 */
package com.lorrilor.app.ui;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final DuiDispActivity00 activity;
	
	BackKeyListener(DuiDispActivity00 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	activity.hideKeyboard(v);
        	// Back sends both a down and an up event, so hideKeyboard can run once for each.
        	return true;
        }
		return false;
	}
	
}
