package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.ImageUtils;

import java.io.IOException;

/**
 * Request code 7 takes videoPath from the chooser result; code 8 keeps the path set before
 * recording. Once a path is in place a what==1 message is always sent, with a null obj when no
 * thumbnail could be made.
 */
class VideoThumbThread extends Thread {
	final PostPub activity;
	private final int requestCode;
	private final Intent intent;
	private final Handler handler;

	VideoThumbThread(PostPub activity, int requestCode, Intent intent, Handler handler) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.intent = intent;
		this.handler = handler;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void run() {
		Bitmap thumb = null;

		if (requestCode == 7) {
			// A null intent returns before any message is sent, so videoThumb is not shown.
			if (intent == null)
				return;
			Uri uri = intent.getData();
			String videoPathFromIntent = ImageUtils.getPathFromUri(uri);
			if (DateTimeUtils.isBlank(videoPathFromIntent))
				activity.videoPath = ImageUtils.getPathFromUri(activity, uri);
			else
				activity.videoPath = videoPathFromIntent;
		} else if (requestCode == 8) {
			DateTimeUtils.isBlank(activity.videoPath);
		}
		thumb = activity.createVideoThumb(activity.videoPath, 100, 100);
		if (thumb != null) {
			// For example, ".../video_x.3gp" gives cacheDir + "vi_video_x.jpg".
			activity.videoThumbPath = activity.cacheDir + "vi_" + FileUtils.getFileNameWithoutExtension(activity.videoPath) + ".jpg";
			try {
				ImageUtils.saveBitmap(null, activity.videoThumbPath, thumb);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Message message = new Message();
			message.what = 1;
			message.obj = thumb;
			handler.sendMessage(message);

		} else {
			// Cleared so that a thumbnail path from an earlier video is not kept.
			activity.videoThumbPath = null;
			Message message = new Message();
			message.what = 1;
			message.obj = null;
			handler.sendMessage(message);
		}
	}
}
