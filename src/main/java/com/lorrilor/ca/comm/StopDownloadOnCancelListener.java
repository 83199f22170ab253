/*
 * Covers dismissing the download dialog with back; the cancelled flag makes DownloadThread's loop
 * stop after its current chunk.
 */
package com.lorrilor.ca.comm;

import android.content.DialogInterface;

// 取消下载
class StopDownloadOnCancelListener implements DialogInterface.OnCancelListener {
	final UpdateManager manager;

	StopDownloadOnCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		manager.cancelled = true;
	}
}
