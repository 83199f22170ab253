/*
 * Shows the soft keyboard when the view gains focus, and hides it by the view's window token when
 * focus leaves, using the activity's input manager.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 焦点触发事件Listener
 * 
 */
class FocusKeyboardListener implements OnFocusChangeListener {
	final NewsDetail_post activity;

	FocusKeyboardListener(NewsDetail_post activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.inputManager.showSoftInput(view, 0);
		} else {
			activity.inputManager.hideSoftInputFromWindow(
					view.getWindowToken(), 0);
		}
	}
}
