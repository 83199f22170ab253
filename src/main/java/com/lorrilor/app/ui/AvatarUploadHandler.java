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
		// Only the reply "OK" counts as updated and shows the new avatar; any other reply, such as
		// "ERROR", reports the failure.
		if (msg.what == 1 && msg.obj != null) {
			if ((msg.obj.toString()).equals("OK")) {
				AppHelper.showToast(activity, activity.getString(R.string.msg_avatar_updated));
				activity.avatarView.setImageBitmap(activity.avatarBitmap);
			} else {
				AppHelper.showToast(activity, activity.getString(R.string.auth_avatar_fail));
			}
		} else if (msg.what == -1 && msg.obj != null) {
			// From AvatarUploadThread obj is the text telling what went wrong.
			AppHelper.showToast(activity, msg.obj.toString());
		}
	}
}
