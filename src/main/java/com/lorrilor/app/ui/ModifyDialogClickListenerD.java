package com.lorrilor.app.ui;

import android.content.DialogInterface;

class ModifyDialogClickListenerD implements DialogInterface.OnClickListener {

	final UserInfoModify activity;

	ModifyDialogClickListenerD(UserInfoModify activity) {
		this.activity = activity;
	}

	/**
	 * Clicks are ignored; the listener adds no action to its button.
	 */
	@Override
	public void onClick(DialogInterface dlg, int i) {
	}
}
