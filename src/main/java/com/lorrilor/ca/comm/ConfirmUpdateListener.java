/*
 * Handles the update button of the version prompt by closing that dialog, then having the manager
 * open the download dialog and start downloading.
 */
package com.lorrilor.ca.comm;

import android.content.DialogInterface;

// 确定升级
class ConfirmUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	ConfirmUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.showDownloadDialog();
	}
}
