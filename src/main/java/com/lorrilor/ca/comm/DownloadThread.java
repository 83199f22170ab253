/*
 * Downloads manager.apkName on a background thread into a ".tmp" file in the download directory,
 * publishing progress through the manager's fields and handler. Message 2 is sent only after the
 * stream ends and the temp file is renamed to the final name. Any URL or I/O failure deletes the
 * temp file and sends message 3. Setting manager.cancelled ends the loop after the current chunk.
 */
package com.lorrilor.ca.comm;

import com.lorrilor.ca.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

class DownloadThread extends Thread {
	final UpdateManager manager;

	DownloadThread(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Uses the part before the first dot, so "dui01.zip" downloads as "dui01.tmp";
		// showDownloadDialog must have split apkName first.
		String tmpApkName = manager.apkNameParts[0] + ".tmp";
		try {
			// 构造下载文件名
			manager.apkPath = manager.downloadDir + manager.apkName;
			// 如果本地存在下载文件，直接删除。防止重复下载
			File downloadFile = new File(manager.apkPath);
			if (downloadFile.exists()) {
				manager.downloadDialog.dismiss();
				downloadFile.delete();
			}
			File tmpFile = new File(manager.downloadDir + tmpApkName);
			FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);

			String apkUrl = manager.appContext.baseUrl;
			// 按最后一个“.”后的扩展名选择目录(同DownloadHandler)，文件名可含多个“.”
			String extension=FileUtils.getFileExtension(manager.apkName);
			// The archive and apk extensions come from the App_down folder on the server, other
			// files from upfiles.
			if (extension.equals("zip")||extension.equals("apk")) {
				apkUrl += "App_down/" + manager.apkName;
			} else {
				apkUrl += "upfiles/" + manager.apkName;
			}
			 
			// 下载文件
			URL url = new URL(apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int totalLength = conn.getContentLength();
			InputStream is = conn.getInputStream();
			DecimalFormat df = new DecimalFormat("0.00");

			// Sizes are shown in megabytes with two decimals, e.g. 3145728 bytes gives "3.00MB".
			manager.totalSize = df.format((float) totalLength / 1024 / 1024) + "MB";
			byte[] buffer = new byte[1024];
			int loopLength = 0;
			int downloadSize = 0;
			while (true) {
				loopLength = is.read(buffer);
				downloadSize += loopLength;
				manager.downloadedSize = df.format((float) downloadSize / 1024 / 1024) + "MB";
				// 更新进度信息
				manager.progress = (int) (((float) downloadSize / totalLength) * 100);
				// 产生通知，更新进度条显示进度
				manager.handler.sendEmptyMessage(1);
				if (loopLength <= 0) {
					// 改文件名
					if (tmpFile.renameTo(downloadFile)) {
						// 产生通知，下载完成，安装(解压)APK
						manager.handler.sendEmptyMessage(2);
					}
					break;
				}
				else {
					fileOutputStream.write(buffer, 0, loopLength);
				}

				// 判断是否取消下载
				if (manager.cancelled) {
					break;
				}
			}
			// 关闭输入输出流
			fileOutputStream.close();
			is.close();
			conn.disconnect();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			new File(manager.downloadDir + tmpApkName).delete();
			manager.handler.sendEmptyMessage(3);
		} catch (IOException e2) {
			e2.printStackTrace();
			new File(manager.downloadDir + tmpApkName).delete();
			manager.handler.sendEmptyMessage(3);
		}

	}
}
