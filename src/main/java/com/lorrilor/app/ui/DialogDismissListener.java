/*
 * A dialog button listener that, for any button, only dismisses the dialog.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final NewsDetail_down activity;
	
	DialogDismissListener(NewsDetail_down activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
