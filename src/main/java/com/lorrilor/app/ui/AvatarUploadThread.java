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
		}
		// The dialog belongs to the UI thread, so every outcome goes to the handler, which
		// dismisses it: what 1 with the reply, -1 with the text to show.
		if (activity.avatarBitmap != null) {
			Message msg = new Message();
			try {
				String result = activity.uploadAvatar(activity.userId, activity.tempFile);
				if (result != null && result.equals("OK")) {
					// The local copy takes its file name from the current face path, so
					// profile must be loaded first.
					String filename = FileUtils.getFileName(activity.profile.face);
					// A first avatar has no old file to replace.
					if (!DateTimeUtils.isBlank(filename))
						ImageUtils.saveBitmap(activity, filename, activity.avatarBitmap);
				}
				msg.what = 1;
				msg.obj = result;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = activity.getString(R.string.auth_avatar_fail);
			}
			handler.sendMessage(msg);
		} else {
			handler.sendMessage(handler.obtainMessage(-1, activity.getString(R.string.auth_avatar_warn)));
		}
	}
}
