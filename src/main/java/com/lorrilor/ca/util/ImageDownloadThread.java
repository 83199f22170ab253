/*
 * Downloads one bitmap off the UI thread, without scaling or caching. It posts what 1 with the
 * bitmap, or what -1 with the exception.
 */
package com.lorrilor.ca.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageDownloadThread extends Thread {
	private final String url;
	private final Handler handler;

	ImageDownloadThread(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message m = new Message();
		try {
			Bitmap bm = NetUtils.fetchBitmap(url);
			m.what = 1;
			m.obj = bm;
		} catch (Exception e) {
			e.printStackTrace();
			m.what = -1;
			m.obj = e;
		}
		handler.sendMessage(m);
	}
}
