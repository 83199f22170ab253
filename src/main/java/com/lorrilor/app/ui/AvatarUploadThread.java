package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.ImageUtils;

class AvatarUploadThread extends Thread {

	final UserInfo activity;
	private final Handler handler;

	AvatarUploadThread(UserInfo activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Decoding needs a non-blank path and an existing temp file; 200 and 200 are the size
		// arguments.
		if (!DateTimeUtils.isBlank(activity.imagePath) && activity.tempFile.exists()) {
			activity.avatarBitmap = ImageUtils.decodeBitmap(activity.imagePath, 200, 200);
		} else {
			activity.loadingDialog.setMessage(activity.getString(R.string.auth_avatar_warn));
			activity.loadingDialog.hide();
		}
		// No message is sent without a bitmap, so the handler's dialog dismissal does not run; the
		// dialog is only hidden.
		if (activity.avatarBitmap != null) {
			Message msg = new Message();
			try {
				String result = activity.uploadAvatar(activity.userId, activity.tempFile);
				if (result != null && result.equals("OK")) {
					// The local copy takes its file name from the current face path, so
					// imagePicker must be loaded first.
					String filename = FileUtils.getFileName(activity.imagePicker.face);
					ImageUtils.saveBitmap(activity, filename, activity.avatarBitmap);
				}
				msg.what = 1;
				msg.obj = result;
			} catch (Exception e) {
				activity.loadingDialog.setMessage(activity.getString(R.string.auth_avatar_fail));
				activity.loadingDialog.hide();
				msg.what = -1;
				msg.obj = e;
			}
			handler.sendMessage(msg);
		} else {
			activity.loadingDialog.setMessage(activity.getString(R.string.auth_avatar_warn));
			activity.loadingDialog.hide();
		}
	}
}
