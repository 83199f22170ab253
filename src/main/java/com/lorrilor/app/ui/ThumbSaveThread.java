package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.ImageUtils;

import java.io.IOException;

/**
 * Decodes handWritePath to a 100x100 thumbnail off the UI thread, saves it to cacheDir and posts it to
 * the handler.
 */
class ThumbSaveThread extends Thread {
	final PostPub activity;
	private final Handler handler;

	ThumbSaveThread(PostPub activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void run() {
		Bitmap thumb;
		thumb = ImageUtils.decodeBitmap(activity.handWritePath, 100, 100);
		// On a failed decode no message is sent, so the view is left unchanged.
		if (thumb != null) {
			// For example, handWritePath ".../a.png" gives cacheDir + "wrI_a.jpg".
			activity.handWriteThumbPath = activity.cacheDir + "wrI_" + FileUtils.getFileNameWithoutExtension(activity.handWritePath) + ".jpg";
			try {
				ImageUtils.saveBitmap(null, activity.handWriteThumbPath, thumb);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Message message = new Message();
			message.what = 1;
			message.obj = thumb;
			handler.sendMessage(message);
		}
	}
}
