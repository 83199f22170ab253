/*
 * Negative-button handler for the remove dialog built by ImageLongClickListener. It only
 * dismisses, so every path and thumbnail stays as it was.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ImageLongClickListener owner;

	CancelDialogListener(ImageLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
