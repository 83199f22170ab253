/*
 * Loads the zoom dialog's bitmap off the UI thread and reports it to a handler. It tries sources
 * in order: a bundled resource for a blank or portrait url, then a file in the app's files
 * directory named after the url, then the network. A fetched bitmap is saved under that file name
 * before it is processed. The result goes back in one message: what 1 with the bitmap, which may
 * be null, or what -1 with the exception.
 */
package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.ImageUtils;
import com.lorrilor.ca.util.NetUtils;

import java.io.File;
import java.io.IOException;

class ImageLoadThread extends Thread {
	
	final ImageZoomDialog dialog;
	private final String url;
	private final Handler handler;
	
	ImageLoadThread(ImageZoomDialog dialog, String url, Handler handler){		
		this.dialog = dialog;
		this.url = url;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Bitmap bitmap = null;
		Message msg = new Message();

		String fileName = FileUtils.getFileName(url);

		try {
			// A blank or missing url, or one ending in "portrait.gif", uses the bundled resource
			// and skips cache and network.
			if (DateTimeUtils.isBlank(url)
					|| url.endsWith("portrait.gif")) {
				bitmap = BitmapFactory.decodeResource(
						dialog.imageView.getResources(),
						2130837977);
			}

			// The file lookup runs only when no resource bitmap was decoded; its name comes from
			// the url.
			if (bitmap == null) {
				String filePath = dialog.getFilesDir() + File.separator
						+ fileName;

				File file = new File(filePath);
				if (file.exists()) {
					bitmap = ImageUtils.loadFileBitmap(filePath);
				}
			}

			if (bitmap == null) {
				bitmap = NetUtils.fetchBitmap(url);

				if (bitmap != null) {
					try {
						ImageUtils.saveBitmap(
								dialog.imageView.getContext(),
								fileName, 
								bitmap);
					} catch (IOException e) {
						// A failed save is only logged; the fetched bitmap is still processed and
						// shown.
						e.printStackTrace();
					}

					// Only a freshly fetched bitmap goes through processBitmap, and the raw
					// fetched bitmap is the one passed to saveBitmap.
					bitmap = ImageUtils.processBitmap(dialog,
							bitmap);
				}
			}

			// what is 1 even when every source failed and bitmap is null; ImageLoadHandler treats
			// that null as a failure.
			msg.what = 1;
			msg.obj = bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		handler.sendMessage(msg);
	}
}
