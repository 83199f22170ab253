/*
 * Click listener that holds a PostPub and forwards every click to it, so any view it is attached
 * to triggers the same preparation step.
 */
package com.lorrilor.app.ui;

import android.view.View;

/**
 * Passes the click on to PostPub.prepareTextInput; no checks are made here.
 */
class ContentEditClickListener implements View.OnClickListener {
	final PostPub activity;

	ContentEditClickListener(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prepareTextInput();
	}
}
