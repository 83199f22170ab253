/*
 * Applies the result of ImageLoadThread on the handler's thread. A what-1 message that carries a
 * bitmap shows it fitted and centered, flips to the next view and reveals the controls. Any other
 * result, a null bitmap included, shows the stored error text and finishes the dialog.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class ImageLoadHandler extends Handler {

	final ImageZoomDialog dialog;
	private final String errorMessage;
	
	ImageLoadHandler(ImageZoomDialog dialog, String errorMessage){
		this.dialog = dialog;
		this.errorMessage = errorMessage;
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1 && msg.obj != null) {
			dialog.currentBitmap = (Bitmap) msg.obj;
			dialog.imageView.setImageBitmap(dialog.currentBitmap);
			dialog.fitToScreen();
			dialog.centerImage();
			// This is set after fitToScreen and centerImage, so the view gets the matrix as those
			// two calls leave it.
			dialog.imageView.setImageMatrix(dialog.imageMatrix);
			dialog.flipper.showNext();
			dialog.controlsView.setVisibility(View.VISIBLE);
		} else {
			AppHelper.showToast(dialog, errorMessage);
			dialog.finish();
		}
	}
}
