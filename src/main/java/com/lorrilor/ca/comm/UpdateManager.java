/*
 * Drives app and resource updates. start either downloads a named file directly or runs
 * checkUpdate. checkUpdate starts VersionCheckThread, whose result VersionCheckHandler turns into
 * an update prompt or a result message. Confirming opens the download dialog and starts
 * DownloadThread, which reports through DownloadHandler. A finished apk is installed, a zip is
 * unpacked and imported into the database, and other files are announced by broadcast. The
 * package-private fields are state shared with these helpers, and start must run first so context,
 * appContext and downloadDir are set.
 */
package com.lorrilor.ca.comm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;

import java.io.File;
import java.util.List;

public class UpdateManager {
	Context context;
	boolean showLoading;
	String remoteVersionName;
	/**
	 * File to fetch, set by start or from the version reply; its extension picks the server folder
	 * and the action after download.
	 */
	String apkName;
	/**
	 * apkName split at dots by showDownloadDialog; element 0 names the temp file and the import
	 * folder and tag.
	 */
	String[] apkNameParts;
	/**
	 * Set from appContext.tempFilesDir in start; paths are built by plain concatenation, so it
	 * must end with a separator.
	 */
	String downloadDir;
	String apkPath = "";
	int remoteVersionCode;
	private String versionName;
	int versionCode;
	ProgressDialog loadingDialog;
	private Dialog messageDialog;
	private Dialog updateDialog;
	Dialog downloadDialog;
	/**
	 * Set by both cancel listeners and polled by DownloadThread after each chunk.
	 */
	boolean cancelled = false;
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * Written by DownloadThread and displayed by DownloadHandler on message 1.
	 */
	int progress;
	String downloadedSize;
	String totalSize;
	AppContext appContext;

	private static UpdateManager instance;

	/**
	 * Builds a new manager on every call and stores it in instance, so each caller gets fresh
	 * state.
	 */
	public static UpdateManager getInstance() {
		instance = new UpdateManager();
		return instance;
	}

	public UpdateManager() {
		apkNameParts = new String[] { "", "" };// 按“.”拆分的下载文件名
		downloadDir = "";// 设备基目录
	}

	/**
	 * Status 0 shows the latest-version text and 1 the load-error text; any other value shows only
	 * the title and OK. A previous message dialog is closed first so only one is on screen.
	 */
	final void showResultDialog(int status) {
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.app_name));

		if (status == 0) {
			builder.setMessage(context.getString(R.string.txt_latest_version));
		} else if (status == 1) {
			builder.setMessage(context.getString(R.string.txt_load_error));
		}

		builder.setPositiveButton(context.getString(R.string.txt_ok), null);
		messageDialog = builder.create();
		messageDialog.show();
	}

	/**
	 * Created with the manager, so its messages run on the constructing thread's looper;
	 * DownloadThread posts progress and results here.
	 */
	final Handler handler = new DownloadHandler(this);// 更新UI

	@SuppressLint("HandlerLeak")
	// 显示版本下载对话框
	final void showDownloadDialog() {
		// Splits at every dot, e.g. "dui01.zip" gives {"dui01","zip"}.
		apkNameParts = apkName.split("\\.");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.downloading));

		final LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.app_downloader, null);
		progressBar = (ProgressBar) view.findViewById(R.id.downloader_progressbar);
		progressText = (TextView) view.findViewById(R.id.downloader_textview);
		builder.setView(view);
		// Both the cancel button and back-dismissal set the cancelled flag.
		builder.setNegativeButton(context.getString(R.string.txt_cancel), new StopDownloadListener(this));
		builder.setOnCancelListener(new StopDownloadOnCancelListener(this));

		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		// The dialog's views are looked up before the thread starts, because its first message
		// updates them.
		new DownloadThread(this).start();
		
	}

	// 下载完成，安装apk
	final void installApk() {
		File apkFile = new File(apkPath);
		if (apkFile.exists()) {
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// apkPath was set by DownloadThread, so this runs only after a completed download.
			installIntent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
			context.startActivity(installIntent);
		}
	}

	// 下载完成，本地资源导入数据库
	final void importResources() {
		// Reads lines from stem/stem.png under the purchased-files directory, where stem is the
		// file name before its first dot. It first deletes the rows tagged with that stem, so
		// reimporting does not duplicate them, then inserts one row per line. Stems starting with
		// "do" fill DuiDocs, while "pic" and "dui" fill DuiLian with the line in different column
		// positions. A stem matching none inserts nothing but still broadcasts.
		CoupletDao coupletDao = new CoupletDao(context);
		coupletDao.open();
		List lines = FileUtils.readFileLines(appContext.buyFilesDir + apkNameParts[0] + "/" + apkNameParts[0] + ".png");
		if (apkNameParts[0].startsWith("do")) {
			coupletDao.execute("delete from DuiDocs where d_linkto='" + apkNameParts[0] + "'");
			for (int i = 0; i < lines.size(); i++) {
				coupletDao.execute("insert into DuiDocs values (null," + (String) lines.get(i) + ",'" + apkNameParts[0] + "',1,'" + DateTimeUtils.currentDate() + "')");
			}
		} else if (apkNameParts[0].startsWith("pic")) {
			coupletDao.execute("delete from DuiLian where DLtag='" + apkNameParts[0] + "'");
			for (int i = 0; i < lines.size(); i++) {
				coupletDao.execute("insert into DuiLian values (null,0,'','','',"+(String) lines.get(i)+",'" + apkNameParts[0] + "')");
			}
		} else if (apkNameParts[0].startsWith("dui")) {
			coupletDao.execute("delete from DuiLian where DLtag='" + apkNameParts[0] + "'");
			for (int i = 0; i < lines.size(); i++) {
				coupletDao.execute("insert into DuiLian values (null,"+(String) lines.get(i)+",'','','','"+apkNameParts[0] + "')");
			}
		}
		coupletDao.close();
		// Listeners learn the path only after the database is updated.
		sendDownloadBroadcast();
	}

	final void sendDownloadBroadcast() {
		Intent intent=new Intent("DOWN_PATH");
		intent.putExtra("downsave", apkPath);
		// Only receivers holding the named permission get the intent; the path travels in the
		// "downsave" extra.
		context.sendBroadcast(intent, "com.lorrilor.ca.permission.DOWN_PATH");
	}

	@SuppressLint("HandlerLeak")
	public void start(Context context, boolean loading, String apkUrl) {
		this.context = context;
		this.appContext = (AppContext) context.getApplicationContext();
		this.downloadDir = appContext.tempFilesDir;
		this.showLoading = loading;
		// A non-empty name skips the version check and fetches that file at once, e.g. "pic02.zip"
		// from App_down, then imports it.
		if(apkUrl.length()>0){
			this.apkName=apkUrl;
			showDownloadDialog();
		}else{
			checkUpdate();
		}
	}

	/**
	 * 检测软件更新
	 */
	@SuppressLint("HandlerLeak")
	private void checkUpdate() {
		loadVersionInfo();

		if (showLoading) {
			// The first check creates a cancelable spinner. A later call returns while the spinner
			// or a result message is still visible, so checks do not overlap.
			if (loadingDialog == null) {
				loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.checking), true, true);
			} else if ((loadingDialog.isShowing())
					|| ((messageDialog != null) && (messageDialog.isShowing()))) {
				return;
			}
		}

		// Created on the calling thread, so the version result returns to it.
		Handler handler = new VersionCheckHandler(this);

		Thread updateThread = new VersionCheckThread(this, handler);
		updateThread.start();

	}

	// 读取当前软件版本
	private void loadVersionInfo() {
		// If the lookup fails, versionName and versionCode keep their current values, null and 0
		// on a new manager.
		try {
			PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	// 显示软件更新对话框
	final void showUpdateDialog() {
		// Lists the local and remote version name and code, then asks whether to update.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(R.string.current_version) + versionName + "，"
				+ context.getString(R.string.versionName) + versionCode + "\n");
		sb.append(context.getString(R.string.updated_version) + remoteVersionName + "，"
				+ context.getString(R.string.versionName) + remoteVersionCode + "\n");
		sb.append(context.getString(R.string.is_update));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setMessage(sb.toString());
		builder.setPositiveButton(context.getString(R.string.txt_update), new ConfirmUpdateListener(this));
		builder.setNegativeButton(context.getString(R.string.txt_next_time), new CancelUpdateListener(this));
		updateDialog = builder.create();
		// Outside touches don't close it, so the user must pick a button.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

}
