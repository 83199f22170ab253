/*
 * Dialog button listener tied to a UserInfoModify. It keeps the activity reference but reads
 * nothing from it, and a click changes no state.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class DistrictDialogCancelListener implements DialogInterface.OnClickListener {

	final UserInfoModify activity;

	DistrictDialogCancelListener(UserInfoModify activity) {
		this.activity = activity;
	}

	/**
	 * Clicks are ignored; the listener adds no action to its button.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
