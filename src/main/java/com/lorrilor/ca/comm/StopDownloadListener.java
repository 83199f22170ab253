/*
 * Cancel button of the download dialog: closes it and sets the manager's cancelled flag, which
 * DownloadThread checks after every chunk.
 */
package com.lorrilor.ca.comm;

import android.content.DialogInterface;

	// 取消下载
	class StopDownloadListener implements DialogInterface.OnClickListener {
		final UpdateManager manager;

		StopDownloadListener(UpdateManager manager) {
			this.manager = manager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			manager.cancelled = true;
		}
	}
