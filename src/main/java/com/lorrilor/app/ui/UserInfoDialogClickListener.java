package com.lorrilor.app.ui;

import android.content.DialogInterface;

class UserInfoDialogClickListener implements DialogInterface.OnClickListener {

	final UserInfo activity;

	UserInfoDialogClickListener(UserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 (take photo) opens the camera and item 1 (choose photo) the gallery; other indexes
		// do nothing.
		if (which == 0) {
			activity.openCamera();
		} else if (which == 1) {
			activity.openGallery();
		}
	}
}
