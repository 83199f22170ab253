package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

class AvatarUploadHandler extends Handler {

	final UserInfo activity;

	AvatarUploadHandler(UserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// The success toast shows for any non-null result, but the avatar image changes only when
		// the reply is exactly "OK".
		if (msg.what == 1 && msg.obj != null) {
			AppHelper.showToast(activity, activity.getString(R.string.msg_avatar_updated));
			if ((msg.obj.toString()).equals("OK")) {
				activity.avatarView.setImageBitmap(activity.avatarBitmap);
			}
		} else if (msg.what == -1 && msg.obj != null) {
			// From AvatarUploadThread obj is the exception, so its toString is shown.
			AppHelper.showToast(activity, msg.obj.toString());
		}
	}
}
