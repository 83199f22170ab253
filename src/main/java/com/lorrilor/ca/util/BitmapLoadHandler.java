package com.lorrilor.ca.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

class BitmapLoadHandler extends Handler {
	private final ImageView imageView;
	private final String fileName;
	private final String failMessage;

	BitmapLoadHandler(ImageView imageView, String fileName, String failMessage) {
		this.imageView = imageView;
		this.fileName = fileName;
		this.failMessage = failMessage;
	}

	@Override
	public void handleMessage(Message message) {
		// Expects what 1 with a Bitmap, the shape ImageDownloadThread sends. Anything else,
		// including -1 with an exception, shows failMessage as a toast.
		if (message.what == 1 && message.obj != null) {
			imageView.setImageBitmap((Bitmap) message.obj);
			try {
				// Saved under the file name in the app's files directory. A failed save is only
				// logged and the image stays shown.
				ImageUtils.saveBitmap(imageView.getContext(), fileName,
						(Bitmap) message.obj);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else {
			AppHelper.showToast(imageView.getContext(), failMessage);
		}
	}
}
