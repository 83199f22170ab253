/*
 * Hides recordLayout and hintView and shows micPanel again. It touches views, so it must run on
 * the UI thread.
 */
package com.lorrilor.app.ui;

import android.view.View;

class ShowRecordViewRunnable implements Runnable {
	final PostPub activity;

	ShowRecordViewRunnable(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recordLayout.setVisibility(View.GONE);
		activity.hintView.setVisibility(View.GONE);
		activity.micPanel.setVisibility(View.VISIBLE);
	}
}
