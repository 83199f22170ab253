/*
 * Turns the version check result into UI on the handler's thread. It closes the loading spinner,
 * parses the JSON reply, and compares the remote versionCode with the installed one to choose an
 * update prompt or a result message.
 */
package com.lorrilor.ca.comm;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

class VersionCheckHandler extends Handler {
	final UpdateManager manager;

	VersionCheckHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(final Message msg) {
		// A spinner that exists but is no longer showing means it was cancelled, so the result is
		// dropped.
		if ((manager.loadingDialog != null) && (!manager.loadingDialog.isShowing())) {
			return;
		}
		if ((manager.showLoading) && (null != manager.loadingDialog)) {
			manager.loadingDialog.dismiss();
			manager.loadingDialog = null;
		}

		if (msg.what == 1) {
			String strRet = (String) msg.obj;
			try {
				// 解析Json文件
				JSONArray ja = new JSONArray(strRet);
				if (ja.length() > 0) {
					JSONObject jo = ja.getJSONObject(0);
					manager.remoteVersionCode = Integer.parseInt(jo.getString("versionCode"));
					manager.remoteVersionName = jo.getString("versionName");
					manager.apkName = jo.getString("apkName");

					// 当服务器版本大于客户端当前版本时，升级
					if (manager.remoteVersionCode > manager.versionCode) {
						manager.showUpdateDialog();// 显示升级对话框
					} else {
						if (manager.showLoading) {
							manager.showResultDialog(0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 解析失败
				manager.remoteVersionCode = -1;
				manager.remoteVersionName = "";
				manager.apkName = "";
			}
		} else {
			if (manager.showLoading) {
				manager.showResultDialog(1); // 显示加载错误
			}
		}
	}

}
