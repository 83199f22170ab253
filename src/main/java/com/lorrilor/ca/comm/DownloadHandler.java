/*
 * Applies download results on the handler's thread for UpdateManager, reading the shared progress
 * fields that DownloadThread writes before each message. What 1 refreshes the bar and size text, 2
 * closes the dialog and acts on the finished file, and 3 closes it and reports a server error.
 */
package com.lorrilor.ca.comm;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FileUtils;

@SuppressLint("HandlerLeak")
class DownloadHandler extends Handler {
	final UpdateManager manager;

	DownloadHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 更新进度条
			manager.progressBar.setProgress(manager.progress);
				
			// 更新文本框显示内容
			manager.progressText.setText(manager.downloadedSize + "/" + manager.totalSize);
			break;
		case 2:
			// 关闭下载对话框
			manager.downloadDialog.dismiss();
			// The extension after the last dot picks the action. ".apk" goes to the installer.
			// ".zip" is unpacked into the purchased-files directory and then imported. Anything
			// else is announced by broadcast.
			if (FileUtils.getFileExtension(manager.apkName).equals("apk")) {
				manager.installApk();
			} else if (FileUtils.getFileExtension(manager.apkName).equals("zip")) {
				if (FileUtils.unzip(manager.apkPath, manager.appContext.buyFilesDir)) {
					manager.importResources();
				} else {
					AppHelper.showToast(manager.context, manager.context.getString(R.string.update_failed));
				}
			} else {
				manager.sendDownloadBroadcast();
			}
			break;
		case 3:
			// 下载失败
			manager.downloadDialog.dismiss();
			AppHelper.showToast(manager.context, manager.context.getString(R.string.msg_server_error));
			break;
		}
	}
}
