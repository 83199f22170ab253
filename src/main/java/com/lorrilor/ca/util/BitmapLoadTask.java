/*
 * Runs on ImageLoader's thread pool: loads one bitmap through loadBitmap and sends it to the
 * handler, which applies it on the handler's own thread.
 */
package com.lorrilor.ca.util;

import android.os.Handler;
import android.os.Message;

class BitmapLoadTask implements Runnable {
	private final String url;
	private final int width;
	private final int height;
	private final Handler handler;
	final ImageLoader imageLoader;

	BitmapLoadTask(ImageLoader imageLoader, String url, int width, int height,
			Handler handler) {
		this.imageLoader = imageLoader;
		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		// A null obj means the fetch failed; loadBitmap has already logged the exception.
		msg.obj = imageLoader.loadBitmap(url, width, height);
		handler.sendMessage(msg);
	}
}
