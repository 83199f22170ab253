/*
 * Dialog button listener whose click does nothing; the stored activity reference is never read
 * here.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final NewsActivity activity;
	
	CancelClickListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
