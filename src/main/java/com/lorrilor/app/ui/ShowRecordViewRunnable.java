package com.lorrilor.app.ui;

import android.view.View;

/**
 * Hides the recording indicator and hint and brings back the text input layout.
 */
class ShowRecordViewRunnable implements Runnable {
	final PostPub activity;

	ShowRecordViewRunnable(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recordIndicator.setVisibility(View.GONE);
		activity.recordHint.setVisibility(View.GONE);
		activity.inputLayout.setVisibility(View.VISIBLE);
	}
}
