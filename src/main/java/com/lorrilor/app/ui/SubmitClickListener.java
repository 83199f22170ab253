package com.lorrilor.app.ui;

import android.view.View;

/**
 * Passes the click on to PostPub.prepareTextInput; no checks are made here.
 */
class SubmitClickListener implements View.OnClickListener {
	final PostPub activity;

	SubmitClickListener(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prepareTextInput();
	}
}
