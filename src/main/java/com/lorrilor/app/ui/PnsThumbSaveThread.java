package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.ImageUtils;

import java.io.IOException;

/**
 * Decodes handPaintPath to a 100x100 thumbnail off the UI thread, saves it to cacheDir and posts it to
 * the handler.
 */
class PnsThumbSaveThread extends Thread {
	final PostPub activity;
	private final Handler handler;

	PnsThumbSaveThread(PostPub activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void run() {
		Bitmap thumb;
		thumb = ImageUtils.decodeBitmap(activity.handPaintPath, 100, 100);
		// On a failed decode no message is sent, so the view is left unchanged.
		if (thumb != null) {
			// For example, handPaintPath ".../b.png" gives cacheDir + "pns_b.jpg".
			activity.handPaintThumbPath = activity.cacheDir + "pns_" + FileUtils.getFileNameWithoutExtension(activity.handPaintPath) + ".jpg";
			try {
				ImageUtils.saveBitmap(null, activity.handPaintThumbPath, thumb);
			} catch (IOException e) {
				// A failed save is only logged; handPaintThumbPath stays set and the thumbnail is still
				// posted.
				e.printStackTrace();
			}
			Message message = new Message();
			message.what = 1;
			message.obj = thumb;
			handler.sendMessage(message);
		}
	}
}
