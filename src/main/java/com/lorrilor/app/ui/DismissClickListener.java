/*
 * Dialog button listener with an empty click handler, so pressing the button triggers no extra
 * action.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final NewsActivity activity;
	
	DismissClickListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
