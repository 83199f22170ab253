/*
 * Dialog button handler that only dismisses the dialog and has no other effect.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	DismissListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
