package com.lorrilor.ca.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

class BitmapLoadHandler extends Handler {
	private final ImageView imageView;
	private final String url;
	private final String fallbackUrl;

	BitmapLoadHandler(ImageView imageView, String url, String fallbackUrl) {
		this.imageView = imageView;
		this.url = url;
		this.fallbackUrl = fallbackUrl;
	}

	@Override
	public void handleMessage(Message message) {
		// Expects what 1 with a Bitmap, the shape ImageDownloadThread sends. Anything else,
		// including -1 with an exception, shows fallbackUrl as a toast.
		if (message.what == 1 && message.obj != null) {
			imageView.setImageBitmap((Bitmap) message.obj);
			try {
				// Saved under the full url. A failed save is only logged and the image stays
				// shown.
				ImageUtils.saveBitmap(imageView.getContext(), url,
						(Bitmap) message.obj);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else {
			AppHelper.showToast(imageView.getContext(), fallbackUrl);
		}
	}
}
