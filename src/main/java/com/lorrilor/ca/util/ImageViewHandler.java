/*
 * Applies a finished download on the handler's thread, but only when viewUrls still maps this view
 * to the same URL and a bitmap arrived; otherwise the result is dropped. An applied bitmap is also
 * saved under the file name that show checks before downloading.
 */
package com.lorrilor.ca.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

class ImageViewHandler extends Handler {
	private final ImageView imageView;
	private final String url;
	final ImageLoader imageLoader;

	ImageViewHandler(ImageLoader imageLoader, ImageView imageView, String url) {
		this.imageLoader = imageLoader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message) {
		String viewUrl = ImageLoader.viewUrls.get(imageView);
		if (viewUrl != null && viewUrl.equals(url) && message.obj != null) {
			imageView.setImageBitmap((Bitmap) message.obj);
			try {
				ImageUtils.saveBitmap(imageView.getContext(), FileUtils.getFileName(url),
						(Bitmap) message.obj);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
