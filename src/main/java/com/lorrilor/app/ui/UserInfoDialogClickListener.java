package com.lorrilor.app.ui;

import android.content.DialogInterface;

class UserInfoDialogClickListener implements DialogInterface.OnClickListener {

	final UserInfo activity;

	UserInfoDialogClickListener(UserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 opens the gallery and item 1 the camera; other indexes do nothing.
		if (which == 0) {
			activity.openGallery();
		} else if (which == 1) {
			activity.openCamera();
		}
	}
}
