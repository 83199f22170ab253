package com.lorrilor.app.ui;

import android.content.DialogInterface;

class ModifyDialogClickListenerA implements DialogInterface.OnClickListener {

	final UserInfoModify activity;

	ModifyDialogClickListenerA(UserInfoModify activity) {
		this.activity = activity;
	}

	/**
	 * Clicks are ignored; the listener adds no action to its button.
	 */
	@Override
	public void onClick(DialogInterface dlg, int i) {
	}
}
