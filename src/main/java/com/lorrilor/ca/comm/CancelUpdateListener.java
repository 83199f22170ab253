/*
 * Handles the "next time" button of the update prompt by closing the dialog, so no download
 * starts.
 */
package com.lorrilor.ca.comm;

import android.content.DialogInterface;

// 取消升级
class CancelUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
