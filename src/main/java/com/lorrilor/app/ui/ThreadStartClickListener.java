package com.lorrilor.app.ui;

import android.content.DialogInterface;

/**
 * Starts the given worker thread when the dialog button is pressed; a Thread can only be started
 * once.
 */
class ThreadStartClickListener implements DialogInterface.OnClickListener {
	
	private final Thread thread;
	final NewsActivity activity;
	
	ThreadStartClickListener(NewsActivity activity, Thread thread) {
		this.activity = activity;
		this.thread = thread;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.thread.start();
	}
}
