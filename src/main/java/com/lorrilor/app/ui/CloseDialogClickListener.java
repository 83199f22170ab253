/*
 * Click listener that closes the ImageZoomDialog through its onBackPressed, so the close control
 * follows the same path as the back key.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	
	final ImageZoomDialog dialog;
	
	CloseDialogClickListener(ImageZoomDialog dialog){
		this.dialog = dialog;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		dialog.onBackPressed();
	}
}
